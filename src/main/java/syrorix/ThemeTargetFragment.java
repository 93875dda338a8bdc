/*
 * Settings screen for the target theme. It writes the theme's default settings, restores the saved
 * foreground color into eight swatches, and wires each swatch to a ColorSwatchCheckedListener that
 * saves new picks. The color is stored as fg_color inside a JSON object under theme_target_extras
 * in the gamedeck_item_target_theme group; onCreateView reads it and saveFgColor writes it.
 */
package syrorix;

import app.data.FeaturePrefs;
import app.gamedeck.purchase.ViewUtils;
import app.theme.BaseThemeFragment;
import app.theme.ThemeConfig;
import app.theme.ThemeRegistry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import org.json.JSONObject;

public class ThemeTargetFragment extends BaseThemeFragment {
    /**
     * The currently checked swatch, shared with the listeners, which uncheck it and replace it; it
     * stays null when no saved color matched.
     */
    public CompoundButton selectedSwatch;

    /**
     * Called by the listeners with a color name; any JSON or preference error is printed and not
     * rethrown.
     */
    public static void saveFgColor(ThemeTargetFragment fragment, FeaturePrefs prefs, String colorName) {
        try {
            JSONObject extras = new JSONObject();
            extras.put("fg_color", colorName);
            // The last argument is a default object; org.json reads the unquoted yellow as the
            // string "yellow".
            prefs.putJson(fragment.requireContext(), "gamedeck_item_target_theme", "theme_target_extras", extras, new JSONObject("{\"fg_color\":yellow}"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void putDefaultSettings(FeaturePrefs featurePrefs) {
        super.putDefaultSettings(featurePrefs);
        ThemeConfig findThemeConfig = ThemeRegistry.findThemeConfig("gamedeck_item_target_theme");
        featurePrefs.putString(requireContext(), "gamedeck_item_target_theme", "game_layout", findThemeConfig.gameLayout);
        featurePrefs.putString(requireContext(), "gamedeck_item_target_theme", "dock_type", findThemeConfig.dockType);
        featurePrefs.putString(requireContext(), "gamedeck_item_target_theme", "dock_position", findThemeConfig.dockPosition);
        featurePrefs.putString(requireContext(), "gamedeck_item_target_theme", "dock_alignment", "middle");
        featurePrefs.putString(requireContext(), "gamedeck_item_target_theme", "wallpaper_image", "default_wallpaper");
        // getDimension returns pixels, so the stored cover size follows the device density.
        float coverHeight = requireContext().getResources().getDimension(2131099828);
        float coverWidth = requireContext().getResources().getDimension(2131099831);
        featurePrefs.putFloat(requireContext(), "gamedeck_item_target_theme", "game_cover_height", coverHeight);
        featurePrefs.putFloat(requireContext(), "gamedeck_item_target_theme", "game_cover_width", coverWidth);
        featurePrefs.putString(requireContext(), "gamedeck_item_target_theme", "game_cover_aspect_ratio", "game_cover_aspect_ratio_1to1");
        featurePrefs.putBoolean(requireContext(), "gamedeck_item_target_theme", "game_cover_radius", findThemeConfig.coverRounded);
        featurePrefs.putInt(requireContext(), "gamedeck_item_target_theme", "font_style", findThemeConfig.fontStyle);
        featurePrefs.putBoolean(requireContext(), "gamedeck_item_target_theme", "font_uppercase", findThemeConfig.fontUppercase);
    }

    @Override
    public final String getSettingsKey() {
        return "gamedeck_item_target_theme";
    }

    @Override
    public final int getLayoutResId() {
        return 2131492946;
    }

    @Override
    public final String getThemeName() {
        return "gamedeck_item_target_theme";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // When customizing is not allowed, the screen reads and writes through a mock instance
        // instead of the shared one.
        FeaturePrefs featurePrefs = ViewUtils.canCustomize(requireContext()) ? FeaturePrefs.getInstance(requireContext()) : FeaturePrefs.createMockInstance(requireContext());
        ImageView preview = root.findViewById(2131296640);
        CompoundButton whiteBox = root.findViewById(2131297039);
        CompoundButton redBox = root.findViewById(2131297037);
        CompoundButton yellowBox = root.findViewById(2131297040);
        CompoundButton greenBox = root.findViewById(2131297035);
        CompoundButton cyanBox = root.findViewById(2131297034);
        CompoundButton blueBox = root.findViewById(2131297033);
        CompoundButton violetBox = root.findViewById(2131297038);
        CompoundButton pinkBox = root.findViewById(2131297036);
        try {
            // If the stored object lacks fg_color, getString throws, and the catch below leaves
            // every swatch unchecked and selectedSwatch null.
            String fgColor = featurePrefs.getJson(requireContext(), "gamedeck_item_target_theme", "theme_target_extras", new JSONObject("{\"fg_color\":yellow}")).getString("fg_color");
            // A name outside the eight known ones matches no branch, with the same result as a
            // missing one.
            if (fgColor.equals("white")) {
                whiteBox.setChecked(true);
                this.selectedSwatch = whiteBox;
                preview.setImageResource(2131165595);
            } else if (fgColor.equals("red")) {
                redBox.setChecked(true);
                this.selectedSwatch = redBox;
                preview.setImageResource(2131165593);
            } else if (fgColor.equals("yellow")) {
                yellowBox.setChecked(true);
                this.selectedSwatch = yellowBox;
                preview.setImageResource(2131165596);
            } else if (fgColor.equals("green")) {
                greenBox.setChecked(true);
                this.selectedSwatch = greenBox;
                preview.setImageResource(2131165591);
            } else if (fgColor.equals("cyan")) {
                cyanBox.setChecked(true);
                this.selectedSwatch = cyanBox;
                preview.setImageResource(2131165590);
            } else if (fgColor.equals("blue")) {
                blueBox.setChecked(true);
                this.selectedSwatch = blueBox;
                preview.setImageResource(2131165589);
            } else if (fgColor.equals("violet")) {
                violetBox.setChecked(true);
                this.selectedSwatch = violetBox;
                preview.setImageResource(2131165594);
            } else if (fgColor.equals("pink")) {
                pinkBox.setChecked(true);
                this.selectedSwatch = pinkBox;
                preview.setImageResource(2131165592);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listeners are attached only after the saved color is restored, so the setChecked(true)
        // above does not call saveFgColor or set restoreOnResume.
        whiteBox.setOnCheckedChangeListener(new ColorSwatchCheckedListener(this, featurePrefs, preview, 0));
        redBox.setOnCheckedChangeListener(new ColorSwatchCheckedListener(this, featurePrefs, preview, 1));
        yellowBox.setOnCheckedChangeListener(new ColorSwatchCheckedListener(this, featurePrefs, preview, 2));
        greenBox.setOnCheckedChangeListener(new ColorSwatchCheckedListener(this, featurePrefs, preview, 3));
        cyanBox.setOnCheckedChangeListener(new ColorSwatchCheckedListener(this, featurePrefs, preview, 4));
        blueBox.setOnCheckedChangeListener(new ColorSwatchCheckedListener(this, featurePrefs, preview, 5));
        violetBox.setOnCheckedChangeListener(new ColorSwatchCheckedListener(this, featurePrefs, preview, 6));
        // Index 7 picks pink through the listener's default branch.
        pinkBox.setOnCheckedChangeListener(new ColorSwatchCheckedListener(this, featurePrefs, preview, 7));
        return root;
    }
}
