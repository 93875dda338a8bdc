/*
 * On click, shows a short toast with the restoring message and asks the shared BillingManager
 * instance to query purchases, using the offer view's context for both.
 */
package app.gamedeck.billing;

import android.view.View;
import android.widget.Toast;

import app.gamedeck.R;

import app.ResourceUtils;

import app.billing.BillingManager;

public final class RestoreLicenseClickListener implements View.OnClickListener {
    public final OfferProductsView offerView;

    public RestoreLicenseClickListener(OfferProductsView offerProductsView) {
        offerView = offerProductsView;
    }

    @Override
    public final void onClick(View view) {
        OfferProductsView offerView = this.offerView;
        Toast.makeText(offerView.getContext(), ResourceUtils.getString(offerView.getContext(), R.string.product_offer_license_restoring_message), Toast.LENGTH_SHORT).show();
        // The manager comes from getInstance rather than a field, and unlike the buy and subscribe
        // listeners the view is not hidden.
        BillingManager.getInstance(offerView.getContext()).queryPurchases(offerView.getContext());
    }
}
