/*
 * Raw ArrayList subtype that adds no members and cannot be subclassed.
 */
package app.changelog;

import java.util.ArrayList;

public final class ReleaseNoteList extends ArrayList {
}
