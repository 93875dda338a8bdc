package priderel;

import android.widget.RadioGroup;

import app.analyzer.AnalyzerSettingsFragment;
import app.analyzer.UnitPrefixSetting;
import app.data.FeaturePrefs;
import app.gamedeck.R;

/**
 * Units radio group of the analyzer settings (kind 1): "decimal" turns the unit prefix conversion
 * on, "base_2" off. The cached setting takes the new value and a running overlay restarts.
 */
public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final AnalyzerSettingsFragment fragment;
    public final FeaturePrefs prefs;
    public final int kind;

    public RadioCheckListener(AnalyzerSettingsFragment fragment, FeaturePrefs prefs, int kind) {
        this.fragment = fragment;
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean enabled = checkedId == R.id.decimal;
        prefs.putBoolean(fragment.requireContext(), "gamedeck_item_freeware", "sys_analyzer_enable_unit_prefix_conversion", enabled);
        UnitPrefixSetting.getInstance(fragment.requireContext()).unitPrefixEnabled = enabled;
        AnalyzerSettingsFragment.refreshOverlay(fragment);
    }
}
