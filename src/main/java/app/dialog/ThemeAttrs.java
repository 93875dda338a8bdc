/*
 * Holds one public static one-element int array shared by all callers.
 */
package app.dialog;

public abstract class ThemeAttrs {

   public static final int[] attrs = new int[]{2130903869};
}
