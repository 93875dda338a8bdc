package app.gamedeck.purchase;

import app.dialog.IntObjectPair;
import app.gamedeck.MainActivity;
import app.gamedeck.WelcomeActivity;
import app.gamedeck.appimport.AppsFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide purchase manager: owns the billing client, caches product details by product id
 * and tells the registered screens when a purchase has gone through.
 */
public final class KeysetData {
    public static KeysetData instance;
    public final Context context;
    public BillingClient billingClient;
    /** Set once billing setup has answered with an error: no product details will arrive. */
    public volatile boolean billingUnavailable;
    /** productId -> ProductDetails, filled by ProductCacheCallback. */
    public final HashMap productDetailsCache = new HashMap();
    /** Screens told after a purchase: key 0 holds the WelcomeActivity, key 1 the AppsFragment. */
    public final HashMap listeners = new HashMap();

    private KeysetData(Context context) {
        this.context = context;
        PurchaseUpdateHandler handler = new PurchaseUpdateHandler(0, context, this);
        this.billingClient = BillingClient.newBuilder(context).setListener(handler)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        this.billingClient.startConnection(handler);
    }

    public static synchronized KeysetData getInstance(Context context) {
        if (instance == null) {
            instance = new KeysetData(context.getApplicationContext());
        }
        return instance;
    }

    /** The cached details of a product, or null while they have not arrived. */
    public synchronized ProductDetails findProduct(String productId) {
        return (ProductDetails) productDetailsCache.get(productId);
    }

    /** Starts the one-time purchase flow; does nothing without details or a billing client. */
    public void launchPurchase(Activity activity, ProductDetails productDetails) {
        if (productDetails == null || billingClient == null) {
            return;
        }
        try {
            BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
            ProductDetails.OneTimePurchaseOfferDetails offer = productDetails.getOneTimePurchaseOfferDetails();
            if (offer != null && offer.getOfferToken() != null && !offer.getOfferToken().isEmpty()) {
                paramsBuilder.setOfferToken(offer.getOfferToken());
            }
            ArrayList paramsList = new ArrayList();
            paramsList.add(paramsBuilder.build());
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Starts the subscription flow with the first subscription offer. */
    public void launchSubscription(Activity activity, ProductDetails productDetails) {
        if (productDetails == null || billingClient == null) {
            return;
        }
        try {
            String offerToken = ((ProductDetails.SubscriptionOfferDetails) productDetails.getSubscriptionOfferDetails().get(0)).getOfferToken();
            ArrayList paramsList = new ArrayList();
            paramsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).setOfferToken(offerToken).build());
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the store again for the purchases (one-time products, then the subscription), so the
     * stored licence keys follow what the account owns; also the offer panel's restore button.
     */
    public void unlock(Context context) {
        if (billingClient == null) {
            return;
        }
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchaseUpdateHandler(2, context, this));
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PurchaseUpdateHandler(1, context, this));
    }

    /** Acknowledges a new purchase; once the store confirms, its products get licence keys and the screens are told. */
    public static void handlePurchase(KeysetData keysetData, Context context, Purchase purchase) {
        if (keysetData.billingClient == null) {
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        keysetData.billingClient.acknowledgePurchase(params, billingResult -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                return;
            }
            for (String productId : purchase.getProducts()) {
                ViewUtils.saveLicenseKey(context, productId, purchase);
            }
            new Handler(Looper.getMainLooper()).post(keysetData::notifyListeners);
        });
    }

    /** Welcome screen: go on to the main screen. Accessories screen: redraw its lists and badges. */
    public void notifyListeners() {
        List pairs;
        synchronized (this) {
            pairs = new ArrayList(listeners.values());
        }
        for (Object object : pairs) {
            IntObjectPair pair = (IntObjectPair) object;
            if (pair.key == 0) {
                WelcomeActivity activity = (WelcomeActivity) pair.value;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                }
            } else if (pair.key == 1) {
                ((AppsFragment) pair.value).refreshLists();
            }
        }
    }
}
