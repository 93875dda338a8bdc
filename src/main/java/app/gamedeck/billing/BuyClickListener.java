/*
 * Starts a one-time purchase when the buy button is clicked. It hides the offer view, wraps the
 * stored product details and any offer token in one parameters object, and puts that in a
 * single-element list. The built flow parameters go to the billing manager's client, and any
 * exception is printed and swallowed so the click never crashes.
 */
package app.gamedeck.billing;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.billing.BillingManager;

import java.util.ArrayList;

public final class BuyClickListener implements View.OnClickListener {
    public final OfferProductsView offerView;
    public final BillingManager billing;
    public final Activity activity;
    public final g3.f_2 productDetails;

    public BuyClickListener(OfferProductsView offerProductsView, BillingManager billingManager, FragmentActivity fragmentActivity, g3.f_2 details) {
        offerView = offerProductsView;
        billing = billingManager;
        activity = fragmentActivity;
        productDetails = details;
    }

    @Override
    public final void onClick(View view) {
        // Hiding happens before building, so the view stays hidden even if building fails; false
        // here differs from the close listener, which passes true.
        offerView.hide(false);
        Activity activity = this.activity;
        g3.f_2 productDetails = this.productDetails;
        BillingManager billingManager = this.billing;
        try {
            ArrayList paramsList = new ArrayList<>();
            g3.e_2.b_2.a_2 paramsBuilder = new g3.e_2.b_2.a_2();
            paramsBuilder.a = productDetails;
            // The token is copied only when productDetails.a() and its b are both non-null;
            // otherwise b stays unset.
            if (productDetails.a() != null) {
                String offerToken = productDetails.a().b;
                if (offerToken != null) {
                    paramsBuilder.b = offerToken;
                }
            }
            g3.f_2 builderDetails = paramsBuilder.a;
            if (builderDetails == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            // Per the message, a non-null h marks a subscription, and without a token from the
            // step above this throws and the exception is only printed.
            if (builderDetails.h != null && paramsBuilder.b == null) {
                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
            }
            paramsList.add(new g3.e_2.b_2(paramsBuilder));
            g3.e_2.a_2 flowParamsBuilder = new g3.e_2.a_2();
            flowParamsBuilder.a = new ArrayList<>(paramsList);
            g3.e_2 flowParams = flowParamsBuilder.a();
            g3.c billingClient = billingManager.billingClient;
            // With a null client nothing happens and no error is shown.
            if (billingClient != null) {
                billingClient.r(activity, flowParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
