/*
 * Darkens the edges of an image view with a radial fade to black centred on the canvas.
 */
package app.effects;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import app.gamedeck.components.vfx.VisualEffectsImageView;

public final class VignetteEffect
implements VisualEffectDrawer {

    public final Paint paint = new Paint();
    public final int[] colors = new int[]{Color.argb(0, 0, 0, 0), Color.BLACK};
    public final float[] positions = new float[]{0.5f, 1.0f};

    @Override
    public final void draw(VisualEffectsImageView visualEffectsImageView, Canvas canvas) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        float centerX = (float)w / 2.0f;
        float centerY = (float)h / 2.0f;
        // The radius depends only on the width. At 800 px wide it is 500, so the overlay stays
        // clear up to 250 px from the centre and is black at 500. CLAMP keeps everything farther
        // out black, and DARKEN means the overlay never lightens the image.
        float radius = (float)w / 1.6f;
        RadialGradient gradient = new RadialGradient(centerX, centerY, radius, this.colors, this.positions, Shader.TileMode.CLAMP);
        this.paint.setShader(gradient);
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        canvas.drawRect(0.0f, 0.0f, w, h, this.paint);
    }
}
