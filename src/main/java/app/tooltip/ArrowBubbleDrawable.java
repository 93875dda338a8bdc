/*
 * Draws a filled rounded-rectangle bubble with an optional triangular arrow on one side, all in
 * one paint color. The drawn rectangle is shrunk by arrowSize on the arrow's side, and the
 * triangle is then drawn outward from that side's midpoint, so bubble and arrow together fill the
 * drawable bounds. Alpha and color filter changes go to the single shared paint, so they affect
 * the rectangle and the arrow alike.
 */
package app.tooltip;

import com.google.android.material.math.MathUtils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
/* out of the build: first-commit code that no job reaches

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import s.GravityUtils;
*/

public final class ArrowBubbleDrawable extends Drawable {

    public final Paint paint;
    public final float cornerRadius;
    public final float arrowSize;
    /**
     * At 0.5 the arrow's base is centered halfway along its side.
     */
    public final float arrowRatio = 0.5f;
    // 1 = arrow on top, 2 = bottom, 3 = left, 4 = right, 5 = no arrow
    public final int arrowDirection;

    public ArrowBubbleDrawable(float cornerRadius, float arrowSize, int backgroundColor, int arrowDirection) {
        this.cornerRadius = cornerRadius;
        this.arrowSize = arrowSize;
        // A direction of 0 becomes 5, so no arrow is drawn; any other value outside 1..5 shrinks
        // no side and ends in the default branch of draw, which leaves only the rectangle.
        this.arrowDirection = arrowDirection == 0 ? 5 : arrowDirection;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Only the arrow's side gets a nonzero inset: with bounds 0..50 tall, direction 2 and
        // arrowSize 8, the rectangle bottom is 42 and the arrow tip lands at 42 + 8 = 50, the
        // bounds edge.
        var offsetY = arrowDirection == 2 ? arrowSize : 0f;
        var offsetX = arrowDirection == 4 ? arrowSize : 0f;
        var offsetStartX = arrowDirection == 3 ? arrowSize : 0f;
        var offsetTopY = arrowDirection == 1 ? arrowSize : 0f;
        var left = bounds.left + offsetStartX;
        var top = bounds.top + offsetTopY;
        var right = bounds.right - offsetX;
        var bottom = bounds.bottom - offsetY;

        RectF rect = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        if (arrowDirection == 5) return;

        Path arrow = new Path();
        // Sides 0..3 are top, bottom, left and right, matching directions 1..4.
        var side = arrowDirection - 1; // 0-based side
        switch (side) {
            case 0: {
                // The triangle's base and height both equal arrowSize: with left 0, right 100 and
                // arrowSize 8, midX is 50, the base runs from 46 to 54 and the tip sits 8 above
                // the rectangle's top.
                var midX = MathUtils.lerp(left, right, arrowRatio);
                var halfArrow = arrowSize / 2f;
                // arrow pointing up from the top side
                arrow.moveTo(midX - halfArrow, top);
                arrow.lineTo(midX + halfArrow, top);
                arrow.lineTo(midX, top - arrowSize);
            }
            break;
            case 1: {
                var midX = MathUtils.lerp(left, right, arrowRatio);
                var halfArrow = arrowSize / 2f;
                // arrow pointing down from the bottom side
                arrow.moveTo(midX - halfArrow, bottom);
                arrow.lineTo(midX + halfArrow, bottom);
                arrow.lineTo(midX, bottom + arrowSize);
            }
            break;
            case 2: {
                var midY = MathUtils.lerp(top, bottom, arrowRatio);
                var halfArrow = arrowSize / 2f;
                // arrow pointing left from the left side
                arrow.moveTo(left, midY - halfArrow);
                arrow.lineTo(left, midY + halfArrow);
                arrow.lineTo(left - arrowSize, midY);
            }
            break;
            case 3: {
                var midY = MathUtils.lerp(top, bottom, arrowRatio);
                var halfArrow = arrowSize / 2f;
                // arrow pointing right from the right side
                arrow.moveTo(right, midY - halfArrow);
                arrow.lineTo(right, midY + halfArrow);
                arrow.lineTo(right + arrowSize, midY);
            }
            break;
            default:
                return;
        }

        // Closing the path makes a triangle that shares the bubble's paint, so it merges with the
        // rectangle's edge.
        arrow.close();
        canvas.drawPath(arrow, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Pixels outside the rounded corners and beside the arrow stay unpainted, so the drawable
        // is not opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
