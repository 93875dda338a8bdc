package app.gamedeck.icons;

import app.gamedeck.purchase.PurchaseCallback;

import com.google.android.material.slider.LabelFormatter;

import java.util.Locale;

/**
 * Small callbacks chosen by kind. Kinds 2 and 10 label a slider whose value is already a
 * percentage (cover height, feedback volume); kind 14 labels a fraction as a percentage (analyzer
 * size, 0.8 gives "80%"). Kind 6 is the purchase-completion callback of the folder settings offer,
 * which needs no follow-up: the screen reads the licence state each time it is created.
 */
public final class ButtonIconProvider implements LabelFormatter, PurchaseCallback {
    public final int kind;

    public ButtonIconProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public String getFormattedValue(float value) {
        if (kind == 14) {
            return String.format(Locale.US, "%.0f%%", value * 100f);
        }
        return String.format(Locale.US, "%.0f%%", value);
    }

    @Override
    public void onComplete() {
    }
}
