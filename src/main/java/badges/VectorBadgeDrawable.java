package badges;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A round controller-button badge with an icon in the middle (the PlayStation cross, circle,
 * square and triangle). Solid badges are a filled circle in the background colour; otherwise only
 * a ring in that colour is drawn. The icon is tinted with the foreground colour.
 */
public class VectorBadgeDrawable extends Drawable {
    public final Drawable icon;
    public final boolean solid;
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VectorBadgeDrawable(int backgroundColor, int foregroundColor, Drawable icon, boolean solid) {
        this.icon = icon == null ? null : icon.mutate();
        this.solid = solid;
        circlePaint.setColor(backgroundColor);
        circlePaint.setStyle(solid ? Paint.Style.FILL : Paint.Style.STROKE);
        if (this.icon != null) {
            this.icon.setTint(foregroundColor);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float stroke = radius / 8f;
        circlePaint.setStrokeWidth(stroke);
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        canvas.drawCircle(cx, cy, solid ? radius : radius - stroke / 2f, circlePaint);
        if (icon != null) {
            // The icon fills the middle half of the badge.
            int half = (int) (radius / 2f);
            icon.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            icon.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        if (icon != null) {
            icon.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
        if (icon != null) {
            icon.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
