/*
 * Saves a slider's value to the preference chosen by index and, for the analyzer sliders, restarts
 * a running overlay through AnalyzerSettingsFragment.refreshOverlay. Index 0 is sampling time, 1
 * size, 2 background transparency and 3 top padding, all requiring an AnalyzerSettingsFragment;
 * any other index stores the gamepad feedback sound volume and requires a SettingsFragment.
 * fromUser is not checked, so every value change after the listener is attached is saved.
 */
package app.analyzer;

import android.content.Context;

import app.data.FeaturePrefs;
import app.gamedeck.collection.FocusFragment;
import settings.SettingsFragment;
import app.gamedeck.slider.GameSlider;
import com.google.android.material.slider.Slider;

public final class SliderListener implements Slider.OnChangeListener {


    // selects which preference the slider value is written to
    public final int index;
    public final FocusFragment fragment;
    public final FeaturePrefs prefs;

    public SliderListener(FocusFragment fragment, FeaturePrefs prefs, int index) {
        this.index = index;
        this.fragment = fragment;
        this.prefs = prefs;
    }


    @Override
    public final void onValueChange(Slider slider, float newValue, boolean fromUser) {

        switch (index) {
            case 1:

                GameSlider sizeSlider = (GameSlider) slider;

                AnalyzerSettingsFragment settingsFragment = (AnalyzerSettingsFragment) fragment;

                Context context = settingsFragment.requireContext();

                // Stored as the raw scale factor, for example 0.8 for 80 %.
                prefs.putFloat(context, "gamedeck_item_freeware", "sys_analyzer_size", newValue);

                settingsFragment.refreshOverlay(settingsFragment);

                return;
            case 2:

                GameSlider transparencySlider = (GameSlider) slider;

                AnalyzerSettingsFragment settingsFragment1 = (AnalyzerSettingsFragment) fragment;

                Context context1 = settingsFragment1.requireContext();

                // The cast truncates: 67.9 is stored as 67.
                prefs.putInt(context1, "gamedeck_item_freeware", "sys_analyzer_bg_transparency", (int) newValue);

                settingsFragment1.refreshOverlay(settingsFragment1);

                return;
            case 3:

                GameSlider paddingSlider = (GameSlider) slider;

                AnalyzerSettingsFragment settingsFragment3 = (AnalyzerSettingsFragment) fragment;

                Context context3 = settingsFragment3.requireContext();

                // Truncated to a whole mm before storing, so 3.7 is stored as 3.0.
                prefs.putFloat(context3, "gamedeck_item_freeware", "sys_analyzer_top_padding", (int) newValue);

                settingsFragment3.refreshOverlay(settingsFragment3);

                return;
            case 0:

                GameSlider samplingSlider = (GameSlider) slider;

                AnalyzerSettingsFragment settingsFragment2 = (AnalyzerSettingsFragment) fragment;

                Context context2 = settingsFragment2.requireContext();

                // Seconds to milliseconds: 1.5 becomes 1500, which buildOverlay casts to a 1500 ms
                // Timer period.
                prefs.putFloat(context2, "gamedeck_item_freeware", "sys_analyzer_sampling_time", newValue * 1000);

                settingsFragment2.refreshOverlay(settingsFragment2);

                return;

            default:

                GameSlider volumeSlider = (GameSlider) slider;

                // The fragment must be a SettingsFragment here or the cast throws; no overlay is
                // restarted on this path.
                SettingsFragment settingsFragment4 = (SettingsFragment) fragment;

                Context context4 = settingsFragment4.requireContext();

                prefs.putFloat(context4, "gamedeck_item_freeware", "gamepad_feedback_sound_volume", newValue);

                return;
        }
    }
}
