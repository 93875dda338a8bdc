/*
 * Saves slider changes into host.appearanceSettings under "gamedeck_item_custom_appearance", then
 * sets pendingChange and schedules a refresh. Kind 0 stores the slider value as the game size. Any
 * other kind treats the value as a percentage of the layout's maximum cover height and rescales
 * the width so that the saved width-to-height ratio is kept.
 */
package app.gamedeck.listeners;

import app.gamedeck.slider.GameSlider;
import com.google.android.material.slider.Slider;

/// Slider value-change listener bound to its owning fragment by kind.
public final class SliderValueListener implements Slider.OnChangeListener {

    /// Dispatch discriminator selecting the handling strategy.
    public final int kind;
    /**
     * Fragment whose settings, maximum cover height and refresh scheduling are used.
     */
    public final AppearanceFragment host;

    /**
     * The kind is fixed at construction, so one instance serves one slider.
     */
    public SliderValueListener(AppearanceFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        switch (kind) {
            case 0:
                GameSlider target1 = (GameSlider) slider;
                AppearanceFragment owner = host;
                // The value is stored as given, whether the change came from the user or from
                // code.
                owner.appearanceSettings.putFloat(owner.requireContext(), "gamedeck_item_custom_appearance", "game_size", value);
                owner.pendingChange = true;
                owner.scheduleRefresh();
                return;
            default:
                GameSlider target = (GameSlider) slider;
                owner = host;

                try {
                    String layout = owner.appearanceSettings.getString(owner.requireContext(), "gamedeck_item_custom_appearance", "game_layout", "carousel");
                    int heightRes;
                    int widthRes;
                    // Only grid and list have their own default ids here. Card and every other
                    // layout use the last pair.
                    if (layout.equals("grid")) {
                        heightRes = 2131099824;
                        widthRes = 2131099825;
                    } else if (layout.equals("list")) {
                        heightRes = 2131099828;
                        widthRes = 2131099831;
                    } else {
                        heightRes = 2131099817;
                        widthRes = 2131099819;
                    }

                    float defaultHeight = owner.requireContext().getResources().getDimension(heightRes);
                    // The resource default applies only when nothing is stored for the key.
                    float actualHeight = owner.appearanceSettings.getFloat2(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_height", defaultHeight);
                    float maxHeight = owner.getMaxCoverHeight(layout);
                    float defaultWidth = owner.requireContext().getResources().getDimension(widthRes);
                    // The ratio comes from the stored sizes before the new height is written. For
                    // example, a stored width of 150 and height of 300 give 0.5.
                    float widthToHeightRatio = owner.appearanceSettings.getFloat2(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_width", defaultWidth) / actualHeight;
                    // The slider value is a percentage of the layout's maximum cover height.
                    float newHeight = value / 100.0F * maxHeight;
                    owner.appearanceSettings.putFloat(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_height", newHeight);
                    // With a value of 50 and a maximum of 400, the height becomes 200 and the
                    // width becomes 0.5 × 200 = 100.
                    owner.appearanceSettings.putFloat(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_width", widthToHeightRatio * newHeight);
                    owner.pendingChange = true;
                    owner.scheduleRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
    }
}
