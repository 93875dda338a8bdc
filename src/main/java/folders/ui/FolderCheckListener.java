/*
 * Saves one checkbox of FolderSettingsFragment. Each instance gets a kind when it is built. When
 * its checkbox is toggled, it writes the new state under the matching folder key in the owner's
 * prefs. It then calls scheduleRefresh on the owner, so quick toggles lead to one delayed refresh.
 */
package folders.ui;

import android.widget.CompoundButton;

import app.gamedeck.purchase.ViewUtils;

public final class FolderCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Chooses the key: 0 is folder_enable, 1 is include-all, 2 is include-apps, and any other
     * value is include-shortcuts.
     */
    public final int kind;
    public final FolderSettingsFragment owner;

    public FolderCheckListener(FolderSettingsFragment owner, int kind) {

        this.kind = kind;
        this.owner = owner;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                // Only the enable switch checks access. Without access nothing is stored, and the
                // offer panel is shown instead if the owner has bound one.
                if (!ViewUtils.canCustomize(owner.getContext())) {
                    if (owner.offerView != null) {
                        owner.offerView.showPanel();
                    }
                } else {
                    owner.prefs.putBoolean(buttonView.getContext(), "gamedeck_lifetime_license", "folder_enable", isChecked);
                    FolderSettingsFragment.scheduleRefresh(owner);
                }
                break;
            case 1:
                owner.prefs.putBoolean(buttonView.getContext(), "gamedeck_lifetime_license", "folder_include_folder_all", isChecked);
                FolderSettingsFragment.scheduleRefresh(owner);
                break;
            case 2:
                owner.prefs.putBoolean(buttonView.getContext(), "gamedeck_lifetime_license", "folder_include_folder_apps", isChecked);
                FolderSettingsFragment.scheduleRefresh(owner);
                break;
            default:
                owner.prefs.putBoolean(buttonView.getContext(), "gamedeck_lifetime_license", "folder_include_folder_shortcuts", isChecked);
                FolderSettingsFragment.scheduleRefresh(owner);
                break;
        }
    }
}
