/*
 * Provides shared marker objects compared by identity; UNINITIALIZED lets Lazy tell "not computed"
 * apart from a computed null.
 */
package app.util.core;

public final class Sentinel {
    public static final Sentinel UNINITIALIZED = new Sentinel(0);
    public static final Sentinel UNIT = new Sentinel(1);
    public final int tag;

    public Sentinel(int i) {
        this.tag = i;
    }

    @Override
    public String toString() {
        switch (this.tag) {
            case 1:
                // Only tag 1 gets custom text; any other tag uses Object's default form.
                return "kotlin.Unit";
            default:
                return super.toString();
        }
    }
}
