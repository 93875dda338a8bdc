/*
 * Shows one of two non-cancelable prompts when run, chosen by mode. Mode 0 builds a purchase
 * dialog and any other value builds a review dialog. Each branch first checks FeaturePrefs
 * timestamps against the package's first install time, so the same instance can run many times and
 * shows nothing until its delays pass. The purchase branch fills prices from KeysetData products
 * and passes the dialog, prefs and products to click listeners. This method only reads the
 * last-ask timestamps; nothing here writes them.
 */
package app.dialog;

import actions.SamplingResetListener;

/* out of the build: first-commit code that no job reaches
import review.ReviewLaterListener;
*/
import app.compat.ReviewPromptListener;

import com.android.billingclient.api.ProductDetails;

import app.gamedeck.components.console.ButtonIconFactory;

import app.gamedeck.purchase.AskPurchaseClickListener;
import app.gamedeck.purchase.KeysetData;
import app.gamedeck.purchase.LearnMoreSpan;
import app.gamedeck.purchase.ViewUtils;

import app.data.FeaturePrefs;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.gamedeck.MainActivity;
import app.gamedeck.R;

import java.util.List;
import java.util.Locale;

public final class DialogPrompt implements Runnable {
    /**
     * 0 selects the purchase prompt; every other value selects the review prompt.
     */
    public final int mode;

    public final MainActivity activity;

    public DialogPrompt(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        ProductDetails monthlyLicense;
        ProductDetails lifetimeLicense;
        int val = this.mode;

        boolean shouldPrompt = false;
        if (val == 0) {
            MainActivity activity = this.activity;
            Context appCtx = activity.getApplicationContext();

            // The purchase prompt is built only when ViewUtils.checkAllowed returns false for the
            // application context.
            if (!ViewUtils.checkAllowed(appCtx)) {
                FeaturePrefs prefs = FeaturePrefs.getInstance(appCtx);

                // A stored value of -1 counts as never asked and skips the 30-day wait below.
                long lastPurchaseAsk = prefs.getLong2(appCtx, "app_purchase_license_last_time_ask_for_purchase");
                // Stays -1 if the package lookup fails, which makes delayOk false and suppresses
                // the prompt.
                long appFirstInstallTime = -1L;
                try {
                    PackageManager pm = appCtx.getPackageManager();
                    PackageInfo pi = pm.getPackageInfo(appCtx.getPackageName(), 0);
                    appFirstInstallTime = pi.firstInstallTime;
                } catch (PackageManager.NameNotFoundException ignored) {}
                // Requires at least one day (86,400,000 ms) since first install; an app installed
                // 23 hours ago gives 82,800,000 ms and no prompt.
                boolean delayOk = (appFirstInstallTime > 0 &&
                        System.currentTimeMillis() - appFirstInstallTime >= 24 * 3600 * 1000L);

                long timeSinceLastPurchaseAsk = System.currentTimeMillis() - lastPurchaseAsk;
                // Casting 30 to long before multiplying keeps 2,592,000,000 ms from overflowing
                // int, whose maximum is 2,147,483,647. A last ask 31 days ago passes; one 29 days
                // ago does not.
                boolean shouldAskForPurchase = delayOk &&
                        (lastPurchaseAsk == -1 || timeSinceLastPurchaseAsk >= (long) 30 * 24 * 3600 * 1000);

                if (shouldAskForPurchase) {
                    Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.dialog_purchase_prompt);
                    // Back presses and outside touches do not close the dialog, so within this
                    // code only the button listeners, which each receive it, can act on it.
                    dialog.setCancelable(false);
                    Window window = dialog.getWindow();
                    // getWindow can return null; then no styling is applied. Otherwise the window
                    // is undimmed, full width and placed at the bottom center.
                    if (window != null) {
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        window.setAttributes(lp);
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    }

                    TextView anchorText = dialog.findViewById(2131296993);

                    String anchorDescription = ViewUtils.getStringOrNull(activity.getApplicationContext(), 2131820985);
                    String featuresDescription = ViewUtils.getStringOrNull(activity.getApplicationContext(), 2131820992);
                    // The anchor text is appended last, so lastIndexOf finds it at the end even if
                    // the features text holds the same words. With features "Unlock all" and
                    // anchor "Learn more", the text is "Unlock all Learn more", linkStart is 11
                    // and linkEnd 21.
                    String combinedDescription = featuresDescription + " " + anchorDescription;
                    SpannableString spannableLearnMore = new SpannableString(combinedDescription);
                    int linkStart = combinedDescription.lastIndexOf(anchorDescription);
                    int linkEnd = linkStart + anchorDescription.length();
                    spannableLearnMore.setSpan(new LearnMoreSpan(anchorText, 0), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    anchorText.setText(spannableLearnMore);
                    // LinkMovementMethod routes taps inside the text to clickable spans.
                    anchorText.setMovementMethod(LinkMovementMethod.getInstance());

                    KeysetData keys = KeysetData.getInstance(activity.getApplicationContext());

                    // findProduct may return null, as the checks below expect; the matching price
                    // view then keeps the text its layout gives it.
                    lifetimeLicense = keys.findProduct("gamedeck_lifetime_license");
                    monthlyLicense = keys.findProduct("gamedeck_monthly_subscription_basic");

                    TextView lifetimePriceView = dialog.findViewById(2131296855);
                    if (lifetimeLicense != null) {
                        ProductDetails.OneTimePurchaseOfferDetails lifetimeProduct = lifetimeLicense.getOneTimePurchaseOfferDetails();
                        if (lifetimeProduct != null) {
                            String lifetimePrice = lifetimeProduct.getFormattedPrice();
                            String lifetimeLabel = ViewUtils.getStringOrNull(activity.getApplicationContext(), 2131820987);
                            // Produces "<price> / <label>"; the price arrives already formatted by
                            // the billing library.
                            lifetimePriceView.setText(String.format(Locale.US, "%s / %s", lifetimePrice, lifetimeLabel));
                        }
                    }

                    TextView subscriptionPriceView = dialog.findViewById(2131296992);
                    if (monthlyLicense != null) {
                        List<ProductDetails.SubscriptionOfferDetails> plans = monthlyLicense.getSubscriptionOfferDetails();
                        if (plans != null && plans.size() > 0) {
                            // Only the first offer and its first pricing phase are shown; later
                            // ones are ignored.
                            List<ProductDetails.PricingPhase> tiers = plans.get(0).getPricingPhases().getPricingPhaseList();
                            if (tiers.size() > 0) {
                                String latestSubscriptionPrice = tiers.get(0).getFormattedPrice();
                                String subscriptionLabel = ViewUtils.getStringOrNull(activity.getApplicationContext(), 2131820988);
                                subscriptionPriceView.setText(String.format(Locale.US, "%s / %s", latestSubscriptionPrice, subscriptionLabel));
                            }
                        }
                    }

                    View lifetimeButton = dialog.findViewById(2131296398);
                    View monthlyButton = dialog.findViewById(2131296991);

                    AppCompatButton learnMoreButton = dialog.findViewById(2131296480);

                    // Both buttons share prefs, dialog and KeysetData; the product passed may be
                    // null, and the last argument is 0 for lifetime and 1 for monthly.
                    lifetimeButton.setOnClickListener(new AskPurchaseClickListener(prefs, appCtx, dialog, keys, activity, lifetimeLicense, 0));

                    monthlyButton.setOnClickListener(new AskPurchaseClickListener(prefs, appCtx, dialog, keys, activity, monthlyLicense, 1));

                    ContextThemeWrapper learnMoreCtx = new ContextThemeWrapper(activity.getApplicationContext(), 2131886508);
                    // The return value is unused. Keep this call before getButtonDrawable on the same
                    // themed context.
                    ButtonIconFactory.getInstance(learnMoreCtx);

                    // setCompoundDrawables draws at the drawable's existing bounds and none are
                    // set here, so the drawable must come from the factory already sized.
                    Drawable leftDrawable = ButtonIconFactory.getButtonDrawable(learnMoreCtx, 97);

                    learnMoreButton.setCompoundDrawables(leftDrawable, null, null, null);

                    learnMoreButton.setOnClickListener(new SamplingResetListener(prefs, appCtx, dialog));

                    dialog.show();
                }
            }
        } else {
            MainActivity activity = this.activity;
            Context context = activity.getApplicationContext();

            FeaturePrefs prefs = FeaturePrefs.getInstance(context);
            // Returns at once when the review-done flag is true. The flag is read under the
            // gamedeck_item_freeware key with false as default; PortalTheme writes its settings
            // under the same key.
            if (prefs.getBoolean2(context, "gamedeck_item_freeware", "app_review_has_review_done", false)) {
                return;
            }

            long lastReviewAsk = prefs.getLong2(context, "app_review_last_time_ask_for_review");
            // Stays -1 if the lookup fails; the exception is only printed, and the 14-day check
            // below then fails.
            long firstInstallTime = -1L;

            try {
                PackageInfo pi = activity.getApplicationContext().getPackageManager()
                        .getPackageInfo(activity.getApplicationContext().getPackageName(), 0);
                firstInstallTime = pi.firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Fourteen days is 1,209,600,000 ms; every factor is long, so the product is computed
            // without int overflow.
            final boolean appInstalled2Weeks = firstInstallTime > 0 &&
                    (System.currentTimeMillis() - firstInstallTime) >= 14L * 24L * 3600L * 1000L;

            long timeSinceLastReviewAsk = System.currentTimeMillis() - lastReviewAsk;
            // Here any negative stored time counts as never asked, while the purchase branch tests
            // only -1. If the app was installed 20 days ago and last asked 10 days ago, the 30-day
            // wait fails and nothing shows.
            shouldPrompt = appInstalled2Weeks && (lastReviewAsk < 0 || timeSinceLastReviewAsk >= 30L * 24L * 3600L * 1000L);


            if (shouldPrompt) {
                Dialog dialog = new Dialog(activity);

                dialog.setContentView(R.layout.dialog_review_prompt);
                dialog.setCancelable(false);

                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // Bottom-start placement offset 16 px from the edges; unlike the purchase
                    // dialog, the dim is not cleared and no layout size is set.
                    lp.gravity = Gravity.START | Gravity.BOTTOM;
                    lp.x = 16;
                    lp.y = 16;
                    window.setAttributes(lp);
                }

                Button reviewButton = dialog.findViewById(2131296387);
                Button laterButton = dialog.findViewById(2131296386);

                // The review button's listener also gets the activity; the later button's listener
                // is built without it.
                reviewButton.setOnClickListener(new ReviewPromptListener(prefs, context, activity, dialog));

                laterButton.setOnClickListener(new ReviewPromptListener(prefs, context, dialog));

                dialog.show();
            }
        }
    }
}
