package darkknight;

import app.data.FeaturePrefs;

import app.gamedeck.R;

import app.theme.BaseThemeFragment;
import app.theme.ThemeConfig;
import app.theme.ThemeRegistry;

/**
 * Theme fragment whose settings key and theme name are the same string, THEME_NAME.
 */
public class DarkKnightTheme extends BaseThemeFragment {

    public static final String THEME_NAME = "gamedeck_item_dark_knight_theme";

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_theme_preview;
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

        ThemeConfig themeConfig = ThemeRegistry.findThemeConfig(THEME_NAME);

        featurePrefs.putString(requireContext(), THEME_NAME, "game_layout", themeConfig.name);
        featurePrefs.putString(requireContext(), THEME_NAME, "dock_type", themeConfig.layout);
        featurePrefs.putString(requireContext(), THEME_NAME, "dock_position", themeConfig.alignment);
        featurePrefs.putString(requireContext(), THEME_NAME, "dock_alignment", "middle");
        featurePrefs.putString(requireContext(), THEME_NAME, "wallpaper_image", "default_wallpaper");
        // The same cover dimens as the portal theme, whose cover settings these themes share.
        float coverHeight = requireContext().getResources().getDimension(themeConfig.coverHeightRes);
        float coverWidth = requireContext().getResources().getDimension(2131099819);
        featurePrefs.putFloat(requireContext(), THEME_NAME, "game_cover_height", coverHeight);
        featurePrefs.putFloat(requireContext(), THEME_NAME, "game_cover_width", coverWidth);
        featurePrefs.putString(requireContext(), THEME_NAME, "game_cover_aspect_ratio", "game_cover_aspect_ratio_default");
        featurePrefs.putBoolean(requireContext(), THEME_NAME, "game_cover_radius", themeConfig.coverRounded);
        featurePrefs.putInt(requireContext(), THEME_NAME, "font_style", themeConfig.columns);
        featurePrefs.putBoolean(requireContext(), THEME_NAME, "font_uppercase", themeConfig.highlighted);
    }
}
