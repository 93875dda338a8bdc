/*
 * Groups five static int arrays under constant names; being abstract with no other members, the
 * class serves only as a place to read them from.
 */
package app.styles;

public abstract class ViewAttrs {

    /**
     * Shares its first value, 16843173, with ATTRS_LAYOUT.
     */
    public static final int[] ATTRS_WINDOW = {
            16843173,
            16843551,
            16844359,
            2130903093,
            2130903699};

    public static final int[] ATTRS_CHIP = {
        2130903577,
        2130903578,
        2130903579,
        2130903580,
        2130903581,
        2130903582,
        2130903583,
        2130903584};

    /**
     * The trailing comma after the last value adds no element, so the array holds ten values.
     */
    public static final int[] ATTRS_TEXT_APPEARANCE = {
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130903575,
        2130903585,
        2130903586,
        2130903587,
        2130904309,
        };

    public static final int[] ATTRS_VIEW = {
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051};

    public static final int[] ATTRS_LAYOUT = {
        16843173,
        16844052};
}
