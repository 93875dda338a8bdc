package app.ui.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.gamedeck.components.basic.DiagonalShineImageView;

/**
 * Shine animation listener of DiagonalShineImageView: type 7 turns the shine on at start, and
 * every end turns it off.
 */
public final class TypedAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final Object target;

    public TypedAnimatorListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
            default:
                // Pairs with type 7 in onAnimationStart; invalidate redraws without the shine.
                DiagonalShineImageView diagonalShineImageView = (DiagonalShineImageView) this.target;
                diagonalShineImageView.shineEnabled = false;
                diagonalShineImageView.invalidate();
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 7:
                ((DiagonalShineImageView) this.target).shineEnabled = true;
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
