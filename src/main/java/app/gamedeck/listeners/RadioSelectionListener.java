/*
 * Reacts to selections in the appearance screen's radio groups and stores the chosen option in
 * host.appearanceSettings under "gamedeck_item_custom_appearance", with the kind choosing which
 * group the listener serves. Kind 0 applies a whole layout preset. It saves the layout name,
 * aspect ratio, cover height, cover width and corner flag, moves the aspect and radius groups to
 * match with their listeners detached, and posts a DeferredTask that sets the cover height 200 ms
 * later. Kinds 1 to 4 store the dock type, dock position, title type and dock alignment, kind 5
 * stores the cover aspect ratio, and any other kind stores the corner flag. Every kind ends by
 * setting pendingChange and calling scheduleRefresh.
 */
package app.gamedeck.listeners;

import android.content.Context;
import android.os.Handler;
import android.widget.RadioGroup;

import app.data.FeaturePrefs;
import app.gamedeck.util.MathUtils;

/// Multi-purpose radio group listener driven by the kind discriminator.
public final class RadioSelectionListener implements RadioGroup.OnCheckedChangeListener {

    /// Dispatch discriminator selecting the handling strategy.
    public final int kind;
    /**
     * Fragment whose settings and radio groups are changed. DeferredTask also reaches it later
     * through this listener's host field.
     */
    public final AppearanceFragment host;

    /**
     * The kind is fixed at construction, so one instance serves one radio group.
     */
    public RadioSelectionListener(AppearanceFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (kind) {
            case 0:
                AppearanceFragment owner = host;
                int selected = checkedId;
                // Layout name handed to the delayed task. It stays "carousel" for the carousel id
                // and for an id that no branch matches.
                String heightSuffix = "carousel";
                // heightRes becomes the DeferredTask value, where getDimension resolves it as the
                // cover height to apply.
                int heightRes = 2131099817;
                // Carousel defaults, which the flow, orbital and deck branches reuse for their
                // saved height and width.
                int defaultHeightRes = 2131099817;
                int defaultWidthRes = 2131099819;
                // Every branch below keeps the same order: layout name, aspect ratio, height,
                // width, corner flag, then the aspect group and the radius group.
                if (selected == 2131296867) {
                    // Carousel layout preset.
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "game_layout", "carousel");
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_aspect_ratio", "game_cover_aspect_ratio_default");
                    FeaturePrefs prefs1 = owner.appearanceSettings;
                    Context ctx1 = owner.requireContext();
                    // resolveDimension turns the height resource id into the float that is saved
                    // as the cover height.
                    float val1 = MathUtils.resolveDimension(owner, defaultHeightRes);
                    owner.requireContext().getResources().getDimension(defaultHeightRes);
                    prefs1.putFloat(ctx1, "gamedeck_item_custom_appearance", "game_cover_height", val1);
                    FeaturePrefs prefs2 = owner.appearanceSettings;
                    Context ctx2 = owner.requireContext();
                    float val2 = MathUtils.resolveDimension(owner, defaultWidthRes);
                    owner.requireContext().getResources().getDimension(defaultWidthRes);
                    prefs2.putFloat(ctx2, "gamedeck_item_custom_appearance", "game_cover_width", val2);
                    // Rounded corners are saved as on for this preset.
                    owner.appearanceSettings.putBoolean(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_radius", true);
                    // With the listener set to null, check() does not reach coverLayoutListener,
                    // so the aspect ratio just saved is not written again from the radio id.
                    owner.coverAspectGroup.setOnCheckedChangeListener(null);
                    // Kind 5 maps no string to this id, so it falls to
                    // "game_cover_aspect_ratio_default", which matches the value saved above.
                    owner.coverAspectGroup.check(2131296930);
                    // The listener is restored so that later taps on the aspect group are saved
                    // again.
                    owner.coverAspectGroup.setOnCheckedChangeListener(owner.coverLayoutListener);
                    // The radius group gets the same detach, check and restore sequence, so its
                    // listener does not write the corner flag a second time.
                    owner.coverRadiusGroup.setOnCheckedChangeListener(null);
                    // The radius listener saves true only for this id, which agrees with the true
                    // corner flag saved above.
                    owner.coverRadiusGroup.check(2131296376);
                    owner.coverRadiusGroup.setOnCheckedChangeListener(owner.coverRadiusListener);
                } else if (selected == 2131296870) {
                    // Grid layout preset.
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "game_layout", "grid");
                    // Grid keeps the default aspect ratio but uses its own dimension ids below.
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_aspect_ratio", "game_cover_aspect_ratio_default");
                    FeaturePrefs prefs1 = owner.appearanceSettings;
                    Context ctx1 = owner.requireContext();
                    float val1 = MathUtils.resolveDimension(owner, 2131099824);
                    owner.requireContext().getResources().getDimension(defaultHeightRes);
                    prefs1.putFloat(ctx1, "gamedeck_item_custom_appearance", "game_cover_height", val1);
                    FeaturePrefs prefs2 = owner.appearanceSettings;
                    Context ctx2 = owner.requireContext();
                    float val2 = MathUtils.resolveDimension(owner, 2131099825);
                    owner.requireContext().getResources().getDimension(defaultWidthRes);
                    prefs2.putFloat(ctx2, "gamedeck_item_custom_appearance", "game_cover_width", val2);
                    // Grid is the only preset that saves the corner flag as false.
                    owner.appearanceSettings.putBoolean(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_radius", false);
                    owner.coverAspectGroup.setOnCheckedChangeListener(null);
                    owner.coverAspectGroup.check(2131296930);
                    owner.coverAspectGroup.setOnCheckedChangeListener(owner.coverLayoutListener);
                    owner.coverRadiusGroup.setOnCheckedChangeListener(null);
                    // The radius listener saves false for this id, which agrees with the value
                    // saved just above.
                    owner.coverRadiusGroup.check(2131296377);
                    owner.coverRadiusGroup.setOnCheckedChangeListener(owner.coverRadiusListener);
                    heightSuffix = "grid";
                    // The delayed task resolves grid's own height resource instead of the carousel
                    // one.
                    heightRes = 2131099824;
                } else if (selected == 2131296871) {
                    // List layout preset.
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "game_layout", "list");
                    // List is the only preset that saves a 1:1 aspect ratio.
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_aspect_ratio", "game_cover_aspect_ratio_1to1");
                    FeaturePrefs prefs1 = owner.appearanceSettings;
                    Context ctx1 = owner.requireContext();
                    float val1 = MathUtils.resolveDimension(owner, 2131099828);
                    owner.requireContext().getResources().getDimension(defaultHeightRes);
                    prefs1.putFloat(ctx1, "gamedeck_item_custom_appearance", "game_cover_height", val1);
                    FeaturePrefs prefs2 = owner.appearanceSettings;
                    Context ctx2 = owner.requireContext();
                    float val2 = MathUtils.resolveDimension(owner, 2131099831);
                    owner.requireContext().getResources().getDimension(defaultWidthRes);
                    prefs2.putFloat(ctx2, "gamedeck_item_custom_appearance", "game_cover_width", val2);
                    owner.appearanceSettings.putBoolean(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_radius", true);
                    owner.coverAspectGroup.setOnCheckedChangeListener(null);
                    // Kind 5 maps this id to "game_cover_aspect_ratio_1to1", the value saved
                    // above, so the group and the setting agree.
                    owner.coverAspectGroup.check(2131296928);
                    owner.coverAspectGroup.setOnCheckedChangeListener(owner.coverLayoutListener);
                    owner.coverRadiusGroup.setOnCheckedChangeListener(null);
                    owner.coverRadiusGroup.check(2131296376);
                    owner.coverRadiusGroup.setOnCheckedChangeListener(owner.coverRadiusListener);
                    heightSuffix = "list";
                    // The delayed task resolves list's own height resource.
                    heightRes = 2131099828;
                } else if (selected == 2131296866) {
                    // Card layout preset.
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "game_layout", "card");
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_aspect_ratio", "game_cover_aspect_ratio_default");
                    FeaturePrefs prefs1 = owner.appearanceSettings;
                    Context ctx1 = owner.requireContext();
                    // Card uses its own pair of dimension ids for height and width.
                    float val1 = MathUtils.resolveDimension(owner, 2131099814);
                    owner.requireContext().getResources().getDimension(2131099815);
                    prefs1.putFloat(ctx1, "gamedeck_item_custom_appearance", "game_cover_height", val1);
                    FeaturePrefs prefs2 = owner.appearanceSettings;
                    Context ctx2 = owner.requireContext();
                    float val2 = MathUtils.resolveDimension(owner, 2131099815);
                    owner.requireContext().getResources().getDimension(2131099815);
                    prefs2.putFloat(ctx2, "gamedeck_item_custom_appearance", "game_cover_width", val2);
                    owner.appearanceSettings.putBoolean(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_radius", true);
                    owner.coverAspectGroup.setOnCheckedChangeListener(null);
                    owner.coverAspectGroup.check(2131296930);
                    owner.coverAspectGroup.setOnCheckedChangeListener(owner.coverLayoutListener);
                    owner.coverRadiusGroup.setOnCheckedChangeListener(null);
                    owner.coverRadiusGroup.check(2131296376);
                    owner.coverRadiusGroup.setOnCheckedChangeListener(owner.coverRadiusListener);
                    heightSuffix = "card";
                    // The delayed task resolves card's own height resource.
                    heightRes = 2131099814;
                } else if (selected == 2131296869) {
                    // Flow layout preset.
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "game_layout", "flow");
                    // Flow saves the same aspect ratio, sizes and corner flag as carousel and
                    // differs only in the layout name and suffix.
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_aspect_ratio", "game_cover_aspect_ratio_default");
                    FeaturePrefs prefs1 = owner.appearanceSettings;
                    Context ctx1 = owner.requireContext();
                    float val1 = MathUtils.resolveDimension(owner, defaultHeightRes);
                    owner.requireContext().getResources().getDimension(defaultHeightRes);
                    prefs1.putFloat(ctx1, "gamedeck_item_custom_appearance", "game_cover_height", val1);
                    FeaturePrefs prefs2 = owner.appearanceSettings;
                    Context ctx2 = owner.requireContext();
                    float val2 = MathUtils.resolveDimension(owner, defaultWidthRes);
                    owner.requireContext().getResources().getDimension(defaultWidthRes);
                    prefs2.putFloat(ctx2, "gamedeck_item_custom_appearance", "game_cover_width", val2);
                    owner.appearanceSettings.putBoolean(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_radius", true);
                    owner.coverAspectGroup.setOnCheckedChangeListener(null);
                    owner.coverAspectGroup.check(2131296930);
                    owner.coverAspectGroup.setOnCheckedChangeListener(owner.coverLayoutListener);
                    owner.coverRadiusGroup.setOnCheckedChangeListener(null);
                    owner.coverRadiusGroup.check(2131296376);
                    owner.coverRadiusGroup.setOnCheckedChangeListener(owner.coverRadiusListener);
                    // Flow, orbital and deck change only the suffix, so the delayed task resolves
                    // the initial carousel dimension held in heightRes.
                    heightSuffix = "flow";
                } else if (selected == 2131296872) {
                    // Orbital layout preset.
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "game_layout", "orbital");
                    // Orbital also reuses the carousel dimensions and corner settings.
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_aspect_ratio", "game_cover_aspect_ratio_default");
                    FeaturePrefs prefs1 = owner.appearanceSettings;
                    Context ctx1 = owner.requireContext();
                    float val1 = MathUtils.resolveDimension(owner, defaultHeightRes);
                    owner.requireContext().getResources().getDimension(defaultHeightRes);
                    prefs1.putFloat(ctx1, "gamedeck_item_custom_appearance", "game_cover_height", val1);
                    FeaturePrefs prefs2 = owner.appearanceSettings;
                    Context ctx2 = owner.requireContext();
                    float val2 = MathUtils.resolveDimension(owner, defaultWidthRes);
                    owner.requireContext().getResources().getDimension(defaultWidthRes);
                    prefs2.putFloat(ctx2, "gamedeck_item_custom_appearance", "game_cover_width", val2);
                    owner.appearanceSettings.putBoolean(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_radius", true);
                    owner.coverAspectGroup.setOnCheckedChangeListener(null);
                    owner.coverAspectGroup.check(2131296930);
                    owner.coverAspectGroup.setOnCheckedChangeListener(owner.coverLayoutListener);
                    owner.coverRadiusGroup.setOnCheckedChangeListener(null);
                    owner.coverRadiusGroup.check(2131296376);
                    owner.coverRadiusGroup.setOnCheckedChangeListener(owner.coverRadiusListener);
                    heightSuffix = "orbital";
                } else if (selected == 2131296868) {
                    // Deck layout preset.
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "game_layout", "deck");
                    // Deck also reuses the carousel dimensions and corner settings.
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_aspect_ratio", "game_cover_aspect_ratio_default");
                    FeaturePrefs prefs1 = owner.appearanceSettings;
                    Context ctx1 = owner.requireContext();
                    float val1 = MathUtils.resolveDimension(owner, defaultHeightRes);
                    owner.requireContext().getResources().getDimension(defaultHeightRes);
                    prefs1.putFloat(ctx1, "gamedeck_item_custom_appearance", "game_cover_height", val1);
                    FeaturePrefs prefs2 = owner.appearanceSettings;
                    Context ctx2 = owner.requireContext();
                    float val2 = MathUtils.resolveDimension(owner, defaultWidthRes);
                    owner.requireContext().getResources().getDimension(defaultWidthRes);
                    prefs2.putFloat(ctx2, "gamedeck_item_custom_appearance", "game_cover_width", val2);
                    owner.appearanceSettings.putBoolean(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_radius", true);
                    owner.coverAspectGroup.setOnCheckedChangeListener(null);
                    owner.coverAspectGroup.check(2131296930);
                    owner.coverAspectGroup.setOnCheckedChangeListener(owner.coverLayoutListener);
                    owner.coverRadiusGroup.setOnCheckedChangeListener(null);
                    owner.coverRadiusGroup.check(2131296376);
                    owner.coverRadiusGroup.setOnCheckedChangeListener(owner.coverRadiusListener);
                    heightSuffix = "deck";
                }

                // These lines run for any checkedId, so an id that no branch matches still marks a
                // change and posts the task with the carousel values.
                owner.pendingChange = true;
                owner.scheduleRefresh();
                // The Handler is bound to the calling thread's looper. After 200 ms the task calls
                // host.setCoverHeight with heightSuffix and the dimension read from heightRes, and
                // skips the call if the fragment has no context by then. Choosing grid, for
                // example, posts grid's height id with the suffix "grid".
                new Handler().postDelayed(new DeferredTask(heightRes, 0, this, heightSuffix), 200);
                return;
            case 1:
                // An id outside the three listed writes nothing but still sets pendingChange and
                // schedules a refresh. Kinds 2 to 4 behave the same way.
                owner = host;
                if (checkedId == 2131296423) {
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "dock_type", "classic");
                } else if (checkedId == 2131296750) {
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "dock_type", "modern");
                } else if (checkedId == 2131296532) {
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "dock_type", "evo");
                }
/* out of the build: first-commit code that no job reaches
                // Only cases 1 to 4 set pendingChange. Layout, aspect and radius changes only
                // schedule a refresh.
*/
                owner.pendingChange = true;
                owner.scheduleRefresh();
                return;
            case 2:
                owner = host;
                if (checkedId == 2131296497) {
                    // Only the top and bottom ids store a position.
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "dock_position", "top");
                } else if (checkedId == 2131296491) {
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "dock_position", "bottom");
                }
                owner.pendingChange = true;
                owner.scheduleRefresh();
                return;
            case 3:
                owner = host;
                // The title type is stored as "text" or "logo" depending on the checked id.
                if (checkedId == 2131297021) {
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "game_title_type", "text");
                } else if (checkedId == 2131296701) {
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "game_title_type", "logo");
                }
                owner.pendingChange = true;
                owner.scheduleRefresh();
                return;
            case 4:
                owner = host;
                if (checkedId == 2131296492) {
                    // Three ids map to left, right and middle alignment, and any other id leaves
                    // the stored alignment unchanged.
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "dock_alignment", "left");
                } else if (checkedId == 2131296495) {
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "dock_alignment", "right");
                } else if (checkedId == 2131296493) {
                    owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "dock_alignment", "middle");
                }
                owner.pendingChange = true;
                owner.scheduleRefresh();
                return;
            case 5:
                // Unlike kinds 1 to 4, an unknown id here still writes a value, the default aspect
                // ratio.
                String aspect;
                if (checkedId == 2131296928) {
                    aspect = "game_cover_aspect_ratio_1to1";
                } else if (checkedId == 2131296929) {
                    aspect = "game_cover_aspect_ratio_1to2";
                } else if (checkedId == 2131296927) {
                    aspect = "game_cover_aspect_ratio_16to9";
                } else {
                    // Also covers the id that the layout presets check for the default ratio.
                    aspect = "game_cover_aspect_ratio_default";
                }

                owner = host;
                owner.appearanceSettings.putString(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_aspect_ratio", aspect);
                owner.pendingChange = true;
                owner.scheduleRefresh();
                return;
            default:
                owner = host;
                // Saves true only for this id. Every other id saves false, including the -1 that
                // RadioGroup passes when its check is cleared.
                owner.appearanceSettings.putBoolean(owner.requireContext(), "gamedeck_item_custom_appearance", "game_cover_radius", checkedId == 2131296376);
                owner.pendingChange = true;
                owner.scheduleRefresh();
        }
    }
}
