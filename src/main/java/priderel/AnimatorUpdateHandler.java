package priderel;

import android.animation.ValueAnimator;

import app.gamedeck.components.basic.DiagonalShineImageView;

/**
 * Moves the shine band of a DiagonalShineImageView to the animated position and redraws it.
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final DiagonalShineImageView view;

    public AnimatorUpdateHandler(int kind, DiagonalShineImageView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.shinePosition = (Float) animation.getAnimatedValue();
        view.invalidate();
    }
}
