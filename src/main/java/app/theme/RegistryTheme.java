package app.theme;

import app.data.FeaturePrefs;

import app.gamedeck.R;

/**
 * A theme screen built from its ThemeRegistry entry alone (its preview layout, dock and cover
 * defaults): the themes whose settings key and theme name are the same string, themeName.
 */
public abstract class RegistryTheme extends BaseThemeFragment {

    public final String themeName;

    public RegistryTheme(String themeName) {
        this.themeName = themeName;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_theme_preview;
    }

    @Override
    public final String getSettingsKey() {
        return themeName;
    }

    @Override
    public final String getThemeName() {
        return themeName;
    }

    @Override
    public final void putDefaultSettings(FeaturePrefs featurePrefs) {
        super.putDefaultSettings(featurePrefs);

        ThemeConfig themeConfig = ThemeRegistry.findThemeConfig(themeName);

        featurePrefs.putString(requireContext(), themeName, "game_layout", themeConfig.gameLayout);
        featurePrefs.putString(requireContext(), themeName, "dock_type", themeConfig.dockType);
        featurePrefs.putString(requireContext(), themeName, "dock_position", themeConfig.dockPosition);
        featurePrefs.putString(requireContext(), themeName, "dock_alignment", "middle");
        featurePrefs.putString(requireContext(), themeName, "wallpaper_image", "default_wallpaper");
        // The same cover dimens as the portal theme, whose cover settings these themes share.
        float coverHeight = requireContext().getResources().getDimension(themeConfig.coverHeightRes);
        float coverWidth = requireContext().getResources().getDimension(2131099819);
        featurePrefs.putFloat(requireContext(), themeName, "game_cover_height", coverHeight);
        featurePrefs.putFloat(requireContext(), themeName, "game_cover_width", coverWidth);
        featurePrefs.putString(requireContext(), themeName, "game_cover_aspect_ratio", "game_cover_aspect_ratio_default");
        featurePrefs.putBoolean(requireContext(), themeName, "game_cover_radius", themeConfig.coverRounded);
        featurePrefs.putInt(requireContext(), themeName, "font_style", themeConfig.fontStyle);
        featurePrefs.putBoolean(requireContext(), themeName, "font_uppercase", themeConfig.fontUppercase);
    }
}
