/*
 * Holds two fixed arrays of attribute resource ids, each kept in the order listed.
 */
package app.gamedeck.attrs;

public abstract class StyleableIds {
    public static final int[] primaryAttrs = {2130903698, 2130904106};

    public static final int[] secondaryAttrs = {
            16842931, 2130903710, 2130903711, 2130903712, 2130903761, 2130903772, 2130903773
    };
}
