package app.gamedeck.async;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import app.gamedeck.R;
import app.gamedeck.WelcomeActivity;
import app.gamedeck.features.accessories.fenrevia.FenreViaView;

import app.data.FeaturePrefs;
import app.gamedeck.purchase.KeysetData;
import app.gamedeck.purchase.ViewUtils;
import app.theme.ThemeRegistry;

import com.android.billingclient.api.ProductDetails;

import java.util.Locale;

/**
 * Runnable whose behaviour is selected by {@code kind}.
 */
public final class DeferredTask implements Runnable {

    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                Context context = (Context) first;
                FeaturePrefs featurePrefs = (FeaturePrefs) second;
                try {
                    int i = 0;
                    // The Orion theme makes 14 the default color index. A saved index that rounds
                    // to non-zero overrides it, so 3.4 gives 3. If both are zero, nothing is
                    // applied.
                    if (ThemeRegistry.getSavedThemeName(context, featurePrefs).equals("gamedeck_item_orion_theme")) {
                        i = 14;
                    }
                    float f2 = featurePrefs.getFloat2(context, "gamedeck_item_edge_led", "edge_led_color_index", 0.0F);
                    int round = Math.round(f2);
                    if (round != 0.0F) {
                        i = round;
                    }
                    if (i != 0) {
                        FenreViaView.configure((FenreViaView) third, context, featurePrefs, i);
                        break;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            }
            case 6: {
                TextView textView = (TextView) first;
                String string = (String) second;
                Locale locale = Locale.US;
                // third is the posting task, whose own third is the activity.
                textView.setText(string + " / " + ViewUtils.getStringOrNull(
                        ((WelcomeActivity) ((DeferredTask) this.third).third).getApplicationContext(),
                        R.string.customization_title));
                break;
            }
            default: {
                // Without the lifetime license, the check repeats every 2000 ms on the same
                // handler until one is found, the activity is gone, or billing has answered that
                // it is unavailable.
                ProductDetails findLicense = ((KeysetData) first).findProduct("gamedeck_lifetime_license");
                if (findLicense == null) {
                    if (!((KeysetData) first).billingUnavailable && !((WelcomeActivity) this.third).isFinishing() && !((WelcomeActivity) this.third).isDestroyed()) {
                        ((Handler) second).postDelayed(this, 2000);
                    }
                    break;
                } else {
                    ProductDetails.OneTimePurchaseOfferDetails response = findLicense.getOneTimePurchaseOfferDetails();
                    if (response != null) {
                        String text = response.getFormattedPrice();
                        TextView textView2 = ((WelcomeActivity) this.third).findViewById(R.id.text_serial_key);
                        // This constructor stores its first argument in third. The posted task
                        // therefore sees this poller as third and reaches the activity through it.
                        textView2.post(new DeferredTask(this, textView2, text, 6));
                    }
                }
                break;
            }
        }
    }

    /**
     * Argument order differs from field order: obj goes to third, obj2 to first and obj3 to
     * second.
     */
    public DeferredTask(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.third = obj;
        this.first = obj2;
        this.second = obj3;
    }
}
