/*
 * Holds a platform key, its display label and a mutable selected flag.
 */
package app.intent.args;

public final class Option {
    public final String key;
    public final String label;
    public boolean selected = false;

    public Option(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
