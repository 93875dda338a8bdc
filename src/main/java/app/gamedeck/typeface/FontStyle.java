package app.gamedeck.typeface;

/**
 * One entry of the font list: the stored id, the style that sets its fontFamily, and the name
 * shown in the picker. The label of entry 0 is replaced by a localized "default".
 */
public final class FontStyle {
    public final int key;
    public final int styleRes;
    public String label;

    public FontStyle(int key, int styleRes, String label) {
        this.key = key;
        this.styleRes = styleRes;
        this.label = label;
    }
}
