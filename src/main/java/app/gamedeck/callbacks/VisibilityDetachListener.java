/*
 * Hides a VisualEffectsImageView whenever the view it listens to is detached from a window.
 * Attaching does nothing, so the view stays hidden until ImageFadeInTask makes it visible again.
 */
package app.gamedeck.callbacks;

import android.view.View;

import app.gamedeck.components.vfx.VisualEffectsImageView;

public final class VisibilityDetachListener implements View.OnAttachStateChangeListener {
    /**
     * Does not affect behaviour: every value takes the same action in both callbacks.
     */
    public final int effectType;
    /**
     * The view that gets hidden, which need not be the view passed to the callbacks.
     */
    public final VisualEffectsImageView view;

    public VisibilityDetachListener(VisualEffectsImageView view, int effectType) {
        this.effectType = effectType;
        this.view = view;
    }

    /**
     * Reattaching does not restore visibility; only a new fade-in does.
     */
    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        switch (this.effectType) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            default:
                return;
        }
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        switch (this.effectType) {
            case 0:
                // GONE, so the view also gives up its layout space. ImageFadeInTask sets it back to
                // VISIBLE when an image arrives.
                this.view.setVisibility(View.GONE);
                return;
            case 1:
                this.view.setVisibility(View.GONE);
                return;
            case 2:
                this.view.setVisibility(View.GONE);
                return;
            case 3:
                this.view.setVisibility(View.GONE);
                return;
            case 4:
                this.view.setVisibility(View.GONE);
                return;
            case 5:
                this.view.setVisibility(View.GONE);
                return;
            default:
                // Negative values and values above 5 also hide the view.
                this.view.setVisibility(View.GONE);
                return;
        }
    }
}
