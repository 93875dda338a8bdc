/*
 * Starts a billing flow from a click inside an OfferProductsView. It first calls
 * setPanelHidden(false) on the view, then asks purchaseManager to launch the flow for the stored
 * product in the stored activity. Mode 0 launches a one-time purchase and any other mode launches
 * a subscription.
 */
package app.gamedeck.purchase;

import com.android.billingclient.api.ProductDetails;
import app.gamedeck.billing.OfferProductsView;

import android.app.Activity;
import android.view.View;

public final class OfferPurchaseClickListener implements View.OnClickListener {
    public final int mode;
    public final Activity activity;
    public final OfferProductsView offerView;
    public final KeysetData purchaseManager;
    public final ProductDetails productDetails;

    public OfferPurchaseClickListener(OfferProductsView offerView, KeysetData purchaseManager, Activity activity, ProductDetails productDetails, int mode) {
        this.mode = mode;
        this.offerView = offerView;
        this.purchaseManager = purchaseManager;
        this.activity = activity;
        this.productDetails = productDetails;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // This runs before the launch call in both branches, so the view's panel state
                // changes even if the billing flow never opens.
                this.offerView.setPanelHidden(false);
                Activity activity = this.activity;
                ProductDetails productDetails = this.productDetails;
                purchaseManager.launchPurchase(activity, productDetails);
                return;
            default:
                this.offerView.setPanelHidden(false);
                Activity activity2 = this.activity;
                ProductDetails productDetails2 = this.productDetails;
                purchaseManager.launchSubscription(activity2, productDetails2);
                return;
        }
    }
}
