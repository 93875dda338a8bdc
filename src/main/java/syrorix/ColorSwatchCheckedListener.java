/*
 * Reacts to one color swatch being checked. It saves that color's name through
 * ThemeTargetFragment.saveFgColor, unchecks the swatch the fragment recorded as selected and
 * records the new one, shows the matching preview drawable, and sets the fragment's
 * restoreOnResume flag. ThemeTargetFragment creates one instance per swatch, with indexes 0 to 7.
 * The fragment's selectedSwatch field is the state all instances share to keep a single swatch
 * checked. Uncheck events are ignored.
 */
package syrorix;

import app.data.FeaturePrefs;

import android.widget.CompoundButton;
import android.widget.ImageView;

/**
 * Every branch runs the same steps and differs only in the color name and drawable id. A new color
 * needs a case here and a matching swatch plus saved-name branch in
 * ThemeTargetFragment.onCreateView.
 */
public final class ColorSwatchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int colorIndex;
    /**
     * The owner whose selectedSwatch and restoreOnResume fields this listener updates.
     */
    public final ThemeTargetFragment fragment;
    /**
     * The store handed on to saveFgColor; onCreateView passes the mock instance when customizing
     * is not allowed.
     */
    public final FeaturePrefs settings;
    /**
     * The preview image, switched to the chosen color's drawable on each pick.
     */
    public final ImageView swatchView;

    /**
     * colorIndex picks the color: 0 white, 1 red, 2 yellow, 3 green, 4 cyan, 5 blue, 6 violet, any other
     * value pink.
     */
    public ColorSwatchCheckedListener(ThemeTargetFragment fragment, FeaturePrefs settings, ImageView swatchView, int colorIndex) {
        this.colorIndex = colorIndex;
        this.fragment = fragment;
        this.settings = settings;
        this.swatchView = swatchView;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.colorIndex) {
            case 0:
                // Only a check does work. An uncheck, including the one sent below to the previous
                // swatch's own listener, returns at once, so that call does not loop back.
                if (isChecked) {
                    ThemeTargetFragment owner = this.fragment;
                    ThemeTargetFragment.saveFgColor(owner, this.settings, "white");
                    // Clearing the previously recorded swatch keeps one box checked at a time,
                    // even though the boxes are independent CompoundButtons.
                    CompoundButton previous = owner.selectedSwatch;
                    if (previous != null) {
                        previous.setChecked(false);
                    }
                    owner.selectedSwatch = compoundButton;
                    // This is the same drawable id that onCreateView shows when the saved color is
                    // "white", so the preview matches what reopening the screen shows.
                    this.swatchView.setImageResource(2131165595);
                    this.fragment.restoreOnResume = true;
                    return;
                }
                return;
            case 1:
                if (isChecked) {
                    ThemeTargetFragment owner = this.fragment;
                    ThemeTargetFragment.saveFgColor(owner, this.settings, "red");
                    CompoundButton previous = owner.selectedSwatch;
                    if (previous != null) {
                        previous.setChecked(false);
                    }
                    owner.selectedSwatch = compoundButton;
                    this.swatchView.setImageResource(2131165593);
                    this.fragment.restoreOnResume = true;
                    return;
                }
                return;
            case 2:
                if (isChecked) {
                    ThemeTargetFragment owner = this.fragment;
                    ThemeTargetFragment.saveFgColor(owner, this.settings, "yellow");
                    CompoundButton previous = owner.selectedSwatch;
                    if (previous != null) {
                        previous.setChecked(false);
                    }
                    owner.selectedSwatch = compoundButton;
                    this.swatchView.setImageResource(2131165596);
                    this.fragment.restoreOnResume = true;
                    return;
                }
                return;
            case 3:
                if (isChecked) {
                    ThemeTargetFragment owner = this.fragment;
                    ThemeTargetFragment.saveFgColor(owner, this.settings, "green");
                    CompoundButton previous = owner.selectedSwatch;
                    if (previous != null) {
                        previous.setChecked(false);
                    }
                    owner.selectedSwatch = compoundButton;
                    this.swatchView.setImageResource(2131165591);
                    this.fragment.restoreOnResume = true;
                    return;
                }
                return;
            case 4:
                if (isChecked) {
                    ThemeTargetFragment owner = this.fragment;
                    ThemeTargetFragment.saveFgColor(owner, this.settings, "cyan");
                    CompoundButton previous = owner.selectedSwatch;
                    if (previous != null) {
                        previous.setChecked(false);
                    }
                    owner.selectedSwatch = compoundButton;
                    this.swatchView.setImageResource(2131165590);
                    this.fragment.restoreOnResume = true;
                    return;
                }
                return;
            case 5:
                if (isChecked) {
                    ThemeTargetFragment owner = this.fragment;
                    ThemeTargetFragment.saveFgColor(owner, this.settings, "blue");
                    CompoundButton previous = owner.selectedSwatch;
                    if (previous != null) {
                        previous.setChecked(false);
                    }
                    owner.selectedSwatch = compoundButton;
                    this.swatchView.setImageResource(2131165589);
                    this.fragment.restoreOnResume = true;
                    return;
                }
                return;
            case 6:
                if (isChecked) {
                    ThemeTargetFragment owner = this.fragment;
                    ThemeTargetFragment.saveFgColor(owner, this.settings, "violet");
                    CompoundButton previous = owner.selectedSwatch;
                    if (previous != null) {
                        previous.setChecked(false);
                    }
                    owner.selectedSwatch = compoundButton;
                    this.swatchView.setImageResource(2131165594);
                    this.fragment.restoreOnResume = true;
                    return;
                }
                return;
            // Reached with index 7, which onCreateView gives the pink swatch, and with any index
            // outside 0 to 6.
            default:
                if (isChecked) {
                    ThemeTargetFragment owner = this.fragment;
                    ThemeTargetFragment.saveFgColor(owner, this.settings, "pink");
                    CompoundButton previous = owner.selectedSwatch;
                    if (previous != null) {
                        previous.setChecked(false);
                    }
                    owner.selectedSwatch = compoundButton;
                    this.swatchView.setImageResource(2131165592);
                    this.fragment.restoreOnResume = true;
                    return;
                }
                return;
        }
    }
}
