/*
 * Saves a checkbox state to FeaturePrefs, with the key chosen by mode. Mode 0 treats the host as a
 * GameDeckSettingsFragment and stores the auto-download-covers flag. Any other mode treats the
 * host as an AnalyzerSettingsFragment, stores the chart flag and then refreshes that fragment's
 * overlay.
 */
package app.gamedeck.ui;

import android.content.Context;
import android.widget.CompoundButton;

import app.analyzer.AnalyzerSettingsFragment;
import app.data.FeaturePrefs;
import app.gamedeck.collection.FocusFragment;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final FocusFragment host;
    public final FeaturePrefs prefs;
    /**
     * The host is cast according to mode, so a mode that does not match the host's real class
     * throws ClassCastException on the first toggle.
     */
    public final int mode;

    public CheckChangeListener(FocusFragment host, FeaturePrefs prefs, int mode) {
        this.mode = mode;
        this.host = host;
        this.prefs = prefs;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.mode) {
            case 0:
                Context context = ((GameDeckSettingsFragment) this.host).requireContext();
                this.prefs.putBoolean(context, "gamedeck_item_freeware", "game_art_downloader_auto_download_covers", checked);
                return;

            default:
                AnalyzerSettingsFragment fragment = (AnalyzerSettingsFragment) this.host;
                Context analyzerContext = fragment.requireContext();
                this.prefs.putBoolean(analyzerContext, "gamedeck_item_freeware", "sys_analyzer_enable_chart", checked);
                // The overlay is refreshed only after the new value has been written.
                AnalyzerSettingsFragment.refreshOverlay(fragment);
                return;
        }
    }
}
