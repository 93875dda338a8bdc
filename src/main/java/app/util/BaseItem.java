/*
 * Abstract subclass of BaseRecord with no members or behaviour of its own.
 */
package app.util;

public abstract class BaseItem extends BaseRecord {
}
