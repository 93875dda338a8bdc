/*
 * Paints one of several darkening overlays over an image view, chosen by the mode fixed at
 * construction. Mode 1 is a full fill, mode 0 a fade to black across the lower part, and mode 2
 * shaded bands at top and bottom. Any other mode, 3 included, draws horizontal stripes. Both
 * constructors build the single Paint that draw reuses, changing its shader, blend mode and colour
 * in place.
 */
package app.effects;

import app.gamedeck.async.PlatformHelper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import app.gamedeck.components.vfx.VisualEffectsImageView;

public final class OverlayEffect
implements VisualEffectDrawer {

    public final Paint paint;
    public final int mode;

    public OverlayEffect(int color, int mode) {
        this.mode = mode;
        switch (this.mode) {
            default: {
                this.paint = new Paint();
                this.paint.setColor(color);
                break;
            }
            case 3: {
                this.paint = new Paint();
                this.paint.setColor(color);
                this.paint.setStyle(Paint.Style.FILL);
            }
        }
    }

    /**
     * With no caller colour the paint keeps Paint's default colour, opaque black, and the fill and
     * stripe modes then draw with it.
     */
    public OverlayEffect(int mode, byte marker) {
        this.mode = mode;
        switch (this.mode) {
            default: {
                this.paint = new Paint();
                this.paint.setDither(true);
                break;
            }
            case 2: {
                this.paint = new Paint();
                break;
            }
            case 3: {
                this.paint = new Paint();
                this.paint.setColor(Color.BLACK);
                this.paint.setStyle(Paint.Style.FILL);
            }
        }
    }

    @Override
    public final void draw(VisualEffectsImageView visualEffectsImageView, Canvas canvas) {
        switch (this.mode) {
            case 1: {
                canvas.drawRect(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), this.paint);
                break;
            }
            case 0: {
                float right;
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                // With height 1000 the gradient runs from clear at y 350 to black at y 600. DARKEN
                // keeps the darker of overlay and image in each channel, so it can only dim.
                Shader gradient = new LinearGradient(0.0f, (float)height * 0.35f, 0.0f, (float)height * 0.6f, new int[]{0, Color.BLACK}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
                this.paint.setShader(gradient);
                this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
                float top = (float)height * 0.35f;
                float bottom = (float)height * 0.6f;
                canvas.drawRect(0.0f, top, right = (float)width, bottom, this.paint);
                // Clearing the shader lets the plain black colour fill from 60% of the height down
                // to the bottom edge.
                this.paint.setShader(null);
                this.paint.setColor(Color.BLACK);
                canvas.drawRect(0.0f, bottom, right, (float)height, this.paint);
                break;
            }
            case 2: {
                float right;
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                // Null positions spread the two colours evenly, so the top band fades from black
                // at alpha 180 on y 0 to clear at 35% of the height.
                Shader gradient = new LinearGradient(0.0f, 0.0f, 0.0f, (float)height * 0.35f, new int[]{Color.argb(180, 0, 0, 0), 0}, null, Shader.TileMode.CLAMP);
                this.paint.setShader(gradient);
                this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
                canvas.drawRect(0.0f, 0.0f, right = (float)width, (float)height * 0.35f, this.paint);
                // This gradient runs upward, from alpha 150 at the bottom edge to clear at 85% of
                // the height.
                gradient = new LinearGradient(0.0f, (float)height, 0.0f, (float)height * 0.85f, new int[]{Color.argb(150, 0, 0, 0), 0}, null, Shader.TileMode.CLAMP);
                this.paint.setShader(gradient);
                canvas.drawRect(0.0f, (float)height * 0.85f, right, (float)height, this.paint);
                break;
            }
            default: {
                float scaledH = PlatformHelper.dpToPixels(visualEffectsImageView.getContext(), 1.55f);
                // Each stripe is scaledH tall, and the step is twice that cut to an int, so
                // stripes and gaps alternate. With scaledH 3 the stripes cover 0–3, 6–9 and so on.
                for (int i = 0; i < canvas.getHeight(); i += (int)(2.0f * scaledH)) {
                    canvas.drawRect(0.0f, i, canvas.getWidth(), (float)i + scaledH, this.paint);
                }
            }
        }
    }
}
