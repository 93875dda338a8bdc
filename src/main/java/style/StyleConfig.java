package style;

import android.graphics.RectF;

/**
 * Size and stroke settings for an edge-LED shape: the area it is drawn in, the gradient colours,
 * the stroke width, round or square line ends, and the margin kept from each side (insets.left is
 * the left margin, insets.right the right margin, and so on).
 */
public class StyleConfig {
    public final int width;
    public final int height;
    public final int[] colors;
    public final float strokeWidth;
    public final boolean roundCap;
    public final RectF insets;

    public StyleConfig(int width, int height, int[] colors, float strokeWidth, boolean roundCap, RectF insets) {
        this.width = width;
        this.height = height;
        this.colors = colors;
        this.strokeWidth = strokeWidth;
        this.roundCap = roundCap;
        this.insets = insets;
    }
}
