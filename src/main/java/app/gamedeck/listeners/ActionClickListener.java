/*
 * Handles clicks on the appearance screen's size, wallpaper, banner and cover-size controls, and
 * the int kind chooses which action runs against the host fragment. Most actions write a value
 * into host.appearanceSettings under the "gamedeck_item_custom_appearance" group, update the
 * matching widgets, then set host.pendingChange and call host.scheduleRefresh. Kinds 1 to 3 first
 * clear the wallpaper checks through AppearanceFragment.clearWallpaperChecks and then check their
 * own box, and kinds 2 and 3 open the fragment's image or GIF picker instead of saving a value.
 * Kind 0 writes 1.0 as the game size, and any kind above 4 writes the saved layout's default cover
 * height and width.
 */
package app.gamedeck.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.gamedeck.purchase.ViewUtils;
import app.gamedeck.slider.GameSlider;
import app.gamedeck.util.MathUtils;

/// Click handler whose behaviour is defined per kind.
public final class ActionClickListener implements View.OnClickListener {

    /// Dispatch discriminator selecting the handling strategy.
    public final int kind;
    /**
     * Fragment whose settings, widgets and refresh scheduling are read and changed by every kind.
     */
    public final AppearanceFragment host;

    /**
     * The kind is fixed at construction, so one instance serves one control.
     */
    public ActionClickListener(AppearanceFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                AppearanceFragment owner = host;
                // The game size of 1.0 is saved before the slider is touched, so the setting holds
                // even if the slider update below throws.
                owner.appearanceSettings.putFloat(owner.requireContext(), "gamedeck_item_custom_appearance", "game_size", 1.0F);

                try {
                    // Snaps 1.0 to the nearest multiple of the slider's step size. With a step of
                    // 0.3, round(3.33) is 3 and the value becomes 0.9, and with a step of 0.1 it
                    // stays 1.0. The next lines then clamp it into the range from getValueFrom to
                    // getValueTo.
                    float roundedSnapValue = (float) Math.round(1.0F / owner.gameSizeSlider.getStepSize()) * owner.gameSizeSlider.getStepSize();
                    // The change listener is detached while the value is set, so setValue does not
                    // call gameSizeListener. It is added back right after.
                    owner.gameSizeSlider.clearChangeListeners();
                    GameSlider slider = owner.gameSizeSlider;
                    slider.setValue((float) Math.max(slider.getValueFrom(), Math.min(owner.gameSizeSlider.getValueTo(), roundedSnapValue)));
                    owner.gameSizeSlider.addChangeListener(owner.gameSizeListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                owner.pendingChange = true;
                owner.scheduleRefresh();
                // Shows a short toast whose text is a string resource read through
                // ViewUtils.getStringOrNull.
                Toast.makeText(owner.requireContext(), ViewUtils.getStringOrNull(owner.requireContext(), 2131820731), Toast.LENGTH_SHORT).show();
                return;
            case 1:
                owner = host;
                // Clears the other wallpaper checks so that only the default one stays checked.
                AppearanceFragment.clearWallpaperChecks(owner);
                owner.defaultWallpaperCheck.setChecked(true);
                owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "wallpaper_image", "default_wallpaper");
                // Either preview view may be null, so each is given the drawable only when it is
                // present.
                if (owner.colorPreviewImage != null) {
                    owner.colorPreviewImage.setImageResource(2131165610);
                }

                if (owner.imagePreview != null) {
                    owner.imagePreview.setImageResource(2131165610);
                }

                owner.pendingChange = true;
                owner.scheduleRefresh();
                return;
            case 2:
                owner = host;
                AppearanceFragment.clearWallpaperChecks(owner);
                owner.wallpaperColorCheck.setChecked(true);
                if (owner.imagePreview != null) {
                    owner.imagePreview.setImageResource(2131165610);
                }

                // Only the checks and the preview change here. No setting is saved and no refresh
                // is scheduled before the picker opens.
                AppearanceFragment.pickImage(owner);
                return;
            case 3:
                owner = host;
                AppearanceFragment.clearWallpaperChecks(owner);
                owner.wallpaperImageCheck.setChecked(true);
                if (owner.colorPreviewImage != null) {
                    owner.colorPreviewImage.setImageResource(2131165610);
                }

                AppearanceFragment.pickGif(owner);
                return;
            case 4:
                owner = host;
                // Flips the saved banner flag, reading false when nothing is saved yet, and writes
                // the new value to both the check box and the settings.
                boolean checked = !owner.appearanceSettings.getBoolean2(owner.requireContext(), "gamedeck_item_custom_appearance", "wallpaper_banner", false);
                owner.wallpaperBannerCheck.setChecked(checked);
                owner.appearanceSettings.putBoolean(owner.requireContext(), "gamedeck_item_custom_appearance", "wallpaper_banner", checked);
                if (owner.colorPreviewImage != null) {
                    owner.colorPreviewImage.setImageResource(2131165610);
                }

                owner.pendingChange = true;
                owner.scheduleRefresh();
                return;
            default:
                owner = host;
                // Reads the saved layout, "carousel" when none is stored, to choose a pair of
                // dimension resource ids for the default cover height and width.
                String layout = owner.appearanceSettings.getString(owner.requireContext(), "gamedeck_item_custom_appearance", "game_layout", "carousel");
                int defaultHeight;
                int defaultWidth;
                if (layout.equals("grid")) {
                    defaultHeight = 2131099824;
                    defaultWidth = 2131099825;
                } else if (layout.equals("list")) {
                    defaultHeight = 2131099828;
                    defaultWidth = 2131099831;
                } else if (layout.equals("card")) {
                    defaultHeight = 2131099814;
                    defaultWidth = 2131099815;
                } else {
                    defaultHeight = 2131099817;
                    defaultWidth = 2131099819;
                }

                // Both ids pass through MathUtils.resolveDimension, and the resulting floats are
                // what gets saved.
                float finalDefaultHeight = MathUtils.resolveDimension(owner, defaultHeight);
                float finalDefaultWidth = MathUtils.resolveDimension(owner, defaultWidth);
                owner.appearanceSettings.putFloat(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_height", finalDefaultHeight);
                owner.appearanceSettings.putFloat(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_width", finalDefaultWidth);
                // Only the height is pushed to the fragment's layout here. The width is only
                // saved.
                owner.setCoverHeight(layout, finalDefaultHeight);
                owner.pendingChange = true;
                owner.scheduleRefresh();
                Toast.makeText(owner.requireContext(), ViewUtils.getStringOrNull(owner.requireContext(), 2131820747), Toast.LENGTH_SHORT).show();
        }
    }
}
