/*
 * Produces a soft, slightly desaturated and brightened version of an image view's picture and
 * paints it over the view. blurBitmap shrinks the drawable's bitmap, blurs it with a RenderScript
 * intrinsic, passes it through a colour matrix and scales it back up. draw runs all of that on
 * every draw and stretches the result over the view.
 */
package app.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import app.gamedeck.components.vfx.VisualEffectsImageView;
/* out of the build: first-commit code that no job reaches
import com.bumptech.glide.d_2;
*/

public final class BlurEffect
implements VisualEffectDrawer {

    public static Bitmap blurBitmap(Context context, VisualEffectsImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        Bitmap original = com.bumptech.glide.CompatUtils.drawableToBitmap(drawable);
        if (original == null) {
            return null;
        }
        // downscale to 50 px wide before blurring
        float scale = 50.0f / (float)original.getWidth();
        // The height keeps the aspect ratio: a 400×300 image gives scale 0.125 and a 50×38 bitmap,
        // because 37.5 rounds up.
        Bitmap small = Bitmap.createScaledBitmap(original, Math.round((float)original.getWidth() * scale), Math.round((float)original.getHeight() * scale), false);
        Bitmap output = Bitmap.createBitmap(small);
        RenderScript rs = RenderScript.create(context);
        try {
            Allocation tmpIn = Allocation.createFromBitmap(rs, small);
            Allocation tmpOut = Allocation.createFromBitmap(rs, output);
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // The clamp always gives 20. max(1, 20) is 20 and min(25, 20) is 20, which is inside
            // the intrinsic's limit of 25.
            theIntrinsic.setRadius(Math.min(25.0f, Math.max(1.0f, 20.0f)));
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            // copyTo has to run before rs is destroyed, because the blurred pixels stay in tmpOut
            // until this call.
            tmpOut.copyTo(output);
        } finally {
            // Runs after copyTo has filled output, or when a step above throws, so the context
            // and its allocations never outlive the call.
            rs.destroy();
        }
        Bitmap finalBitmap = Bitmap.createBitmap(output.getWidth(), output.getHeight(), output.getConfig());
        Canvas canvas = new Canvas(finalBitmap);
        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(0.95f);
        ColorMatrix temperatureMatrix = new ColorMatrix(new float[]{
            1.05f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.05f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.05f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        });
        // postConcat applies the 1.05 gain on red, green and blue after the 0.95 desaturation, and
        // leaves alpha unchanged.
        saturationMatrix.postConcat(temperatureMatrix);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
        canvas.drawBitmap(output, 0.0f, 0.0f, paint);
        // Filtering is on for the upscale, so the 50-px-wide blur stretches back to the original
        // size as a smooth wash.
        return Bitmap.createScaledBitmap(finalBitmap, original.getWidth(), original.getHeight(), true);
    }

    @Override
    public final void draw(VisualEffectsImageView visualEffectsImageView, Canvas canvas) {
        if (visualEffectsImageView.getDrawable() == null) {
            return;
        }
        try {
            // The whole blur, including RenderScript setup, runs on every draw. If it throws, this
            // frame gets no overlay.
            Bitmap blurredBitmap = BlurEffect.blurBitmap(visualEffectsImageView.getContext(), visualEffectsImageView);
            if (blurredBitmap != null) {
                Rect dst = new Rect(0, 0, visualEffectsImageView.getWidth(), visualEffectsImageView.getHeight());
                Paint bp = new Paint();
                canvas.drawBitmap(blurredBitmap, null, dst, bp);
            }
        } catch (Exception ignored) {
        }
    }
}
