package effects;

/**
 * One wallpaper effect: its key in the "wallpaper_effects" JSON, its label and whether it is on.
 */
public final class EffectItem {
    public final Object key;
    public final int label;
    public boolean enabled;

    public EffectItem(Object key, int label, boolean enabled) {
        this.key = key;
        this.label = label;
        this.enabled = enabled;
    }
}
