/*
 * Receives the answer to a product-details query. When the response code is 0 (OK), it stores each
 * returned ProductDetails in purchaseManager.productDetailsCache, keyed by product id.
 * PurchaseUpdateHandler creates one callback with mode 0 for the one-time products and one with
 * mode 1 for the subscription, and both modes run identical code. Any other response code caches
 * nothing.
 */
package app.gamedeck.purchase;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.HashMap;
import java.util.List;

public final class ProductCacheCallback implements ProductDetailsResponseListener {
    public final int mode;
    public final KeysetData purchaseManager;

    public ProductCacheCallback(KeysetData purchaseManager, int mode) {
        this.mode = mode;
        this.purchaseManager = purchaseManager;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult productDetailsList) {
        switch (this.mode) {
            case 0:
                if (result.getResponseCode() == 0) {
                    for (ProductDetails product : productDetailsList.getProductDetailsList()) {
                        // Null entries are skipped. An id already in the cache is overwritten, so
                        // a repeated query refreshes the stored details and never adds a
                        // duplicate.
                        if (product != null) {
                            KeysetData keysetData = this.purchaseManager;
                            ((HashMap) keysetData.productDetailsCache).put(product.getProductId(), product);
                        }
                    }
                    return;
                }
                return;
            default:
                if (result.getResponseCode() == 0) {
                    for (ProductDetails product : productDetailsList.getProductDetailsList()) {
                        if (product != null) {
                            KeysetData keysetData = this.purchaseManager;
                            ((HashMap) keysetData.productDetailsCache).put(product.getProductId(), product);
                        }
                    }
                    return;
                }
                return;
        }
    }
}
