/*
 * Maps theme names to layout settings and applies the saved theme's style to an activity. The
 * static block fills THEMES once, and findThemeConfig falls back to the "portal" entry for unknown
 * names. applyTheme gets the name through getSavedThemeName and calls setTheme with the matching
 * style. Some themes also add the light status bar flag or lay a colour style over the base.
 */
package app.theme;

import android.content.Context;
import android.view.View;

import app.data.FeaturePrefs;
import app.gamedeck.R;
import app.gamedeck.purchase.ViewUtils;

import app.base.BaseActivity;

import org.json.JSONObject;

import syrorix.ThemeColorTable;

public abstract class ThemeRegistry {

	/**
	 * Keyed by theme name and holding ThemeConfig values, which are cast on lookup.
	 */
	public static final StringObjectMap THEMES = new StringObjectMap();

	static {

		THEMES.put("portal", new ThemeConfig("carousel", "modern", "top", 0));

		THEMES.put("gamedeck_item_aurora_theme", new ThemeConfig("carousel", "modern", "top", 0));
		THEMES.put("gamedeck_item_dark_knight_theme", new ThemeConfig("carousel", "classic", "bottom", 0));
		THEMES.put("gamedeck_item_white_knight_theme", new ThemeConfig("carousel", "classic", "bottom", 0));
		THEMES.put("gamedeck_item_malevolous_theme", new ThemeConfig("carousel", "classic", "bottom", 0));

		// These two use the six-argument form, so their dock is always modern and at the top,
		// whatever layout they set.
		THEMES.put("gamedeck_item_target_theme", new ThemeConfig("list", false, 2131099828, 1.0F, 2, true));
		THEMES.put("gamedeck_item_orion_theme", new ThemeConfig("card", true, 2131099814, 0.6866485F, 4, false));
		THEMES.put("gamedeck_item_reverie_theme", new ThemeConfig("carousel", "evo", "top", 2));

		THEMES.put("theme_horizon", new ThemeConfig("flow", "classic", "top", 2));

		THEMES.put("theme_spades", new ThemeConfig("deck", "evo", "top", 2));
	}

	public static void applyTheme(BaseActivity activity) {
		FeaturePrefs prefs = FeaturePrefs.getInstance(activity.getApplicationContext());

		String appliedThemeName = getSavedThemeName(activity.getApplicationContext(), prefs);

		// setTheme affects only views inflated after it, so calling this after the activity sets
		// its content leaves existing views unchanged.
		if (appliedThemeName.equals("portal")) {
			activity.setTheme(R.style.AppTheme_Portal);
		} else if (appliedThemeName.equals("gamedeck_item_aurora_theme")) {
			activity.setTheme(R.style.AppTheme_Aurora);
		} else if (appliedThemeName.equals("gamedeck_item_dark_knight_theme")) {
			activity.setTheme(R.style.AppTheme_DarkKnight);
		} else if (appliedThemeName.equals("gamedeck_item_white_knight_theme")) {
			// ORs the light status bar flag into the current UI flags, keeping the others.
			int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
			flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			activity.getWindow().getDecorView().setSystemUiVisibility(flags);
			activity.setTheme(R.style.AppTheme_WhiteKnight);
		} else if (appliedThemeName.equals("gamedeck_item_malevolous_theme")) {
			int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
			flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			activity.getWindow().getDecorView().setSystemUiVisibility(flags);
			activity.setTheme(R.style.AppTheme_Malevolous);
		} else if (appliedThemeName.equals("gamedeck_item_target_theme")) {
			activity.setTheme(R.style.AppTheme_Target);
			try {
				// The fg_color name comes from stored extras, with yellow as the default.
				// ThemeColorTable maps it to a style that is applied over the base with force
				// true. An unknown name yields null, and unboxing it throws; the catch logs this
				// and only the base Target style remains.
				JSONObject themeSettings = prefs.getJson(activity.getApplicationContext(),
					"gamedeck_item_target_theme",
					"theme_target_extras", new JSONObject("{\"fg_color\":yellow}"));
				int newColorID = (Integer) ThemeColorTable.colorResIds.get(themeSettings.getString("fg_color"));
				activity.getTheme().applyStyle(newColorID, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (appliedThemeName.equals("gamedeck_item_orion_theme")) {
			activity.setTheme(R.style.AppTheme_Orion);
		} else if (appliedThemeName.equals("gamedeck_item_reverie_theme")) {
			activity.setTheme(R.style.AppTheme_Reverie);
		} else if (appliedThemeName.equals("theme_horizon")) {
			activity.setTheme(R.style.AppTheme_Horizon);
		} else if (appliedThemeName.equals("theme_spades")) {
			activity.setTheme(R.style.AppTheme_Spades);
		} else {
			activity.setTheme(R.style.AppTheme_Portal);
		}
	}

	public static ThemeConfig findThemeConfig(String theme) {
		// An unknown name gives the portal config, so the result is non-null as long as "portal"
		// stays registered.
		ThemeConfig themeConfig = (ThemeConfig) THEMES.get(theme);
		if (themeConfig == null) {
			themeConfig = (ThemeConfig) THEMES.get("portal");
		}

		return themeConfig;
	}

	public static String getSavedThemeName(Context context, FeaturePrefs prefs) {
		// Reads under the fixed key "gamedeck_item_freeware", not a theme's settings key. When
		// customization is not allowed, the stored choice is ignored and "portal" is returned.
		String applyTheme = prefs.getString(context, "gamedeck_item_freeware",
			"theme", "portal");

		if (ViewUtils.canCustomize(context)) {
			return applyTheme;
		}

		return "portal";
	}
}
