/*
 * Stand-in for Google Play Billing Library 8 (com.android.billingclient:billing), which talks to
 * the Play Store's billing service. That service is not present here, so this client never
 * connects: setup answers BILLING_UNAVAILABLE, queries answer SERVICE_DISCONNECTED with nothing
 * found, and no purchase is ever made. Only the API the app uses is present, under its real names.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class BillingClient {

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            // The context and pending-purchase settings are checked but not kept; nothing here
            // uses them.
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    /**
     * Fixed false in this stub, whereas the real client reports true once its connection to the
     * billing service is set up.
     */
    public boolean isReady() {
        return false;
    }

    /** No Play Store billing service here: setup always finishes with BILLING_UNAVAILABLE. */
    public void startConnection(BillingClientStateListener listener) {
        BillingResult unavailable = result(BillingResponseCode.BILLING_UNAVAILABLE, "Billing service unavailable on device.");
        mainHandler.post(() -> listener.onBillingSetupFinished(unavailable));
    }

    /**
     * Empty in this stub; the real client closes its service connection here, after which it needs
     * a new startConnection.
     */
    public void endConnection() {
    }

    /**
     * Answers without any lookup, whereas the real client asks the Play Store for the listed
     * products.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        BillingResult result = disconnected();
        mainHandler.post(() -> listener.onProductDetailsResponse(result, new QueryProductDetailsResult(Collections.emptyList())));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        BillingResult result = disconnected();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, Collections.emptyList()));
    }

    /** Never shows a purchase screen; the updates listener hears SERVICE_DISCONNECTED with no purchases. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = disconnected();
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, null));
        return result;
    }

    /**
     * Acknowledges nothing; the listener always hears SERVICE_DISCONNECTED, whereas the real
     * client sends the token to the Play Store.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = disconnected();
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }
}
