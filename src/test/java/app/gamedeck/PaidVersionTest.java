/*
 * Drives the app in Robolectric through Host to check the lifetime-licence paths and the review
 * prompt. Without a billing shadow, the tests expect KeysetData to report billing unavailable, no
 * licence to be stored and the app to keep running. Those tests start at WelcomeActivity through
 * welcome() and reach the offer panel through licenceScreen(). One test swaps BillingClient for
 * PaidBilling, whose callbacks are posted to the main looper, and checks the licence key written
 * to secure preferences. The review test backdates the install time and reads the dialogs and the
 * timestamps MainActivity writes.
 */
package app.gamedeck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import app.data.FeaturePrefs;
import app.data.TypedWrapper;
import app.gamedeck.billing.OfferProductsView;
import app.gamedeck.host.Host;
import app.gamedeck.purchase.KeysetData;

/** The purchase manager with billing unavailable (unpaid), the licence screen, the prompts, and one paid run. */
@RunWith(RobolectricTestRunner.class)
public class PaidVersionTest {
    /**
     * The Robolectric application; every preference read and resource lookup in these tests goes
     * through it.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads "license_key" from the secure TypedWrapper store, where null means no licence was
     * saved; after a paid purchase it holds a JSON object mapping product id to purchase token.
     */
    String licenseKeys() {
        return TypedWrapper.getSecureInstance(context).getStringPref("license_key", null);
    }

    /**
     * Writes firstTime=false into the freeware group before launch() so the activity reads it when
     * it starts, then advances the clock 500 ms so the welcome screen settles.
     */
    Host welcome() throws Exception {
        Host host = new Host();
        FeaturePrefs.getInstance(context).putBoolean(context, "gamedeck_item_freeware", "firstTime", false);
        host.launch("WelcomeActivity");
        host.run(500);
        return host;
    }

    @Test
    public void thePaidVersionButtonFindsBillingUnavailableAndTheAppRunsOnUnpaid() throws Exception {
        Host host = welcome();
        host.feed("tap:welcome_paid_version");
        // Three seconds of clock give the billing connection time to answer before the flags are
        // checked.
        host.run(3000);
        assertTrue(KeysetData.getInstance(context).billingUnavailable);
        assertNull(KeysetData.getInstance(context).findProduct("gamedeck_lifetime_license"));
        assertNull(licenseKeys());
        assertTrue(host.current instanceof WelcomeActivity);
        assertFalse(host.current.isFinishing());
        // The price poller stopped once billing answered: nothing is left on the main looper's clock.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        // A zero next-task time means no delayed message is still queued on the main looper.
        assertEquals(java.time.Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** The licence screen, as the accessories menu opens it (its entry is the main list's 4th). */
    OfferProductsView licenceScreen(Host host) throws Exception {
        // Requires host.current to be a MainActivity; R1 is fed only when the apps fragment is not
        // already shown, so a second call does not move past the tab.
        if (!(((MainActivity) host.current).fragment instanceof app.gamedeck.appimport.AppsFragment)) {
            host.feed("BUTTON_R1");
        }
        // a swipe along the main list brings the entry on screen
        ((app.gamedeck.appimport.AppsFragment) ((MainActivity) host.current).fragment).firstList.scrollToPosition(3);
        host.run(200);
        // The entry is found by its visible text, so the scroll above must already have brought it
        // on screen.
        host.feed("tap:Lifetime licence");
        MainActivity main = (MainActivity) host.current;
        assertEquals("LifetimeLicenseFragment", main.focusFragment.getClass().getSimpleName());
        // Returned so callers can check the panel's visibility after tapping one of its buttons.
        OfferProductsView offer = main.findViewById(R.id.offer_products_view);
        assertEquals(View.VISIBLE, offer.getVisibility());
        assertTrue(offer.findViewById(R.id.flexProMtx).isEnabled());
        return offer;
    }

    @Test
    public void theLicenceScreenStartsAPurchaseThatBillingCannotMake() throws Exception {
        Host host = welcome();
        host.feed("tap:welcome_info_button");
        OfferProductsView offer = licenceScreen(host);
        // flexProMtx is the button that starts the lifetime purchase.
        host.feed("tap:flexProMtx");
        host.run(1000);
        // the panel steps aside for the store's purchase screen, which billing cannot show: nothing is bought
        assertEquals(View.INVISIBLE, offer.getVisibility());
        assertNull(licenseKeys());
        assertTrue(KeysetData.getInstance(context).billingUnavailable);
        // BACK closes the licence fragment and leaves MainActivity open.
        host.feed("BACK");
        assertNull(((MainActivity) host.current).focusFragment);
        assertFalse(host.current.isFinishing());
    }

    /** The offer panel's other buttons: subscribe, learn more, restore (finds nothing), not now. */
    @Test
    public void theOfferPanelSubscribesRestoresAndLeaves() throws Exception {
        Host host = welcome();
        host.feed("tap:welcome_info_button");
        OfferProductsView offer = licenceScreen(host);
        // The subscribe button hides the panel just as the lifetime button does, and likewise
        // stores no key.
        host.feed("tap:flexPro");
        assertEquals(View.INVISIBLE, offer.getVisibility());
        assertNull(licenseKeys());
        host.feed("BACK");
        // BACK closed the screen, so it is reopened and the panel fetched again.
        offer = licenceScreen(host);
        // With billing unavailable, restore finds no purchase and shows the
        // errors_unlocked_theme_toast_message toast.
        host.feed("tap:flexCancel");
        host.run(500);
        assertEquals(context.getString(R.string.errors_unlocked_theme_toast_message), ShadowToast.getTextOfLatestToast());
        assertNull(licenseKeys());
        // learn more: the link in the details text opens the store's help page
        TextView details = offer.findViewById(R.id.flexProPointsSubDesc);
        ((Spanned) details.getText()).getSpans(0, details.length(), ClickableSpan.class)[0].onClick(details);
        host.run(200);
        assertTrue(host.log.toString(), host.log.stream().anyMatch(l -> l.startsWith("intent to the system") && l.contains("support.google.com")));
        // The "not now" button closes the licence fragment.
        host.feed("tap:nowNotBtn");
        host.run(600);
        assertNull(((MainActivity) host.current).focusFragment);
        assertFalse(host.current.isFinishing());
    }

    /** Two weeks after install MainActivity asks for a review; both buttons record the time, "review" asks Play's review flow once for all. */
    @Test
    public void theReviewPromptRecordsItsAnswer() throws Exception {
        // Backdates the install by 15 days (15×24×3600×1000 = 1,296,000,000 ms), past the two-week
        // mark, so the first launch shows the prompt.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 15L * 24 * 3600 * 1000;
        Host host = new Host();
        host.launch("MainActivity");
        host.run(500);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        // Captured before the click, so a time stored by the click is always at or after it.
        long before = System.currentTimeMillis();
        // One of the prompt's two buttons, found by its raw resource id; it records the ask time
        // but not a done review.
        prompt.findViewById(2131296386).performClick();
        assertFalse(prompt.isShowing());
        FeaturePrefs prefs = FeaturePrefs.getInstance(context);
        assertTrue(prefs.getLong2(context, "app_review_last_time_ask_for_review") >= before);
        assertFalse(prefs.getBoolean2(context, "gamedeck_item_freeware", "app_review_has_review_done", false));
        // asked less than 30 days ago: no prompt on the next start
        host.launch("MainActivity");
        host.run(500);
        // The latest dialog is still the first one, so no new prompt was created on this start.
        assertTrue(ShadowDialog.getLatestDialog() == prompt);
        // 31 days later it comes back; "review" this time
        prefs.putLong(context, "app_review_last_time_ask_for_review", System.currentTimeMillis() - 31L * 24 * 3600 * 1000);
        host.launch("MainActivity");
        host.run(500);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != prompt && again.isShowing());
        // The other button, which also sets app_review_has_review_done.
        again.findViewById(2131296387).performClick();
        host.run(200);
        assertTrue(prefs.getBoolean2(context, "gamedeck_item_freeware", "app_review_has_review_done", false));
        // Play's review library was asked for the flow; the host has no Play Store, so the request fails and the app goes on.
        List<String> playCore = ShadowLog.getLogsForTag("PlayCore").stream().map(l -> l.msg).collect(java.util.stream.Collectors.toList());
        assertTrue(playCore.toString(), playCore.stream().anyMatch(m -> m.contains("requestInAppReview (" + context.getPackageName() + ")")));
        assertTrue(playCore.toString(), playCore.stream().anyMatch(m -> m.contains("Play Store app is either not installed")));
        assertFalse(host.current.isFinishing());
    }

    /** Test-side billing that owns the lifetime licence: answers OK, has its details, and buys it. */
    @Implements(BillingClient.class)
    public static class PaidBilling {
        /**
         * The shadowed client itself, needed so launchBillingFlow can read the listener the app
         * registered on it.
         */
        @RealObject
        BillingClient real;
        final Handler main = new Handler(Looper.getMainLooper());

        static BillingResult ok() {
            return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        }

        @Implementation
        public void startConnection(BillingClientStateListener listener) {
            // The connection always succeeds.
            main.post(() -> listener.onBillingSetupFinished(ok()));
        }

        @Implementation
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) throws Exception {
            // ProductDetails has no public constructor, so reflection builds one from JSON: the
            // lifetime product, type inapp, with a one-time offer priced "4,99 €".
            Constructor<ProductDetails> details = ProductDetails.class.getDeclaredConstructor(String.class);
            details.setAccessible(true);
            ProductDetails lifetime = details.newInstance("{\"productId\":\"gamedeck_lifetime_license\",\"type\":\"inapp\","
                    + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"4,99 €\",\"offerIdToken\":\"offer\"}}");
            // The result wrapper is also built through a non-public constructor taking the list of
            // details.
            Constructor<QueryProductDetailsResult> result = QueryProductDetailsResult.class.getDeclaredConstructor(List.class);
            result.setAccessible(true);
            QueryProductDetailsResult answer = result.newInstance(Collections.singletonList(lifetime));
            main.post(() -> listener.onProductDetailsResponse(ok(), answer));
        }

        @Implementation
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            // No existing purchases, so the app starts unlicensed.
            main.post(() -> listener.onQueryPurchasesResponse(ok(), Collections.emptyList()));
        }

        @Implementation
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) throws Exception {
            // The registered listener sits in a private field; if the library renames it,
            // getDeclaredField throws NoSuchFieldException.
            Field field = BillingClient.class.getDeclaredField("purchasesUpdatedListener");
            field.setAccessible(true);
            PurchasesUpdatedListener listener = (PurchasesUpdatedListener) field.get(real);
            // An unacknowledged purchase of the lifetime product with token "token-1"; that token
            // is what the stored key must contain.
            Purchase bought = new Purchase("{\"productId\":\"gamedeck_lifetime_license\",\"purchaseToken\":\"token-1\","
                    + "\"purchaseState\":1,\"acknowledged\":false}", "signature");
            main.post(() -> listener.onPurchasesUpdated(ok(), Collections.singletonList(bought)));
            // The flow reports OK at once; the purchase reaches the app later through the posted
            // update.
            return ok();
        }

        @Implementation
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            // Acknowledgement always succeeds.
            main.post(() -> listener.onAcknowledgePurchaseResponse(ok()));
        }
    }

    @Test
    @Config(shadows = PaidBilling.class, instrumentedPackages = "com.android.billingclient")
    public void aPaidPurchaseStoresTheLicenceKeyAndTheWelcomeScreenGoesOn() throws Exception {
        Host host = welcome();
        // Lets the posted connection and product-details answers run so the price is shown.
        host.run(2500);
        // The label shows the price followed by " / " and the customization title; removing the
        // "4,99 € / " prefix must leave exactly the title.
        assertEquals(context.getString(R.string.customization_title), ((TextView) host.current.findViewById(R.id.text_serial_key)).getText().toString().replace("4,99 € / ", ""));
        host.feed("tap:welcome_paid_version");
        host.run(500);
        // The stored key maps the bought product to its purchase token.
        assertEquals("{\"gamedeck_lifetime_license\":\"token-1\"}", licenseKeys());
        assertTrue(host.log.toString(), host.log.contains("start MainActivity"));
    }
}
