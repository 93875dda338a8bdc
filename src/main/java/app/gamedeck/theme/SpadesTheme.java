/*
 * A theme fragment that reports theme_spades as its name and, when asked for defaults, stores the
 * Spades layout, dock and cover settings under its settings key. putDefaultSettings first runs the
 * base defaults, then copies the layout and dock values from the registry config and sets fixed
 * alignment, wallpaper and cover options.
 */
package app.gamedeck.theme;

import app.gamedeck.R;

import app.theme.BaseThemeFragment;
import app.theme.ThemeConfig;
import app.theme.ThemeRegistry;
import app.data.FeaturePrefs;

public class SpadesTheme extends BaseThemeFragment {
    @Override
    public final String getThemeName() {
        return "theme_spades";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.item_fragment_theme_spades;
    }

    @Override
    public final String getSettingsKey() {
        // Every default written below is stored under this key.
        return "gamedeck_lifetime_license";
    }

    @Override
    public final void putDefaultSettings(FeaturePrefs featurePrefs) {
        super.putDefaultSettings(featurePrefs);
        // The registry must hold a config for theme_spades, because a null result throws at the
        // first config read.
        ThemeConfig config = ThemeRegistry.findThemeConfig("theme_spades");
        String settingsKey = getSettingsKey();

        // requireContext() throws IllegalStateException when the fragment is not attached, so
        // defaults can only be written while it is attached.
        featurePrefs.putString(requireContext(), settingsKey, "game_layout", config.gameLayout);
        featurePrefs.putString(requireContext(), settingsKey, "dock_type", config.dockType);
        featurePrefs.putString(requireContext(), settingsKey, "dock_position", config.dockPosition);
        featurePrefs.putString(requireContext(), settingsKey, "dock_alignment", "middle");
        featurePrefs.putString(requireContext(), settingsKey, "wallpaper_image", "default_wallpaper");

        // getDimension returns pixels already scaled for display density, so the stored floats
        // depend on the device. The default cover height and width, as the other themes store.
        float coverHeight = requireContext().getResources().getDimension(2131099817);
        float coverWidth = requireContext().getResources().getDimension(2131099819);
        
        featurePrefs.putFloat(requireContext(), settingsKey, "game_cover_height", coverHeight);
        featurePrefs.putFloat(requireContext(), settingsKey, "game_cover_width", coverWidth);
        // The aspect ratio is stored as an option key string, not as a number.
        featurePrefs.putString(requireContext(), settingsKey, "game_cover_aspect_ratio", "game_cover_aspect_ratio_default");
        // The cover radius is stored as an on/off flag, not as a size.
        featurePrefs.putBoolean(requireContext(), settingsKey, "game_cover_radius", true);
    }
}
