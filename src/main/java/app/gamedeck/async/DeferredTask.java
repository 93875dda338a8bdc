package app.gamedeck.async;

/* out of the build: first-commit code that no job reaches
import viewsupport.ViewCallbacks;
import viewsupport.ViewSnapshot;

import android.animation.ValueAnimator;
*/
import android.content.Context;
import android.os.Handler;
/* out of the build: first-commit code that no job reaches
import android.view.View;
import android.widget.OverScroller;
*/
import android.widget.TextView;
/* out of the build: first-commit code that no job reaches

import androidx.coordinatorlayout.widget.CoordinatorLayout;
*/

import app.gamedeck.R;
import app.gamedeck.WelcomeActivity;
import app.gamedeck.features.accessories.fenrevia.FenreViaView;

/* out of the build: first-commit code that no job reaches
import callbacks.Listener;
import app.data.ColorSink;
*/
import app.data.FeaturePrefs;
import app.gamedeck.purchase.KeysetData;
/* out of the build: first-commit code that no job reaches
import app.gamedeck.purchase.ProductCacheCallback;
*/
import app.gamedeck.purchase.ViewUtils;
/* out of the build: first-commit code that no job reaches
import scroll.ScrollBehavior;
import tasks.ResultTask;
*/
import app.theme.ThemeRegistry;

import com.android.billingclient.api.ProductDetails;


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
/* out of the build: first-commit code that no job reaches
        // Kinds 0 and 1 expect a BillingClient in first, where the BillingClient constructor puts
        // it.
*/
        switch (kind) {
/* out of the build: first-commit code that no job reaches
            case 0: {
                BillingClient.handleQuery((BillingClient) first, (QueryParams) second, (ProductCacheCallback) third);
                break;
            }
            case 1: {
                BillingClient.handleFlow((BillingClient) first, (BillingParams) second, (Listener) third);
                break;
            }
            case 2: {
                ResultTask future = (ResultTask) first;
                Object result = null;
                try {
                    // Any exception leaves result null, and the post below still happens, so a
                    // failing call does not skip the handler step.
                    result = future.call();
                } catch (Exception exception) {
                }
                CallbackDispatcher dispatcher = (CallbackDispatcher) second;
                android.os.Handler handler = (Handler) third;
                W_2 runnable = new W_2(dispatcher, 12, result);
                handler.post(runnable);
                break;
            }
            case 3: {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) first;
                ScrollBehavior behaviour = (ScrollBehavior) third;
                View child = (View) second;
                if (child != null) {
                    OverScroller scroller = behaviour.scroller;
                    if (scroller != null) {
                        // While the scroller is still running, the offset follows it and the task
                        // reposts itself for the next frame. Once it stops, the else branch runs
                        // once and the task is not reposted.
                        if (scroller.computeScrollOffset()) {
                            behaviour.updateOffset(coordinatorLayout, child, behaviour.scroller.getCurrY());
                            child.postOnAnimation(this);
                        } else {
                            AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) behaviour;
                            AppBarLayout appBarLayout = (AppBarLayout) child;
                            behavior.C(coordinatorLayout, appBarLayout);
                            if (appBarLayout.q) {
                                appBarLayout.e(appBarLayout.f(AppBarLayout.BaseBehavior.z(coordinatorLayout)));
                            }
                        }
                    }
                }
                break;
            }
*/
            case 4: {
                Context context = (Context) first;
                FeaturePrefs featurePrefs = (FeaturePrefs) second;
                try {
                    int colorIndex = 0;
                    // The Orion theme makes 14 the default color index. A saved index that rounds
                    // to non-zero overrides it, so 3.4 gives 3. If both are zero, nothing is
                    // applied.
                    if (ThemeRegistry.getSavedThemeName(context, featurePrefs).equals("gamedeck_item_orion_theme")) {
                        colorIndex = 14;
                    }
                    float savedIndex = featurePrefs.getFloat2(context, "gamedeck_item_edge_led", "edge_led_color_index", 0.0F);
                    int rounded = Math.round(savedIndex);
                    if (rounded != 0) {
                        colorIndex = rounded;
                    }
                    if (colorIndex != 0) {
                        FenreViaView.configure((FenreViaView) third, context, featurePrefs, colorIndex);
                        break;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
/* out of the build: first-commit code that no job reaches
                break;
            }
            case 5: {
                ViewCallbacks.attach((View) first, (ColorSink) second);
                ((ValueAnimator) third).start();
*/
                break;
            }
            case 6: {
                TextView textView = (TextView) first;
                String price = (String) second;
                // third is the posting task, whose own third is the activity.
                textView.setText(price + " / " + ViewUtils.getStringOrNull(
                        ((WelcomeActivity) ((DeferredTask) this.third).third).getApplicationContext(),
                        R.string.customization_title));
                break;
            }
            default: {
                // Without the lifetime license, the check repeats every 2000 ms on the same
                // handler until one is found, the activity is gone, or billing has answered that
                // it is unavailable.
                ProductDetails license = ((KeysetData) first).findProduct("gamedeck_lifetime_license");
                if (license == null) {
                    if (!((KeysetData) first).billingUnavailable && !((WelcomeActivity) this.third).isFinishing() && !((WelcomeActivity) this.third).isDestroyed()) {
                        ((Handler) second).postDelayed(this, 2000);
                    }
                    break;
                } else {
                    ProductDetails.OneTimePurchaseOfferDetails offer = license.getOneTimePurchaseOfferDetails();
                    if (offer != null) {
                        String text = offer.getFormattedPrice();
                        TextView serialKeyView = ((WelcomeActivity) this.third).findViewById(R.id.text_serial_key);
                        // This constructor stores its first argument in third. The posted task
                        // therefore sees this poller as third and reaches the activity through it.
                        serialKeyView.post(new DeferredTask(this, serialKeyView, text, 6));
                    }
                }
                break;
            }
        }
/* out of the build: first-commit code that no job reaches
    }

    public DeferredTask(BillingClient billingClient, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = billingClient;
        this.second = second;
        this.third = third;
*/
    }

    /**
     * Argument order differs from field order: the first argument goes to third, the second to
     * first and the third to second.
     */
    public DeferredTask(Object third, Object first, Object second, int kind) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
    }
/* out of the build: first-commit code that no job reaches

*/
    /**
     * Only kind is set here. first, second and third start null and must be assigned before run.
     */
/* out of the build: first-commit code that no job reaches
    public DeferredTask() {
        this.kind = 2;
    }

    public DeferredTask(View view, ViewSnapshot snapshot, ColorSink callback, ValueAnimator valueAnimator) {
        this.kind = 5;
        this.first = view;
        this.second = callback;
        this.third = valueAnimator;
    }
*/
}
