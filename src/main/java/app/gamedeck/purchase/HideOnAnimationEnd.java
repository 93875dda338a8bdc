/*
 * Makes an OfferProductsView invisible when the animation this listener is attached to ends; start
 * and repeat events do nothing.
 */
package app.gamedeck.purchase;

import android.view.animation.Animation;

import app.gamedeck.billing.OfferProductsView;

public final class HideOnAnimationEnd implements Animation.AnimationListener {
    public final OfferProductsView offerView;

    public HideOnAnimationEnd(OfferProductsView offerView) {
        this.offerView = offerView;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // 4 is View.INVISIBLE, so the view stops drawing but keeps its space in the layout, unlike
        // GONE.
        this.offerView.setVisibility(4);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
