package app.gamedeck.listeners;

import android.widget.CompoundButton;

import app.gamedeck.collection.FocusFragment;
import app.gamedeck.controller.GamepadFragment;

/// Handler bound to its owning fragment and a type discriminator.
public final class WallpaperFitListener implements CompoundButton.OnCheckedChangeListener {

    /// Dispatch discriminator selecting the handling strategy.
    public final int kind;
    public final FocusFragment owner;

    /**
     * owner is cast according to kind. Kind 0 needs an AppearanceFragment and any other kind a
     * GamepadFragment, or onCheckedChanged throws ClassCastException.
     */
    public WallpaperFitListener(FocusFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                AppearanceFragment fragment = (AppearanceFragment) owner;
                fragment.appearanceSettings.putBoolean(fragment.requireContext(), "gamedeck_item_custom_appearance", "wallpaper_fit", isChecked);
                // This also sets pendingChange, as the dock and title radio cases do.
                fragment.pendingChange = true;
                fragment.scheduleRefresh();
                return;
            default:
                GamepadFragment owner = (GamepadFragment) this.owner;
/* out of the build: first-commit code that no job reaches
                int stateFlags = GamepadFragment.stateFlags;
*/
                owner.setPlotMode(isChecked);
        }
    }
}
