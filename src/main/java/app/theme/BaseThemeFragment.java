/*
 * A base for theme preview screens: subclasses give the layout, settings key and theme name, and
 * this class wires a DPAD navigation bar and an optional offers panel around them. onCreateView
 * inflates the layout, fills the bar with Back and Y buttons, and hands this fragment to the bar
 * as its IntCallback, so presses arrive in onResult as key codes. Y either applies the theme or
 * shows the offers panel, depending on ViewUtils.canCustomize and on whether the theme is
 * "portal". B closes a visible panel first and otherwise refreshes the game list. onAttach rejects
 * subclasses whose layout id is 0.
 */
package app.theme;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.data.FeaturePrefs;
import app.gamedeck.R;
import app.gamedeck.billing.OfferProductsView;
import app.gamedeck.collection.FocusFragment;
import app.gamedeck.collection.GameListView;
import app.gamedeck.components.console.DPADNavigation;
import app.gamedeck.icons.IntCallback;
import app.gamedeck.icons.NavButton;
import app.gamedeck.purchase.ViewUtils;
import app.util.core.StubError;

import app.base.BaseActivity;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import requests.OfferPanelCallback;

public abstract class BaseThemeFragment extends FocusFragment implements IntCallback {

    /**
     * Read only on B: when true and customization is allowed, B also reopens the main activity
     * tab. It starts false.
     */
    public boolean restoreOnResume = false;

    /**
     * Set in onCreateView; B uses it to take focus back after hiding the offers panel.
     */
    public DPADNavigation dpadNavigation;

    /**
     * Stays null for the "portal" theme, since onCreateView only looks it up for other themes;
     * both uses in onResult check for null.
     */
    public OfferProductsView offersView;

    public abstract String getSettingsKey();

    public abstract int getLayoutResId();

    public abstract String getThemeName();

    /**
     * Resets this theme's stored options, each under this theme's settings key.
     */
    public void putDefaultSettings(FeaturePrefs prefs) {

        // These values are written after a theme is applied with Y: -1 for the selector colour,
        // index 0 for font style and the LED options, and false for each flag.
        prefs.putFloat(getContext(), getSettingsKey(), "game_selector_color", -1F);
        prefs.putInt(getContext(), getSettingsKey(), "font_style", 0);
        prefs.putBoolean(getContext(), getSettingsKey(), "font_uppercase", false);
        prefs.putFloat(getContext(), getSettingsKey(), "edge_led_color_index", 0f);
        prefs.putFloat(getContext(), getSettingsKey(), "edge_led_strip_pattern_index", 0f);

        // JSONObject's constructor throws the checked JSONException, so these writes sit in the
        // try. A parse failure skips the wallpaper_effects write and is swallowed, and the earlier
        // writes stay. Both JSON arguments set every wallpaper effect's enable to false.
        try {
            prefs.putBoolean(getContext(), getSettingsKey(), "game_selector_zoom", false);
            prefs.putBoolean(getContext(), getSettingsKey(), "wallpaper_banner", false);
            prefs.putJson(getContext(), getSettingsKey(), "wallpaper_effects",
                new JSONObject("{bottom_shadow: {    \"enable\": false  },scan_lines: {    \"enable\": false  },pixelated: {    \"enable\": false  },blur: {    \"enable\": false  },rect_vignette: {    \"enable\": false  },oval_vignette: {    \"enable\": false  },overlay: {    \"enable\": false  }}"),
                new JSONObject("{bottom_shadow: {    \"enable\": false  },scan_lines: {    \"enable\": false  },pixelated: {    \"enable\": false  },blur: {    \"enable\": false  },rect_vignette: {    \"enable\": false  },oval_vignette: {    \"enable\": false  },overlay: {    \"enable\": false  }}"));
        } catch (JSONException e) {
        }
    }

    /**
     * Receives the key code of the pressed navigation button; codes other than B and Y do nothing.
     */
    @Override
    public final void onResult(final int index) {

        // 97: gamepad B button, 100: gamepad Y button
        if (index == KeyEvent.KEYCODE_BUTTON_B) {
            // B first closes a visible offers panel and returns focus to the navigation bar. It
            // goes back to the list only when no panel is showing.
            if (this.offersView != null && this.offersView.getVisibility() == View.VISIBLE) {
                this.offersView.setPanelHidden(true);
                this.dpadNavigation.requestFocus();
            } else {
                // The cast assumes the host activity is a GameListView. getActivity returns null
                // once the fragment is detached, hence the check.
                GameListView activity = (GameListView) getActivity();
                if (activity != null) {
                    activity.refresh();
                }

                if (ViewUtils.canCustomize(getContext())) {
                    if (this.restoreOnResume) {
                        ViewUtils.openMainActivityTab(getActivity());
                    }
                }
            }
        } else if (index == KeyEvent.KEYCODE_BUTTON_Y) {
            // The same condition chooses the Y label in onCreateView. When it fails, Y opens the
            // offers panel instead, matching the "unlock all" label.
            if (ViewUtils.canCustomize(getContext()) || "portal".equals(getThemeName())) {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    FeaturePrefs prefs = FeaturePrefs.getInstance(getContext());
                    prefs.putString(getContext(), getSettingsKey(), "theme", getThemeName());
                    ViewUtils.openMainActivityTab(activity);
                    putDefaultSettings(prefs);
                }
            } else {
                if (this.offersView != null) {
                    this.offersView.showPanel();
                }
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach time, before onCreateView would try to inflate layout 0.
        if (this.getLayoutResId() == 0) {
            throw new StubError("All abstract methods from BaseThemeFragment must be implemented");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        View rootView = inflater.inflate(this.getLayoutResId(), parent, false);

        // The layout must contain a dpad_nav view; it is cast without a check.
        this.dpadNavigation = (DPADNavigation) rootView.findViewById(R.id.dpad_nav);

        boolean canCustomize = ViewUtils.canCustomize(getContext());

        // Back uses -1 rather than a key code. Y is labelled Apply when the theme can be applied
        // and Unlock all otherwise.
        List<NavButton> navButtons = Arrays.asList(new NavButton[]{
                new NavButton(-1, ViewUtils.getStringOrNull(getContext(), R.string.back), false),
                new NavButton(KeyEvent.KEYCODE_BUTTON_Y,
                        (canCustomize || "portal".equals(getThemeName())) ? ViewUtils.getStringOrNull(getContext(), R.string.apply) : ViewUtils.getStringOrNull(getContext(), R.string.unlock_all),
                        true)
        });

        // The third argument is true exactly when Y would show the offers panel instead of
        // applying the theme.
        this.dpadNavigation.populate(navButtons, true, (!canCustomize && !"portal".equals(getThemeName())), this);
        this.keyListener = this;

        // Non-portal layouts must contain offer_panel; it is bound with a callback that wraps this
        // fragment.
        if (!"portal".equals(getThemeName())) {
            this.offersView = (OfferProductsView) rootView.findViewById(R.id.offer_panel);
            this.offersView.bindProducts(this.getActivity(), new OfferPanelCallback(this));
        }

        return rootView;
    }
}
