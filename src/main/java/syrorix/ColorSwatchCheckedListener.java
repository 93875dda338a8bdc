package syrorix;

import app.data.FeaturePrefs;

import android.widget.CompoundButton;
import android.widget.ImageView;

/**
 * Saves one foreground color when its swatch is checked, and keeps only one swatch checked at a
 * time.
 */
public final class ColorSwatchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int colorIndex;
    public final ThemeTargetFragment fragment;
    public final FeaturePrefs settings;
    public final ImageView swatchView;

    /**
     * i picks the color: 0 white, 1 red, 2 yellow, 3 green, 4 cyan, 5 blue, 6 violet, any other
     * value pink.
     */
    public ColorSwatchCheckedListener(ThemeTargetFragment themeTargetFragment, FeaturePrefs featurePrefs, ImageView imageView, int i) {
        this.colorIndex = i;
        this.fragment = themeTargetFragment;
        this.settings = featurePrefs;
        this.swatchView = imageView;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Unchecking does nothing here; a swatch is cleared only when another one is checked.
        switch (this.colorIndex) {
            case 0:
                if (z) {
                    FeaturePrefs featurePrefs = this.settings;
                    ThemeTargetFragment themeTargetFragment = this.fragment;
                    // The color is saved before the previous swatch is cleared.
                    ThemeTargetFragment.saveFgColor(themeTargetFragment, featurePrefs, "white");
                    CompoundButton compoundButton2 = themeTargetFragment.selectedSwatch;
                    if (compoundButton2 != null) {
                        // This fires the previous swatch's listener with false, which returns
                        // without saving.
                        compoundButton2.setChecked(false);
                    }
                    // Recording the new swatch lets the next check clear it.
                    themeTargetFragment.selectedSwatch = compoundButton;
                    // The preview image for each color must match the one ThemeTargetFragment
                    // shows for the same saved name.
                    this.swatchView.setImageResource(2131165595);
                    this.fragment.restoreOnResume = true;
                    return;
                }
                return;
            case 1:
                if (z) {
                    FeaturePrefs featurePrefs2 = this.settings;
                    ThemeTargetFragment themeTargetFragment2 = this.fragment;
                    ThemeTargetFragment.saveFgColor(themeTargetFragment2, featurePrefs2, "red");
                    CompoundButton compoundButton3 = themeTargetFragment2.selectedSwatch;
                    if (compoundButton3 != null) {
                        compoundButton3.setChecked(false);
                    }
                    themeTargetFragment2.selectedSwatch = compoundButton;
                    this.swatchView.setImageResource(2131165593);
                    this.fragment.restoreOnResume = true;
                    return;
                }
                return;
            case 2:
                if (z) {
                    FeaturePrefs featurePrefs3 = this.settings;
                    ThemeTargetFragment themeTargetFragment3 = this.fragment;
                    ThemeTargetFragment.saveFgColor(themeTargetFragment3, featurePrefs3, "yellow");
                    CompoundButton compoundButton4 = themeTargetFragment3.selectedSwatch;
                    if (compoundButton4 != null) {
                        compoundButton4.setChecked(false);
                    }
                    themeTargetFragment3.selectedSwatch = compoundButton;
                    this.swatchView.setImageResource(2131165596);
                    this.fragment.restoreOnResume = true;
                    return;
                }
                return;
            case 3:
                if (z) {
                    FeaturePrefs featurePrefs4 = this.settings;
                    ThemeTargetFragment themeTargetFragment4 = this.fragment;
                    ThemeTargetFragment.saveFgColor(themeTargetFragment4, featurePrefs4, "green");
                    CompoundButton compoundButton5 = themeTargetFragment4.selectedSwatch;
                    if (compoundButton5 != null) {
                        compoundButton5.setChecked(false);
                    }
                    themeTargetFragment4.selectedSwatch = compoundButton;
                    this.swatchView.setImageResource(2131165591);
                    this.fragment.restoreOnResume = true;
                    return;
                }
                return;
            case 4:
                if (z) {
                    FeaturePrefs featurePrefs5 = this.settings;
                    ThemeTargetFragment themeTargetFragment5 = this.fragment;
                    ThemeTargetFragment.saveFgColor(themeTargetFragment5, featurePrefs5, "cyan");
                    CompoundButton compoundButton6 = themeTargetFragment5.selectedSwatch;
                    if (compoundButton6 != null) {
                        compoundButton6.setChecked(false);
                    }
                    themeTargetFragment5.selectedSwatch = compoundButton;
                    this.swatchView.setImageResource(2131165590);
                    this.fragment.restoreOnResume = true;
                    return;
                }
                return;
            case 5:
                if (z) {
                    FeaturePrefs featurePrefs6 = this.settings;
                    ThemeTargetFragment themeTargetFragment6 = this.fragment;
                    ThemeTargetFragment.saveFgColor(themeTargetFragment6, featurePrefs6, "blue");
                    CompoundButton compoundButton7 = themeTargetFragment6.selectedSwatch;
                    if (compoundButton7 != null) {
                        compoundButton7.setChecked(false);
                    }
                    themeTargetFragment6.selectedSwatch = compoundButton;
                    this.swatchView.setImageResource(2131165589);
                    this.fragment.restoreOnResume = true;
                    return;
                }
                return;
            case 6:
                if (z) {
                    FeaturePrefs featurePrefs7 = this.settings;
                    ThemeTargetFragment themeTargetFragment7 = this.fragment;
                    ThemeTargetFragment.saveFgColor(themeTargetFragment7, featurePrefs7, "violet");
                    CompoundButton compoundButton8 = themeTargetFragment7.selectedSwatch;
                    if (compoundButton8 != null) {
                        compoundButton8.setChecked(false);
                    }
                    themeTargetFragment7.selectedSwatch = compoundButton;
                    this.swatchView.setImageResource(2131165594);
                    this.fragment.restoreOnResume = true;
                    return;
                }
                return;
            // Index 7 and any out-of-range index both select pink.
            default:
                if (z) {
                    FeaturePrefs featurePrefs8 = this.settings;
                    ThemeTargetFragment themeTargetFragment8 = this.fragment;
                    ThemeTargetFragment.saveFgColor(themeTargetFragment8, featurePrefs8, "pink");
                    CompoundButton compoundButton9 = themeTargetFragment8.selectedSwatch;
                    if (compoundButton9 != null) {
                        compoundButton9.setChecked(false);
                    }
                    themeTargetFragment8.selectedSwatch = compoundButton;
                    this.swatchView.setImageResource(2131165592);
                    this.fragment.restoreOnResume = true;
                    return;
                }
                return;
        }
    }
}
