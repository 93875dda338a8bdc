/*
 * Holds one mutable float per side, left, top, right and bottom, each starting at zero.
 */
package syrorix;

public final class ViewPadding {
    public float bottom;
    public float left;
    public float right;
    public float top;

    public ViewPadding() {
    }
}
