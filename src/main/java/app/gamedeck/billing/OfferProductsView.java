/*
 * Shows a purchase panel that offers a one-time product and a monthly subscription, with a details
 * line, a cancel control and a close button. bindProducts inflates the layout into this view,
 * looks up both products through KeysetData, writes their formatted prices and attaches click and
 * key listeners. showPanel enables the panel, slides the card up and focuses the first product
 * button. setPanelHidden disables it and either slides the card down or hides the view at once.
 * setEnabled finds the buttons by id, so it reaches them only after inflation.
 */
package app.gamedeck.billing;

import app.gamedeck.R;

import com.android.billingclient.api.ProductDetails;
import app.gamedeck.callbacks.SwitchClickListener;
import app.gamedeck.components.console.ButtonIconFactory;
import app.gamedeck.listeners.MultiClickListener;
import app.gamedeck.controller.KeyFilterListener;
import app.gamedeck.purchase.HideOnAnimationEnd;
import app.gamedeck.purchase.KeysetData;
import app.gamedeck.purchase.LearnMoreSpan;
import app.gamedeck.purchase.OfferPurchaseClickListener;
import app.gamedeck.purchase.PurchaseCallback;
import app.gamedeck.purchase.ViewUtils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import android.app.Activity;

import java.util.List;
import java.util.Locale;

public class OfferProductsView extends RelativeLayout {

    public OfferProductsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The panel's buttons follow its enabled state, so a disabled panel takes no clicks.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // The four ids are looked up on each call; before bindProducts has inflated the layout
        // they are absent, and the null check skips them.
        for (final int id : new int[]{R.id.flexProMtx, R.id.flexPro, R.id.flexCancel, R.id.nowNotBtn}) {
            final View button = findViewById(id);
            if (button != null) {
                button.setEnabled(enabled);
            }
        }
    }

    /**
     * Disabling comes first so the buttons stop taking clicks while the slide-down runs; with
     * animate false the view goes invisible at once but keeps its layout space.
     */
    public final void setPanelHidden(final boolean animate) {
        setEnabled(false);
        if (animate) {
            final View cardView = findViewById(R.id.cardView);

            // Moves the card down by its current height, so a card 400 px tall ends 400 px lower.
            // Fill-after keeps it there once the 500 ms run ends, and the listener built with this
            // view gets the animation's events.
            final Animation slideDown = new TranslateAnimation(0, 0, 0, cardView.getHeight());
            slideDown.setDuration(500);
            slideDown.setFillAfter(true);

            HideOnAnimationEnd listener = new HideOnAnimationEnd(this);
            slideDown.setAnimationListener(listener);
            cardView.startAnimation(slideDown);
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must run before showPanel or setPanelHidden, because those look up cardView and the buttons
     * in the layout inflated here; each call inflates another copy of the layout into this view.
     */
    public final void bindProducts(final Activity activity, final PurchaseCallback callback) {
        // The panel stays disabled after binding; in this class, showPanel is what enables it.
        setEnabled(false);
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.billing_offer_products_layout,
                this,
                true);

        KeysetData purchaseManager = KeysetData.getInstance(getContext());

        // Bind buttons to lifetime and subscription

        final ProductDetails lifetime = purchaseManager.findProduct("gamedeck_lifetime_license");
        final TextView lifetimePrice = findViewById(R.id.product_points_desc);
        // A missing product, or one with no one-time offer, leaves the layout's default price text
        // in place; the button below is still bound, with a null product.
        if (lifetime != null) {
            final ProductDetails.OneTimePurchaseOfferDetails details = lifetime.getOneTimePurchaseOfferDetails();
            if (details != null) {
                // The label is appended as " / label", so a formatted price of 4.99 with a label
                // of once reads "4.99 / once"; Locale.US shapes only this format call, not the
                // price string.
                lifetimePrice.setText(
                        details.getFormattedPrice() + String.format(Locale.US, " / %s", ViewUtils.getStringOrNull(getContext(), R.string.billing_pay_once_label)));
            }
        }

        final View lifetimeButton = findViewById(R.id.flexProMtx);
        lifetimeButton.setOnClickListener(new OfferPurchaseClickListener(this, purchaseManager, activity, lifetime, 0));
        lifetimeButton.setOnKeyListener(new KeyFilterListener(1));

        final ProductDetails subscription = purchaseManager.findProduct("gamedeck_monthly_subscription_basic");
        final TextView monthlyPrice = findViewById(R.id.product_monthly_price);
        if (subscription != null) {
            final List<ProductDetails.SubscriptionOfferDetails> offers = subscription.getSubscriptionOfferDetails();
            // Only the first offer's first pricing phase supplies the price; an empty offer list
            // or an empty phase list leaves the default text.
            if (offers != null && offers.size() > 0
                    && offers.get(0).getPricingPhases().getPricingPhaseList().size() > 0) {
                monthlyPrice.setText(
                        offers.get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + String.format(Locale.US, " / %s", ViewUtils.getStringOrNull(getContext(), R.string.billing_pay_monthly_label)));
            }
        }

        final View subscriptionButton = findViewById(R.id.flexPro);
        subscriptionButton.setOnClickListener(new OfferPurchaseClickListener(this, purchaseManager, activity, subscription, 1));
        subscriptionButton.setOnKeyListener(new KeyFilterListener(2));

        final TextView detailsView = findViewById(R.id.flexProPointsSubDesc);
        final String learnMore = ViewUtils.getStringOrNull(getContext(), R.string.billing_learn_more_link);
        final String text = ViewUtils.getStringOrNull(getContext(), R.string.billing_details_text) + " " + learnMore;
        final SpannableString spannableString = new SpannableString(text);

        // lastIndexOf finds the appended link even when the same words occur earlier in the
        // details text. With details "Terms apply." and link "Learn more", start is 13 and end is
        // 23.
        final int start = text.lastIndexOf(learnMore);
        final int end = start + learnMore.length();

        spannableString.setSpan(new LearnMoreSpan(detailsView, 1), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        detailsView.setText(spannableString);
        // LinkMovementMethod routes taps in this text to any ClickableSpan it holds.
        detailsView.setMovementMethod(LinkMovementMethod.getInstance());

        final TextView btnCancel = findViewById(R.id.flexCancel);
        btnCancel.setOnClickListener(new SwitchClickListener(12, this));

        final AppCompatButton closeButton = findViewById(R.id.nowNotBtn);
        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this.getContext(), app.gamedeck.R.style.AppTheme_Launcher);
        // The icon is built under the launcher-theme wrapper rather than the view's own context
        // and goes in the left slot. setCompoundDrawables uses the drawable's existing bounds, so
        // it shows only if those bounds are set.
        closeButton.setCompoundDrawables(ButtonIconFactory.getInstance(contextThemeWrapper).getButtonDrawable(contextThemeWrapper, 97), null, null, null);

        closeButton.setOnClickListener(new MultiClickListener(this, 8, callback));
    }

    public final void showPanel() {
        setEnabled(true);
        setVisibility(View.VISIBLE);

        final View cardView = findViewById(R.id.cardView);

        // If the card has not been laid out yet, getHeight() is 0 and the slide covers no
        // distance; otherwise the card rises from one card height below to its place over 500 ms.
        final Animation slideUp = new TranslateAnimation(0, 0, cardView.getHeight(), 0);
        slideUp.setDuration(500);
        slideUp.setFillAfter(true);

        cardView.startAnimation(slideUp);

        // Focus starts on the lifetime button, so key navigation begins at the first product.
        final View lifetimeButton = findViewById(R.id.flexProMtx);
        if (lifetimeButton != null) {
            lifetimeButton.requestFocus();
        }
    }
}
