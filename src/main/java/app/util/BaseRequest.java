/*
 * Abstract subclass of CompatUtils with no members or behaviour of its own.
 */
package app.util;

public abstract class BaseRequest extends com.bumptech.glide.CompatUtils {
}
