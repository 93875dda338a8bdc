/*
 * Gives a named type to the ordered id-to-FontStyle map that FontStyles builds.
 */
package app.gamedeck.listeners;

import app.gamedeck.typeface.FontStyle;

import java.util.LinkedHashMap;

public final class FontStyleMap extends LinkedHashMap<Integer, FontStyle> {}
