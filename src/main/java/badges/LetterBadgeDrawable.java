package badges;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A round controller-button badge with a letter in the middle (A, B, X, Y). Solid badges are a
 * filled circle in the background colour; otherwise only a ring in that colour is drawn.
 */
public class LetterBadgeDrawable extends Drawable {
    public final String text;
    public final boolean solid;
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterBadgeDrawable(String text, int backgroundColor, int textColor, boolean solid) {
        this.text = text;
        this.solid = solid;
        circlePaint.setColor(backgroundColor);
        circlePaint.setStyle(solid ? Paint.Style.FILL : Paint.Style.STROKE);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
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
        textPaint.setTextSize(radius * 1.1f);
        // Centres the glyphs vertically on the circle's middle.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, cx, baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
