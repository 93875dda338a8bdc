/*
 * Supplies the Portal theme fragment's layout resource and names, and seeds its default settings.
 * Its settings key differs from its theme name, portal: settings are written under the key while
 * the ThemeRegistry config is found by the name. putDefaultSettings runs the base class defaults
 * first and takes only layout and dock values from that config. Font, selector and edge LED values
 * are fixed here.
 */
package app.theme.portal;

import app.data.FeaturePrefs;

import app.theme.BaseThemeFragment;
import app.theme.ThemeConfig;
import app.theme.ThemeRegistry;

public class PortalTheme extends BaseThemeFragment {

    /**
     * DialogPrompt also reads its review-done flag under this key.
     */
    public static final String THEME_NAME = "gamedeck_item_freeware";

    @Override
    public final int getLayoutResId() {
        return 2131492938;
    }

    @Override
    public final String getSettingsKey() {
        return THEME_NAME;
    }

    @Override
    public final String getThemeName() {
        return "portal";
    }

    @Override
    public final void putDefaultSettings(FeaturePrefs featurePrefs) {
        super.putDefaultSettings(featurePrefs);

        // Looked up by "portal", not THEME_NAME; a missing config would fail at the first field
        // read.
        ThemeConfig themeConfig = ThemeRegistry.findThemeConfig("portal");

        featurePrefs.putString(requireContext(), THEME_NAME, "game_layout", themeConfig.gameLayout);
        featurePrefs.putString(requireContext(), THEME_NAME, "dock_type", themeConfig.dockType);
        featurePrefs.putString(requireContext(), THEME_NAME, "dock_position", themeConfig.dockPosition);
        featurePrefs.putString(requireContext(), THEME_NAME, "dock_alignment", "middle");
        featurePrefs.putString(requireContext(), THEME_NAME, "wallpaper_image", "default_wallpaper");
        // Cover size comes from dimension resources in pixels, different ones from those
        // OrionTheme reads.
        float coverHeight = requireContext().getResources().getDimension(2131099817);
        float coverWidth = requireContext().getResources().getDimension(2131099819);
        featurePrefs.putFloat(requireContext(), THEME_NAME, "game_cover_height", coverHeight);
        featurePrefs.putFloat(requireContext(), THEME_NAME, "game_cover_width", coverWidth);
        featurePrefs.putString(requireContext(), THEME_NAME, "game_cover_aspect_ratio", "game_cover_aspect_ratio_default");
        featurePrefs.putBoolean(requireContext(), THEME_NAME, "game_cover_radius", true);
        featurePrefs.putFloat(requireContext(), THEME_NAME, "game_selector_color", -1.0F);
        featurePrefs.putInt(requireContext(), THEME_NAME, "font_style", 0);
        featurePrefs.putBoolean(requireContext(), THEME_NAME, "font_uppercase", false);


        featurePrefs.putFloat(requireContext(), THEME_NAME, "edge_led_color_index", 0.0F);
        featurePrefs.putFloat(requireContext(), THEME_NAME, "edge_led_strip_pattern_index", 0.0F);

        featurePrefs.putBoolean(requireContext(), THEME_NAME, "game_selector_zoom", true);
    }
}
