/*
 * Draws a diagonal light band over the image. startShine runs a 900 ms animator whose update and
 * end listeners receive this view. onDraw builds a gradient positioned by shinePosition, rotates
 * it 45 degrees and adds it onto the drawn image inside an offscreen layer. Detaching cancels a
 * running animator.
 */
package app.gamedeck.components.basic;

import priderel.AnimatorUpdateHandler;

import app.ui.swipe.TypedAnimatorListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class DiagonalShineImageView extends AppCompatImageView {
    public final Paint paint;
    public final int shineColor = 0x60FFFFFF;
    public final float shineWidth = 0.75f;
    public float shinePosition = -1.0f;
    public ValueAnimator shineAnimator;

    public boolean shineEnabled = true;

    public DiagonalShineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public final void startShine() {
        // With shineWidth 0.75 the animator runs from 1.75 to -0.75, which moves the band's offset
        // tx from 2.125 diagonals to -1.625 diagonals.
        shineAnimator = ValueAnimator.ofFloat(1.0f + shineWidth, -shineWidth);
        shineAnimator.setDuration(900);
        shineAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        shineAnimator.addUpdateListener(new AnimatorUpdateHandler(6, this));
        shineAnimator.addListener(new TypedAnimatorListener(7, this));
        if (shineAnimator != null) {
            shineAnimator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shineAnimator != null) {
            shineAnimator.cancel();
            shineAnimator = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (shineEnabled) {
                if (getWidth() <= 0 || getHeight() <= 0) return;

                // saveLayer isolates the ADD blend so it mixes only with this view's own pixels,
                // and restoreToCount composites the result back.
                int saveCount = canvas.saveLayer(0, 0, (float) getWidth(), (float) getHeight(), null);
                int w = getWidth();
                int h = getHeight();

                // The diagonal is the gradient's span, so a 300 × 400 view gives 500 px; the
                // bright band is the middle 10%, between stops 0.45 and 0.55.
                float length = (float) Math.sqrt(w * w + h * h);

                Shader shader = new LinearGradient(
                        0, 0, length, 0,
                        new int[]{0x00000000, shineColor, shineColor, 0x00000000},
                        new float[]{0.0f, 0.45f, 0.55f, 1.0f},
                        Shader.TileMode.CLAMP);

                Matrix matrix = new Matrix();
                // The gradient is stretched by 1.5 × shineWidth = 1.125 along x, then rotated 45
                // degrees about the origin, so the band runs diagonally.
                matrix.setScale(1.5f * shineWidth, 1.0f);
                matrix.postRotate(45f, 0, 0);

                // tx moves by 1.5 diagonals per unit of shinePosition: at 0.5 with a 500 px
                // diagonal, tx is -250 + 375 = 125.
                float tx = -length / 2f + 1.5f * length * shinePosition;
                float ty = -length / 2f;

                matrix.postTranslate(tx, ty);
                shader.setLocalMatrix(matrix);

                paint.setShader(shader);
                // ADD lightens the image under the band; the xfermode is cleared afterwards so
                // later uses of this paint draw normally.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
                canvas.drawRect(0, 0, w, h, paint);
                paint.setXfermode(null);
                canvas.restoreToCount(saveCount);
            }
        } catch (Exception ignore) {
        }
    }
}
