/*
 * Starts a subscription purchase when clicked. Like the one-time buy path, it hides the offer view
 * and builds a single-element parameters list for the billing manager's client. Unlike that path,
 * it always takes the offer token from the first entry of the product details' h list. An empty
 * token throws, and every exception, including one from a null or empty h list, is caught and
 * printed, so no flow starts and the view stays hidden.
 */
package app.gamedeck.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.billing.BillingManager;

import java.util.ArrayList;

public final class SubscribeClickListener implements View.OnClickListener {
    public final OfferProductsView offerView;
    public final BillingManager billing;
    public final Activity activity;
    public final g3.f_2 productDetails;

    public SubscribeClickListener(OfferProductsView offerProductsView, BillingManager billingManager, FragmentActivity fragmentActivity, g3.f_2 details) {
        offerView = offerProductsView;
        billing = billingManager;
        activity = fragmentActivity;
        productDetails = details;
    }

    @Override
    public final void onClick(View view) {
        // Runs before any building, so a failure later still leaves the view hidden.
        offerView.hide(false);
        Activity activity = this.activity;
        g3.f_2 productDetails = this.productDetails;
        BillingManager billingManager = this.billing;
        try {
            ArrayList paramsList = new ArrayList<>();
            g3.e_2.b_2.a_2 paramsBuilder = new g3.e_2.b_2.a_2();
            paramsBuilder.a = productDetails;
            // Any token read here is overwritten below, so only the subscription token reaches the
            // parameters.
            if (productDetails.a() != null) {
                String offerToken = productDetails.a().b;
                if (offerToken != null) {
                    paramsBuilder.b = offerToken;
                }
            }
            // The first subscription offer's token replaces any one-time offer token
            String subscriptionOfferToken = ((g3.f_2.d_2) productDetails.h.get(0)).a;
            // TextUtils.isEmpty treats both null and "" as empty, so this one check rejects either
            // before the token is stored.
            if (TextUtils.isEmpty(subscriptionOfferToken)) {
                throw new IllegalArgumentException("offerToken can not be empty");
            }
            paramsBuilder.b = subscriptionOfferToken;
            g3.f_2 builderDetails = paramsBuilder.a;
            if (builderDetails == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            if (builderDetails.h != null && subscriptionOfferToken == null) {
                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
            }
            paramsList.add(new g3.e_2.b_2(paramsBuilder));
            g3.e_2.a_2 flowParamsBuilder = new g3.e_2.a_2();
            flowParamsBuilder.a = new ArrayList<>(paramsList);
            g3.e_2 flowParams = flowParamsBuilder.a();
            g3.c billingClient = billingManager.billingClient;
            // A null client silently skips the call, after the view was already hidden.
            if (billingClient != null) {
                billingClient.r(activity, flowParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
