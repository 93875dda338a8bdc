/*
 * Holds a shape's four corner treatments, one per corner, plus a shared FixedCorner of size zero.
 */
package app.ui.widget;

public final class CornerShapes {
    public static final shape.FixedCorner ZERO = new shape.FixedCorner(0.0f);

    public final shape.Corner topLeft;
    public final shape.Corner topRight;
    public final shape.Corner bottomLeft;
    public final shape.Corner bottomRight;

    /**
     * Arguments come in the order top-left, bottom-right, top-right, bottom-left rather than
     * clockwise, and callers must follow that order.
     */
    public CornerShapes(shape.Corner topLeft, shape.Corner bottomRight, shape.Corner topRight, shape.Corner bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

}
