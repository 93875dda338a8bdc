/*
 * Pairs an int key with any object value in final fields.
 */
package app.dialog;

public final class IntObjectPair {
    public final int key;
    public final Object value;

    public IntObjectPair(int key, Object value) {
        this.key = key;
        this.value = value;
    }
}
