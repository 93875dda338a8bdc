/*
 * Supplies the Orion theme fragment's layout resource and names, and seeds its default settings.
 * getSettingsKey and getThemeName both return THEME_NAME, so settings are stored under the same
 * key that finds its ThemeRegistry config. putDefaultSettings runs the base class defaults first,
 * then writes this theme's keys to FeaturePrefs. It takes layout, dock and font values from the
 * registered ThemeConfig and fixes the rest here.
 */
package app.theme.orion;

import app.data.FeaturePrefs;

import app.theme.BaseThemeFragment;
import app.theme.ThemeConfig;
import app.theme.ThemeRegistry;

public class OrionTheme extends BaseThemeFragment {

    public static final String THEME_NAME = "gamedeck_item_orion_theme";

    @Override
    public final int getLayoutResId() {
        return 2131492937;
    }

    @Override
    public final String getSettingsKey() {
        return THEME_NAME;
    }

    @Override
    public final String getThemeName() {
        return THEME_NAME;
    }

    @Override
    public final void putDefaultSettings(FeaturePrefs featurePrefs) {
        super.putDefaultSettings(featurePrefs);

        // The registry must hold a config for THEME_NAME, since its fields are read with no null
        // check.
        ThemeConfig themeConfig = ThemeRegistry.findThemeConfig(THEME_NAME);

        featurePrefs.putString(requireContext(), THEME_NAME, "game_layout", themeConfig.gameLayout);
        featurePrefs.putString(requireContext(), THEME_NAME, "dock_type", themeConfig.dockType);
        featurePrefs.putString(requireContext(), THEME_NAME, "dock_position", themeConfig.dockPosition);
        featurePrefs.putString(requireContext(), THEME_NAME, "dock_alignment", "middle");
        featurePrefs.putString(requireContext(), THEME_NAME, "wallpaper_image", "default_wallpaper");
        // getDimension returns pixels for the current display density, so the stored cover size
        // depends on the device.
        float coverHeight = requireContext().getResources().getDimension(2131099814);
        float coverWidth = requireContext().getResources().getDimension(2131099815);
        featurePrefs.putFloat(requireContext(), THEME_NAME, "game_cover_height", coverHeight);
        featurePrefs.putFloat(requireContext(), THEME_NAME, "game_cover_width", coverWidth);
        featurePrefs.putString(requireContext(), THEME_NAME, "game_cover_aspect_ratio", "game_cover_aspect_ratio_default");
        featurePrefs.putBoolean(requireContext(), THEME_NAME, "game_cover_radius", true);
        featurePrefs.putInt(requireContext(), THEME_NAME, "font_style", themeConfig.fontStyle);
        featurePrefs.putBoolean(requireContext(), THEME_NAME, "font_uppercase", themeConfig.fontUppercase);

        // Edge LED indexes are stored as floats, 14 and 5 for this theme.
        featurePrefs.putFloat(requireContext(), THEME_NAME, "edge_led_color_index", 14.0F);
        featurePrefs.putFloat(requireContext(), THEME_NAME, "edge_led_strip_pattern_index", 5.0F);
    }
}
