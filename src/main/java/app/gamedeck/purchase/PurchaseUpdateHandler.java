package app.gamedeck.purchase;

import app.data.ColorSink;
import async.BillingClient;
import async.ProductQueryParams;
import async.Purchase;
import async.SortClickListener;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PurchaseUpdateHandler {
    public final int mode;
    public final Context context;
    public final KeysetData purchaseManager;

    public PurchaseUpdateHandler(int mode, Context context, KeysetData keysetData) {
        this.mode = mode;
        this.purchaseManager = keysetData;
        this.context = context;
    }

    public void onInit() {
    }

    public void queryProductDetails(Purchase purchase) {
        // Nothing is queried or shown unless the response code is 0.
        if (purchase.responseCode == 0) {
            // One-time products: every id from d_2.i() is queried with type "inapp".
            ArrayList arrayList = new ArrayList();
            Iterator it = com.bumptech.glide.d_2.i().iterator();
            while (it.hasNext()) {
                ColorSink product = new ColorSink(6, false);
                product.productId = (String) it.next();
                product.productType = "inapp";
                arrayList.add(product.build());
            }
            ProductQueryParams productQueryParams = new ProductQueryParams();
            productQueryParams.setProductList(arrayList);
            if (productQueryParams.productList == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            ProductQueryParams build = new ProductQueryParams(productQueryParams);
            // The subscription is queried separately because each product list carries a single
            // type.
            ArrayList arrayList2 = new ArrayList();
            ColorSink product2 = new ColorSink(6, false);
            product2.productId = "gamedeck_monthly_subscription_basic";
            product2.productType = "subs";
            arrayList2.add(product2.build());
            ProductQueryParams productQueryParams2 = new ProductQueryParams();
            productQueryParams2.setProductList(arrayList2);
            if (productQueryParams2.productList == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            ProductQueryParams build2 = new ProductQueryParams(productQueryParams2);
            KeysetData purchaseManager = this.purchaseManager;
            BillingClient billingClient = (BillingClient) purchaseManager.billingClient;
            // With no billing client both queries are skipped, but the purchase options are still
            // shown.
            if (billingClient != null) {
                // Both callbacks fill the same details cache.
                billingClient.queryProductDetailsAsync(build, new ProductCacheCallback(purchaseManager, 0));
                ((BillingClient) purchaseManager.billingClient).queryProductDetailsAsync(build2, new ProductCacheCallback(purchaseManager, 1));
            }
            // Runs right after the async queries are issued, without waiting for them, so the
            // cache may still be empty or stale here.
            purchaseManager.showPurchaseOptions(this.context);
        }
    }

    public void acknowledgePurchases(Purchase purchase, List list) {
        // A null list is ignored.
        if (purchase.responseCode == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                SortClickListener sortClickListener = (SortClickListener) it.next();
                // A missing "acknowledged" field counts as acknowledged, so only purchases that
                // explicitly say false and whose purchaseState is not 4 are handled.
                if (sortClickListener.json.optInt("purchaseState", 1) != 4 && !sortClickListener.json.optBoolean("acknowledged", true)) {
                    KeysetData.handlePurchase(this.purchaseManager, this.context, sortClickListener);
                }
            }
        }
    }

    public void processPurchases(Purchase purchase, List purchases) {
        switch(this.mode) {
            // In mode 2, purchases must not be null.
            case 2:
                if (purchase.responseCode == 0) {
                    List itemIds = com.bumptech.glide.d_2.i();
                    // Every known id starts out mapped to null, so any id with no acknowledged
                    // purchase loses its license key below.
                    HashMap hashMap = new HashMap();
                    Iterator it = itemIds.iterator();
                    while (it.hasNext()) {
                        hashMap.put((String) it.next(), null);
                    }
                    ArrayList arrayList = new ArrayList();
                    Iterator it2 = purchases.iterator();
                    while (it2.hasNext()) {
                        SortClickListener purchase2 = (SortClickListener) it2.next();
                        if (purchase2.json.optInt("purchaseState", 1) != 4) {
                            if (purchase2.json.optBoolean("acknowledged", true)) {
                                Iterator it3 = purchase2.getSkus().iterator();
                                while (it3.hasNext()) {
                                    // A later purchase with the same sku replaces an earlier one.
                                    // Skus outside the known list are added and saved too.
                                    hashMap.put((String) it3.next(), purchase2);
                                }
                            } else {
                                // Unacknowledged purchases get no license key in this pass. They
                                // are handled after the key updates.
                                arrayList.add(purchase2);
                            }
                        }
                    }
                    for (Object object : hashMap.entrySet()) {
                        Map.Entry entry = (Map.Entry) object;
                        String str = (String) entry.getKey();
                        SortClickListener purchase3 = (SortClickListener) entry.getValue();
                        if (purchase3 != null) {
                            ViewUtils.saveLicenseKey(this.context, str, purchase3);
                        } else {
                            ViewUtils.removeLicenseKey(this.context, str);
                        }
                    }
                    Iterator it4 = arrayList.iterator();
                    while (it4.hasNext()) {
                        KeysetData.handlePurchase(this.purchaseManager, this.context, (SortClickListener) it4.next());
                    }
                    return;
                }
                return;
            default:
                if (purchase.responseCode == 0) {
                    // A null or empty list removes the subscription's key. A non-empty list never
                    // removes a key, even if no entry in it is acknowledged.
                    if (purchases != null && !purchases.isEmpty()) {
                        Iterator it5 = purchases.iterator();
                        while (it5.hasNext()) {
                            SortClickListener purchase4 = (SortClickListener) it5.next();
                            if (purchase4.json.optInt("purchaseState", 1) != 4) {
                                if (purchase4.json.optBoolean("acknowledged", true)) {
                                    Iterator it6 = purchase4.getSkus().iterator();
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
