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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import org.json.JSONObject;

/**
 * Settings screen for the target theme. All its preferences are stored under
 * "gamedeck_item_target_theme".
 */
public class ThemeTargetFragment extends BaseThemeFragment {
    public CompoundButton selectedSwatch;

    /**
     * Stores the color name as fg_color in the theme extras JSON. Any error is only printed, so
     * the previously saved value stays.
     */
    public static void saveFgColor(ThemeTargetFragment themeTargetFragment, FeaturePrefs featurePrefs, String str) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("fg_color", str);
            // The last argument is the default extras, with yellow as fg_color.
            featurePrefs.putJson(themeTargetFragment.requireContext(), "gamedeck_item_target_theme", "theme_target_extras", jSONObject, new JSONObject("{\"fg_color\":yellow}"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void putDefaultSettings(FeaturePrefs featurePrefs) {
        super.putDefaultSettings(featurePrefs);
        // Defaults come from the registered theme config plus fixed values.
        ThemeConfig findThemeConfig = ThemeRegistry.findThemeConfig("gamedeck_item_target_theme");
        featurePrefs.putString(requireContext(), "gamedeck_item_target_theme", "game_layout", findThemeConfig.gameLayout);
        featurePrefs.putString(requireContext(), "gamedeck_item_target_theme", "dock_type", findThemeConfig.dockType);
        featurePrefs.putString(requireContext(), "gamedeck_item_target_theme", "dock_position", findThemeConfig.dockPosition);
        featurePrefs.putString(requireContext(), "gamedeck_item_target_theme", "dock_alignment", "middle");
        featurePrefs.putString(requireContext(), "gamedeck_item_target_theme", "wallpaper_image", "default_wallpaper");
        // getDimension returns pixels for the current display, so the saved cover size depends on
        // the device.
        float dimension = requireContext().getResources().getDimension(2131099828);
        float dimension2 = requireContext().getResources().getDimension(2131099831);
        featurePrefs.putFloat(requireContext(), "gamedeck_item_target_theme", "game_cover_height", dimension);
        featurePrefs.putFloat(requireContext(), "gamedeck_item_target_theme", "game_cover_width", dimension2);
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
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Uses the real prefs only when customization is allowed, and a mock instance otherwise.
        FeaturePrefs featurePrefs = ViewUtils.canCustomize(requireContext()) ? FeaturePrefs.getInstance(requireContext()) : FeaturePrefs.createMockInstance(requireContext());
        ImageView imageView = (ImageView) onCreateView.findViewById(2131296640);
        // The eight boxes follow the same order as the color indexes 0 to 7 given to
        // ColorSwatchCheckedListener below.
        CompoundButton compoundButton = (CheckBox) onCreateView.findViewById(2131297039);
        CompoundButton compoundButton2 = (CheckBox) onCreateView.findViewById(2131297037);
        CompoundButton compoundButton3 = (CheckBox) onCreateView.findViewById(2131297040);
        CompoundButton compoundButton4 = (CheckBox) onCreateView.findViewById(2131297035);
        CompoundButton compoundButton5 = (CheckBox) onCreateView.findViewById(2131297034);
        CompoundButton compoundButton6 = (CheckBox) onCreateView.findViewById(2131297033);
        CompoundButton compoundButton7 = (CheckBox) onCreateView.findViewById(2131297038);
        CompoundButton compoundButton8 = (CheckBox) onCreateView.findViewById(2131297036);
        try {
            // A stored name outside the eight colors checks no swatch and leaves selectedSwatch
            // null.
            String string = featurePrefs.getJson(requireContext(), "gamedeck_item_target_theme", "theme_target_extras", new JSONObject("{\"fg_color\":yellow}")).getString("fg_color");
            if (string.equals("white")) {
                compoundButton.setChecked(true);
                this.selectedSwatch = compoundButton;
                imageView.setImageResource(2131165595);
            } else if (string.equals("red")) {
                compoundButton2.setChecked(true);
                this.selectedSwatch = compoundButton2;
                imageView.setImageResource(2131165593);
            } else if (string.equals("yellow")) {
                compoundButton3.setChecked(true);
                this.selectedSwatch = compoundButton3;
                imageView.setImageResource(2131165596);
            } else if (string.equals("green")) {
                compoundButton4.setChecked(true);
                this.selectedSwatch = compoundButton4;
                imageView.setImageResource(2131165591);
            } else if (string.equals("cyan")) {
                compoundButton5.setChecked(true);
                this.selectedSwatch = compoundButton5;
                imageView.setImageResource(2131165590);
            } else if (string.equals("blue")) {
                compoundButton6.setChecked(true);
                this.selectedSwatch = compoundButton6;
                imageView.setImageResource(2131165589);
            } else if (string.equals("violet")) {
                compoundButton7.setChecked(true);
                this.selectedSwatch = compoundButton7;
                imageView.setImageResource(2131165594);
            } else if (string.equals("pink")) {
                compoundButton8.setChecked(true);
                this.selectedSwatch = compoundButton8;
                imageView.setImageResource(2131165592);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listeners are attached only after the saved swatch is checked, so restoring it triggers
        // no save and does not set restoreOnResume.
        compoundButton.setOnCheckedChangeListener(new ColorSwatchCheckedListener(this, featurePrefs, imageView, 0));
        compoundButton2.setOnCheckedChangeListener(new ColorSwatchCheckedListener(this, featurePrefs, imageView, 1));
        compoundButton3.setOnCheckedChangeListener(new ColorSwatchCheckedListener(this, featurePrefs, imageView, 2));
        compoundButton4.setOnCheckedChangeListener(new ColorSwatchCheckedListener(this, featurePrefs, imageView, 3));
        compoundButton5.setOnCheckedChangeListener(new ColorSwatchCheckedListener(this, featurePrefs, imageView, 4));
        compoundButton6.setOnCheckedChangeListener(new ColorSwatchCheckedListener(this, featurePrefs, imageView, 5));
        compoundButton7.setOnCheckedChangeListener(new ColorSwatchCheckedListener(this, featurePrefs, imageView, 6));
        compoundButton8.setOnCheckedChangeListener(new ColorSwatchCheckedListener(this, featurePrefs, imageView, 7));
        return onCreateView;
    }
}
