package app.gamedeck.fonts;

/**
 * What a font pick updates: the screen that stores it, the sample text drawn in the font and the
 * label showing the font's name.
 */
public final class FontPreview {
    public final Object fragment;
    public final Object preview;
    public final Object label;

    public FontPreview(Object fragment, Object preview, Object label) {
        this.fragment = fragment;
        this.preview = preview;
        this.label = label;
    }
}
