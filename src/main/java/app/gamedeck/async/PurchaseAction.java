/*
 * Seven constants naming purchase actions; their ordinals follow declaration order, so reordering
 * changes them.
 */
package app.gamedeck.async;

public enum PurchaseAction {
   CANCEL,
   RESTORE,
   PAUSE,
   RESUME,
   FIX_PAYMENT,
   CONFIRM_PRICE_CHANGE,
   CONFIRM_PRICE_STEP_UP;
}
