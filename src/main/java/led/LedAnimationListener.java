package led;

import android.animation.ValueAnimator;

import app.gamedeck.features.accessories.fenrevia.FenreViaView;

/**
 * Moves the edge-LED gradient along its path with the animation and redraws the view.
 */
public final class LedAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final FenreViaView view;

    public LedAnimationListener(FenreViaView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (view.ledEffect != null) {
            view.ledEffect.setProgress(animation.getAnimatedFraction());
        }
        view.invalidate();
    }
}
