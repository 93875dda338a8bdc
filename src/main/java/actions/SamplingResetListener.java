package actions;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.analyzer.AnalyzerSettingsFragment;
import app.data.FeaturePrefs;
import app.gamedeck.R;
import app.gamedeck.components.colorpicker.ColorPicker;
import app.gamedeck.listeners.AppearanceFragment;
import app.gamedeck.slider.GameSlider;

/**
 * Reset and reveal buttons of several screens; kind picks the branch and the types owner, first
 * and second are cast to.
 */
public final class SamplingResetListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public SamplingResetListener(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    /**
     * Close button of the purchase prompt: prefs, application context and the dialog.
     */
    public SamplingResetListener(FeaturePrefs prefs, Context context, Dialog dialog) {
        this(prefs, context, dialog, 0);
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // The ask time is recorded before closing, so the prompt waits its full interval.
                FeaturePrefs prefs = (FeaturePrefs) owner;
                prefs.putLong((Context) first, "app_purchase_license_last_time_ask_for_purchase", System.currentTimeMillis());
                ((Dialog) second).dismiss();
                return;
            }
            case 1: {
                // Selector colour back to the theme's: -1 is stored, which readers take as unset.
                AppearanceFragment fragment = (AppearanceFragment) owner;
                int themeColor = com.bumptech.glide.CompatUtils.resolveThemeValue(fragment.requireContext(), R.attr.gameSelectorColor);
                fragment.appearanceSettings.putFloat(fragment.requireContext(), "gamedeck_item_custom_appearance", "game_selector_color", -1.0F);
                ((View) first).setBackgroundColor(themeColor);
                ((ColorPicker) second).setColor(themeColor);
                fragment.pendingChange = true;
                fragment.scheduleRefresh();
                return;
            }
            case 2: {
                // Sampling time back to 1 s (stored in ms), then the overlay restarts.
                AnalyzerSettingsFragment fragment = (AnalyzerSettingsFragment) owner;
                FeaturePrefs prefs = (FeaturePrefs) first;
                prefs.putFloat(fragment.requireContext(), "gamedeck_item_freeware", "sys_analyzer_sampling_time", 1000f);
                ((GameSlider) second).setValue(1f);
                AnalyzerSettingsFragment.refreshOverlay(fragment);
                return;
            }
            default: {
                // Shows the title editor row and puts the cursor at the end of the name.
                View titleRow = (View) first;
                TextView titleField = (TextView) second;
                titleRow.setVisibility(View.VISIBLE);
                titleField.requestFocus();
                if (titleField.getText() != null) {
                    try { ((android.widget.EditText) titleField).setSelection(titleField.getText().length()); } catch (Exception e) {}
                }
            }
        }
    }
}
