/*
 * Reacts to a checkbox or switch toggle in one of two ways, chosen by kind. Kind 0 saves the
 * uppercase-font flag in the custom appearance settings, applies all-caps to two preview text
 * views and asks the appearance screen to refresh. Any other kind flips one named metric inside
 * the analyzer's stored JSON metrics object and then redraws the analyzer overlay.
 */
package app.gamedeck.listeners;

import android.widget.TextView;

import app.data.FeaturePrefs;
import app.analyzer.AnalyzerSettingsFragment;
import app.gamedeck.collection.FocusFragment;

public final class ActionCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    // Selects which of the toggle actions below this instance performs.
    public final int kind;
    /**
     * host is cast to AppearanceFragment for kind 0 and to AnalyzerSettingsFragment otherwise, so
     * the caller must pass the fragment that matches kind.
     */
    public final FocusFragment host;
    public final Object target;
    public final Object extra;

    public ActionCheckedListener(FocusFragment host, Object target, Object extra, int kind) { this.kind = kind; this.host = host; this.target = target; this.extra = extra; }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton btn, boolean checked) {
        switch (kind) {
            case 0: {
                AppearanceFragment fragment = (AppearanceFragment) this.host;
                fragment.appearanceSettings.putBoolean(fragment.requireContext(), "gamedeck_item_custom_appearance", "font_uppercase", checked);
                ((TextView) this.target).setAllCaps(checked);
                ((TextView) this.extra).setAllCaps(checked);
                // Both flags are set before scheduleRefresh so that the scheduled refresh sees a
                // pending font change.
                fragment.pendingChange = true;
                fragment.pendingFont = true;
                fragment.scheduleRefresh();
                break;
            }
            default: {
                FeaturePrefs prefs = (FeaturePrefs) this.target;
                AnalyzerSettingsFragment fragment = (AnalyzerSettingsFragment) this.host;
                // Used as the default when no metrics object is stored yet, so every metric starts
                // enabled; the same literal is passed again to putJson.
                String jsonStr = "{\"fps\":true,\"ram\":true,\"power\":true,\"current\":true,\"discharge\":true,\"download\":true,\"upload\":true}";
                try {
                    org.json.JSONObject metrics = prefs.getJson(fragment.requireContext(), "gamedeck_item_freeware", "sys_analyzer_metrics", new org.json.JSONObject(jsonStr));
                    // extra is the metric key, for example "ram": unchecking turns
                    // {"ram":true,...} into {"ram":false,...}, and the other keys keep their
                    // values.
                    metrics.put((String) this.extra, checked);
                    prefs.putJson(fragment.requireContext(), "gamedeck_item_freeware", "sys_analyzer_metrics", metrics, new org.json.JSONObject(jsonStr));
                    AnalyzerSettingsFragment.refreshOverlay(fragment);
                } catch (Exception e) {}
                break;
            }
        }
    }
}
