package app.gamedeck.purchase;

import app.data.TypedWrapper;
import async.ProductDetails;
import async.Purchase;

import java.util.HashMap;
import java.util.List;

/**
 * Stores product details results in the shared cache. Both modes behave the same.
 */
public final class ProductCacheCallback {
    public final int mode;
    public final KeysetData purchaseManager;

    public ProductCacheCallback(KeysetData keysetData, int mode) {
        this.mode = mode;
        this.purchaseManager = keysetData;
    }

    public final void onProductsLoaded(Purchase result, TypedWrapper productDetailsList) {
        switch (this.mode) {
            case 0:
                // A non-zero response code leaves the cache unchanged.
                if (result.responseCode == 0) {
                    for (ProductDetails product : (List<ProductDetails>) productDetailsList.delegate) {
                        if (product != null) {
                            // Null entries are skipped. Entries are keyed by productId, so a later
                            // result replaces an earlier one with the same id.
                            KeysetData keysetData = this.purchaseManager;
                            ((HashMap) keysetData.productDetailsCache).put(product.productId, product);
                        }
                    }
                    return;
                }
                return;
            default:
                if (result.responseCode == 0) {
                    for (ProductDetails product : (List<ProductDetails>) productDetailsList.delegate) {
                        if (product != null) {
                            KeysetData keysetData = this.purchaseManager;
                            ((HashMap) keysetData.productDetailsCache).put(product.productId, product);
                        }
                    }
                    return;
                }
                return;
        }
    }
}
