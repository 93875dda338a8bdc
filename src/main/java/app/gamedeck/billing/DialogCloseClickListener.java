/*
 * When clicked, hides the offer view and then notifies the dismiss listener; with a null listener
 * the click does nothing and the view stays shown.
 */
package app.gamedeck.billing;

import android.view.View;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final OfferProductsView offerView;
    public final OfferProductsView.OfferDismissListener dismissListener;

    public DialogCloseClickListener(OfferProductsView offerProductsView, OfferProductsView.OfferDismissListener offerDismissListener) {
        offerView = offerProductsView;
        dismissListener = offerDismissListener;
    }

    @Override
    public final void onClick(View view) {
        OfferProductsView.OfferDismissListener offerDismissListener = dismissListener;
        if (offerDismissListener != null) {
            // hide runs before onDismiss, so the listener sees the view already hidden.
            offerView.hide(true);
            offerDismissListener.onDismiss();
        }
    }
}
