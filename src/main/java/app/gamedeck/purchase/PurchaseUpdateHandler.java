/*
 * Handles the billing connection and purchase state for purchaseManager. When setup succeeds, it
 * queries details for the one-time items and the subscription, which fill the product cache
 * through ProductCacheCallback, and then calls unlock. New purchases from the billing client go to
 * KeysetData.handlePurchase unless they are pending or already acknowledged. Purchase query
 * responses rebuild the saved license keys: mode 2 reconciles the one-time item list, and any
 * other mode handles the subscription.
 */
package app.gamedeck.purchase;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PurchaseUpdateHandler implements BillingClientStateListener, PurchasesUpdatedListener, PurchasesResponseListener {
    /**
     * Read only in onQueryPurchasesResponse, where 2 selects the one-time item path and any other
     * value selects the subscription path; the setup and update callbacks ignore it.
     */
    public final int mode;
    public final Context context;
    public final KeysetData purchaseManager;

    public PurchaseUpdateHandler(int mode, Context context, KeysetData purchaseManager) {
        this.mode = mode;
        this.purchaseManager = purchaseManager;
        this.context = context;
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Response code 0 is BillingResponseCode.OK. Any other code sets billingUnavailable and
        // issues no queries.
        if (billingResult.getResponseCode() == 0) {
            // One-time products: every id from com.bumptech.glide.CompatUtils.getItemIds() is queried with type "inapp".
            ArrayList inappProducts = new ArrayList();
            Iterator it = com.bumptech.glide.CompatUtils.getItemIds().iterator();
            while (it.hasNext()) {
                inappProducts.add(QueryProductDetailsParams.Product.newBuilder().setProductId((String) it.next()).setProductType("inapp").build());
            }
            QueryProductDetailsParams inappParams = QueryProductDetailsParams.newBuilder().setProductList(inappProducts).build();
            ArrayList subsProducts = new ArrayList();
            // Only this one subscription id is queried, so the cache can hold details for just
            // this subscription plus the one-time items.
            subsProducts.add(QueryProductDetailsParams.Product.newBuilder().setProductId("gamedeck_monthly_subscription_basic").setProductType("subs").build());
            QueryProductDetailsParams subsParams = QueryProductDetailsParams.newBuilder().setProductList(subsProducts).build();
            KeysetData purchaseManager = this.purchaseManager;
            BillingClient billingClient = (BillingClient) purchaseManager.billingClient;
            // With no billing client both queries are skipped.
            if (billingClient != null) {
                // Each query gets its own callback, and the results arrive asynchronously, after
                // this method has moved on to unlock.
                billingClient.queryProductDetailsAsync(inappParams, new ProductCacheCallback(purchaseManager, 0));
                ((BillingClient) purchaseManager.billingClient).queryProductDetailsAsync(subsParams, new ProductCacheCallback(purchaseManager, 1));
            }
            // Then the purchases are queried, right after the async detail queries are issued,
            // without waiting for them.
            purchaseManager.unlock(this.context);
        } else {
            // No product details will come, so the welcome price poller can stop.
            this.purchaseManager.billingUnavailable = true;
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        // With a non-OK code, such as a cancelled purchase, or with a null list, the update is
        // ignored.
        if (billingResult.getResponseCode() == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                // handlePurchase sees only purchases that are no longer pending and not yet
                // acknowledged.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING && !purchase.isAcknowledged()) {
                    KeysetData.handlePurchase(this.purchaseManager, this.context, purchase);
                }
            }
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        switch(this.mode) {
            case 2:
                if (billingResult.getResponseCode() == 0) {
                    // Every known item id starts mapped to null, so any item that gets no
                    // acknowledged purchase below has its key removed. For example, with ids A and
                    // B and only A acknowledged, A's key is saved and B's is removed.
                    List itemIds = com.bumptech.glide.CompatUtils.getItemIds();
                    HashMap purchaseByProduct = new HashMap();
                    Iterator it = itemIds.iterator();
                    while (it.hasNext()) {
                        purchaseByProduct.put((String) it.next(), null);
                    }
                    ArrayList unacknowledged = new ArrayList();
                    Iterator it2 = purchases.iterator();
                    while (it2.hasNext()) {
                        // A pending purchase is skipped, so its product keeps a null entry and
                        // loses its key. An unacknowledged purchase also leaves its products
                        // unmapped and goes to the handling list instead.
                        Purchase purchase2 = (Purchase) it2.next();
                        if (purchase2.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                            if (purchase2.isAcknowledged()) {
                                // A purchase can list several products, and each one is mapped to
                                // it. Products outside getItemIds() are added too, so their keys
                                // get saved.
                                Iterator it3 = purchase2.getProducts().iterator();
                                while (it3.hasNext()) {
                                    purchaseByProduct.put((String) it3.next(), purchase2);
                                }
                            } else {
                                unacknowledged.add(purchase2);
                            }
                        }
                    }
                    // Keys are written before unacknowledged purchases are handled. A product
                    // bought but not yet acknowledged therefore has its key removed here, and only
                    // the handlePurchase call that follows acts on it.
                    for (Object object : purchaseByProduct.entrySet()) {
                        Map.Entry entry = (Map.Entry) object;
                        String productId = (String) entry.getKey();
                        Purchase purchase3 = (Purchase) entry.getValue();
                        if (purchase3 != null) {
                            ViewUtils.saveLicenseKey(this.context, productId, purchase3);
                        } else {
                            ViewUtils.removeLicenseKey(this.context, productId);
                        }
                    }
                    Iterator it4 = unacknowledged.iterator();
                    while (it4.hasNext()) {
                        KeysetData.handlePurchase(this.purchaseManager, this.context, (Purchase) it4.next());
                    }
                    return;
                }
                return;
            default:
                // A non-OK code leaves all saved keys untouched. Otherwise the subscription key is
                // removed only when the result holds no purchases; a non-empty list never removes
                // a key. For example, a list holding only a pending purchase keeps the existing
                // subscription key.
                if (billingResult.getResponseCode() == 0) {
                    if (purchases != null && !purchases.isEmpty()) {
                        Iterator it5 = purchases.iterator();
                        while (it5.hasNext()) {
                            Purchase purchase4 = (Purchase) it5.next();
                            if (purchase4.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                                if (purchase4.isAcknowledged()) {
                                    Iterator it6 = purchase4.getProducts().iterator();
                                    while (it6.hasNext()) {
                                        ViewUtils.saveLicenseKey(this.context, (String) it6.next(), purchase4);
                                    }
                                } else {
                                    KeysetData.handlePurchase(this.purchaseManager, this.context, purchase4);
                                }
                            }
                        }
                    } else {
                        ViewUtils.removeLicenseKey(this.context, "gamedeck_monthly_subscription_basic");
                    }
                }
                return;
        }
    }
}
