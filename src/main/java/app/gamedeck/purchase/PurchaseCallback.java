/*
 * Declares one no-argument method, onComplete, for signalling that work has finished.
 */
package app.gamedeck.purchase;

public interface PurchaseCallback {
    void onComplete();
}
