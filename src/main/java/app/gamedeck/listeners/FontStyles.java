/*
 * Holds the fixed table of selectable fonts, keyed 0 to 14 with key 0 as the fallback, and applies
 * a font and letter case to an activity's theme. applyFontTheme starts from the font settings of
 * the saved theme. When customization is allowed or the settings are unlocked, it overrides them
 * with the stored font_style and font_uppercase values.
 */
package app.gamedeck.listeners;

import app.base.BaseActivity;
import app.data.FeaturePrefs;
import app.gamedeck.typeface.FontStyle;
import app.gamedeck.purchase.ViewUtils;
import app.theme.ThemeConfig;
import app.theme.ThemeRegistry;

public abstract class FontStyles {
    /**
     * The LinkedHashMap keeps insertion order, so lists built from values() follow ids 0 to 14.
     */
    public static final FontStyleMap FONTS;

    static {
        FontStyleMap fonts = new FontStyleMap();
        fonts.put(0, new FontStyle(0, 2131886382, "System default"));
        fonts.put(1, new FontStyle(1, 2131886388, "Roboto"));
        fonts.put(2, new FontStyle(2, 2131886390, "Share Tech"));
        fonts.put(3, new FontStyle(3, 2131886391, "Silkscreen"));
        fonts.put(4, new FontStyle(4, 2131886378, "Audiowide"));
        fonts.put(5, new FontStyle(5, 2131886380, "Cinzel"));
        fonts.put(6, new FontStyle(6, 2131886389, "Russo One"));
        fonts.put(7, new FontStyle(7, 2131886386, "Patrick Hand"));
        fonts.put(8, new FontStyle(8, 2131886384, "Fredoka"));
        fonts.put(9, new FontStyle(9, 2131886381, "Creepster"));
        fonts.put(10, new FontStyle(10, 2131886379, "Black Ops"));
        fonts.put(11, new FontStyle(11, 2131886392, "Space"));
        fonts.put(12, new FontStyle(12, 2131886393, "Teko"));
        fonts.put(13, new FontStyle(13, 2131886387, "Ranchers"));
        fonts.put(14, new FontStyle(14, 2131886383, "Doto"));
        FONTS = fonts;
    }

    public static void applyFontTheme(BaseActivity activity, FeaturePrefs settings) {
        try {
            // Unlike AppearanceFragment's check, an unlocked settings object also counts as custom
            // here.
            final boolean usingCustomTheme = ViewUtils.canCustomize(activity) || settings.unlocked;

            String savedThemeName = ThemeRegistry.getSavedThemeName(activity, settings);
            ThemeConfig themeConfig = ThemeRegistry.findThemeConfig(savedThemeName);
            // The theme's font is the base, and custom settings replace it below.
            FontStyle fontStyle = getFontStyle(themeConfig.fontStyle);
            if (usingCustomTheme) fontStyle = getFontStyle(settings.getInt2(activity, "gamedeck_item_custom_appearance", "font_style", 0));
            if (fontStyle == null) fontStyle = getFontStyle(0);
            // Passing true forces these style values over attributes the theme already set.
            activity.getTheme().applyStyle(fontStyle.styleRes, true);

            boolean fontUppercase = themeConfig.fontUppercase;
            if (usingCustomTheme) fontUppercase = settings.getBoolean2(activity, "gamedeck_item_custom_appearance", "font_uppercase", false);
            // One of two styles is chosen by the uppercase flag, and it is applied with force like
            // the font.
            activity.getTheme().applyStyle(fontUppercase ? 2131886394 : 2131886385, true);

        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Unknown ids, such as 99 or -1, map to the entry for id 0.
     */
    public static FontStyle getFontStyle(int fontStyle) {
        FontStyle style = FONTS.get(fontStyle);
        return style != null ? style : FONTS.get(0);
    }
}
