/*
 * Draws a blurred oval as a soft glow. The constructor sets up a fill paint with a 33 dp normal
 * blur. onDraw takes the default color of the background tint and fills an oval inset 53 dp from
 * each edge.
 */
package app.gamedeck.components.basic;

import app.gamedeck.async.PlatformHelper;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.data.TypedWrapper;

public class NeonGlowView extends View {
    public NeonGlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Software Layer is REQUIRED for blur
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        glowPaint = new Paint();
        glowPaint.setStyle(Paint.Style.FILL);
        // Heavy blur for aura
        int radiusPx = PlatformHelper.dpToPixels(getContext(), 33f);
        // The blur radius is in pixels, converted from 33 dp, so the softness looks the same
        // across screen densities.
        glowPaint.setMaskFilter(new BlurMaskFilter(radiusPx, BlurMaskFilter.Blur.NORMAL));
    }

    public RectF glowBounds;

    public final android.graphics.Paint glowPaint;

    public void setManager(final TypedWrapper focusHelper) {
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without a tint, the paint keeps its previous color, which starts as the Paint default.
        if (this.getBackgroundTintList() != null) {
            int color = this.getBackgroundTintList().getDefaultColor();
            this.glowPaint.setColor(color);
        }

        // The bounds are computed on the first draw and kept after that, so a later size change
        // does not move or resize the oval.
        if (this.glowBounds == null) {
            int padding = PlatformHelper.dpToPixels(this.getContext(), 53f);
            this.glowBounds = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
        }

        canvas.drawOval(this.glowBounds, this.glowPaint);
    }
}
