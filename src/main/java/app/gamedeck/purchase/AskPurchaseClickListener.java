/*
 * Handles a click from a dialog that offers a purchase. It saves the current time under
 * "app_purchase_license_last_time_ask_for_purchase" in FeaturePrefs, dismisses the dialog, then
 * passes the stored activity and product to purchaseManager. The mode given at construction picks
 * the flow: 0 calls launchPurchase, and any other value calls launchSubscription.
 */
package app.gamedeck.purchase;

import com.android.billingclient.api.ProductDetails;
import app.data.FeaturePrefs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class AskPurchaseClickListener implements View.OnClickListener {
    /**
     * 0 selects launchPurchase and every other value selects launchSubscription; apart from that
     * call, both branches run the same steps in the same order.
     */
    public final int mode;
    public final Activity activity;
    public final KeysetData purchaseManager;
    public final Context context;
    public final Dialog dialog;
    public final ProductDetails productDetails;
    public final FeaturePrefs prefs;

    public AskPurchaseClickListener(FeaturePrefs prefs, Context context, Dialog dialog, KeysetData purchaseManager, Activity activity, ProductDetails productDetails, int mode) {
        this.mode = mode;
        this.prefs = prefs;
        this.context = context;
        this.dialog = dialog;
        this.purchaseManager = purchaseManager;
        this.activity = activity;
        this.productDetails = productDetails;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                FeaturePrefs prefs = this.prefs;
                Context context = this.context;
                // The time is written before the billing flow is launched, so it is stored even if
                // the user never finishes the purchase or the launch call throws.
                long currentTimeMillis = System.currentTimeMillis();
                prefs.putLong(context, "app_purchase_license_last_time_ask_for_purchase", currentTimeMillis);
                this.dialog.dismiss();
                this.purchaseManager.launchPurchase(this.activity, this.productDetails);
                return;
            default:
                FeaturePrefs prefs2 = this.prefs;
                Context context2 = this.context;
                long currentTimeMillis2 = System.currentTimeMillis();
                prefs2.putLong(context2, "app_purchase_license_last_time_ask_for_purchase", currentTimeMillis2);
                this.dialog.dismiss();
                this.purchaseManager.launchSubscription(this.activity, this.productDetails);
                return;
        }
    }
}
