package shimmer;

import android.animation.ValueAnimator;

import app.gamedeck.components.basic.SkeletonCardView;

/**
 * Moves the shimmer band of a SkeletonCardView to the animated offset and redraws it.
 */
public final class ShimmerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final SkeletonCardView view;

    public ShimmerUpdateListener(int kind, SkeletonCardView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.shimmerOffset = (Integer) animation.getAnimatedValue();
        view.invalidate();
    }
}
