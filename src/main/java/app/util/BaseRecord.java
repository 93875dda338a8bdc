/*
 * Abstract subclass of TextUtilsBase with no members or behaviour of its own.
 */
package app.util;

public abstract class BaseRecord extends TextUtilsBase {
}
