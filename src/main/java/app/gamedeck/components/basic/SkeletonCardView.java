/*
 * Shows a CardView with a moving gray-white-gray gradient painted over it. startShimmer waits for
 * a non-zero width through a global layout listener. It then repeats an int animator from 0 to
 * twice the width every 1500 ms, with an update listener that receives this view. While animating
 * is set, onDraw draws a gradient one width wide that ends at shimmerOffset, and detaching clears
 * the flag and stops the animator.
 */
package app.gamedeck.components.basic;

import shimmer.ShimmerUpdateListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import layout.LayoutReadyListener;

public class SkeletonCardView extends CardView {
    public final Paint paint;
    public ValueAnimator shimmerAnimator;
    public boolean animating = false;
    public static final int DEFAULT_OFFSET = 0;
    public int shimmerOffset;

    public SkeletonCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        // CardView is a ViewGroup, which skips onDraw by default; this turns drawing on.
        this.setWillNotDraw(false);
    }

    public final void startShimmer() {
        // The flag keeps a second call from starting another animator.
        if (animating) return;

        // Before layout the width is 0, so the animator range would be empty; a layout listener is
        // registered instead.
        if (this.getWidth() == 0) {
            this.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(4, this));
            return;
        }

        animating = true;

        shimmerAnimator = ValueAnimator.ofInt(DEFAULT_OFFSET, this.getWidth() * 2);
        shimmerAnimator.setDuration(1500);
        shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shimmerAnimator.addUpdateListener(new ShimmerUpdateListener(2, this));
        shimmerAnimator.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animating = false;
        if (shimmerAnimator != null) shimmerAnimator.cancel();
        // The redraw after clearing the flag makes the next draw skip the shimmer.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animating) return;

        int width = getWidth();
        int height = getHeight();

        // The gradient runs from one width before shimmerOffset up to shimmerOffset, with white at
        // its middle and gray clamped beyond. At offset 0 the band lies wholly left of the card,
        // and at twice the width it has passed the right edge.
        LinearGradient shader = new LinearGradient(
                shimmerOffset - width,
                0,
                shimmerOffset,
                0,
                new int[]{0xFFCCCCCC, 0xFFFFFFFF, 0xFFCCCCCC},
                new float[]{0.0f, 0.5f, 1.0f},
                Shader.TileMode.CLAMP
        );

        paint.setShader(shader);
        canvas.drawRect(0, 0, width, height, paint);
    }
}
