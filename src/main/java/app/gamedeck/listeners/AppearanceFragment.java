/*
 * Builds the appearance settings screen. onCreateView reads each stored value in the
 * "gamedeck_item_custom_appearance" group of a FeaturePrefs and sets the matching radio button,
 * slider, check box, color picker or font preview. It attaches the change listeners only after all
 * values are set, so the initial setup triggers none of them. When canCustomize is false, values
 * come from a mock FeaturePrefs, and a support button and a product offer panel are added.
 * Controller keys arrive through onResult, slider moves are debounced by scheduleRefresh, and
 * setCoverHeight turns a stored height into the cover slider's percentage.
 */
package app.gamedeck.listeners;

import app.gamedeck.async.PlatformHelper;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gamedeck.R;
import app.data.ColorSink;
import app.data.FeaturePrefs;
import app.gamedeck.billing.OfferProductsView;
import app.gamedeck.callbacks.MultiTaskRunnable;
import app.gamedeck.callbacks.TaskRunnable;
import app.gamedeck.collection.FocusFragment;
import app.gamedeck.collection.GameListView;
import app.gamedeck.components.colorpicker.ColorPicker;
import app.gamedeck.components.console.DPADNavigation;
import app.gamedeck.typeface.FontStyle;
import app.gamedeck.util.MathUtils;
import app.gamedeck.icons.ButtonIconProvider;
import app.gamedeck.icons.IntCallback;
import app.gamedeck.icons.NavButton;
/* out of the build: first-commit code that no job reaches
import app.gamedeck.purchase.KeysetData;
*/
import app.gamedeck.purchase.ViewUtils;
import app.gamedeck.slider.GameSlider;
import app.gamedeck.tabs.SpacingItemDecoration;
import types.TypeCodes;
import app.base.BaseActivity;
import app.gamedeck.fonts.FontPicker;
import app.gamedeck.popup.Listener;
import effects.EffectAdapter;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as its own IntCallback: onCreateView hands it to the navigation bar and stores it as
 * keyListener, so presses on the bar's buttons come back through onResult.
 */
public class AppearanceFragment extends FocusFragment implements IntCallback {
    /**
     * Read in onResult(KEYCODE_BUTTON_B). With a custom theme, pendingChange reopens the main tab; pendingFont
     * reopens it in any case.
     */
    public boolean pendingChange = false;
    public boolean pendingFont = false;
    /**
     * Holds the real preferences when canCustomize allows it and a mock instance otherwise; every
     * read in this class goes through it.
     */
    public FeaturePrefs appearanceSettings;
    /**
     * Stores the canCustomize result taken in onCreateView. It picks the preference source, hides
     * the recommendation text when true, and gates reopening the main tab on B.
     */
    public boolean usingCustomTheme;
    public OfferProductsView offerProductsView;
    /**
     * pickImage and pickGif share this launcher, so both kinds of pick reach the same
     * PermissionResultHandler(0, this).
     */
    public ActivityResultLauncher imagePickerLauncher;

    public GameSlider gameSizeSlider, coverHeightSlider;
    public ImageView colorPreviewImage, imagePreview;
    public SwitchMaterial wallpaperFitSwitch;
    public CheckBox defaultWallpaperCheck, wallpaperColorCheck, wallpaperImageCheck, wallpaperBannerCheck;
    public Button layoutApplyButton, coverApplyButton;
    public RadioGroup layoutGroup, dockTypeGroup, dockPositionGroup, titleTypeGroup;
    public RadioGroup dockAlignmentGroup, coverAspectGroup, coverRadiusGroup;
    /**
     * These listeners are kept in fields rather than created inline so later code can reach them;
     * setCoverHeight re-adds coverHeightListener.
     */
    public RadioSelectionListener coverLayoutListener, coverRadiusListener;
    public SliderValueListener gameSizeListener, coverHeightListener;
    public Listener fontPicker;
    /**
     * Holds the last task that scheduleRefresh posted; it is removed before a new one is posted,
     * so at most one is waiting.
     */
    public MultiTaskRunnable pendingRefresh;
    /**
     * Bound to the main looper, so posted refresh tasks run on the UI thread.
     */
    public final android.os.Handler uiHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    public long lastUpdate = 0;
    public final int mode;

    public AppearanceFragment() {
        mode = 1;
    }

    /**
     * Clears the default, image and color boxes but leaves the banner box, which maps to its own
     * wallpaper_banner flag.
     */
    public static void clearWallpaperChecks(AppearanceFragment fragment) {
        fragment.defaultWallpaperCheck.setChecked(false);
        fragment.wallpaperImageCheck.setChecked(false);
        fragment.wallpaperColorCheck.setChecked(false);
    }

    /**
     * Limits the picker to JPEG, PNG and WebP through EXTRA_MIME_TYPES. It does nothing until
     * imagePickerLauncher is assigned near the end of onCreateView, and a failed launch is silently ignored.
     */
    public static void pickImage(AppearanceFragment fragment) {
        try {
            if (fragment.imagePickerLauncher != null) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png", "image/webp"});
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                fragment.imagePickerLauncher.launch(intent);
            }
        } catch (Exception e) {}
    }

    /**
     * Works like pickImage but accepts only GIFs, and goes through the same launcher, so its
     * result reaches the same handler.
     */
    public static void pickGif(AppearanceFragment fragment) {
        try {
            if (fragment.imagePickerLauncher != null) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/gif"});
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                fragment.imagePickerLauncher.launch(intent);
            }
        } catch (Exception e) {}
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Checked once per view creation; reading from the mock instance keeps the controls filled
        // even when customization is unavailable.
        usingCustomTheme = ViewUtils.canCustomize(requireContext());
        appearanceSettings = usingCustomTheme ? FeaturePrefs.getInstance(requireContext()) : FeaturePrefs.createMockInstance(requireContext());

        View rootView = inflater.inflate(2131492924, container, false);

        DPADNavigation navigation = rootView.findViewById(R.id.navigation);
        if (navigation != null) {
            // The negation of canCustomize, so it always equals !usingCustomTheme.
            final boolean isPlayStore = !ViewUtils.canCustomize(requireContext());
            // The entries for key -1 and key A are always present. The third entry, key 100, is
            // added only in the locked case and is handled by case 100 in onResult.
            ArrayList<NavButton> list = new ArrayList<>(Arrays.asList(
                new NavButton(-1, ViewUtils.getStringOrNull(requireContext(), 2131820821), false),
                new NavButton(KeyEvent.KEYCODE_BUTTON_A, ViewUtils.getStringOrNull(requireContext(), 2131820826), false)
            ));
            if (isPlayStore) {
                NavButton supportButton = new NavButton(100, ViewUtils.getStringOrNull(requireContext(), 2131820820), true);
                list.add(supportButton);
            }
            // keyListener is assigned only inside this branch, after the buttons exist.
            navigation.populate(list, true, isPlayStore, this);
            this.keyListener = this;
        }

        // The default is "carousel"; any value not matched below, such as an unknown name, also
        // checks the carousel button.
        String gameLayout = appearanceSettings.getString(requireContext(), "gamedeck_item_custom_appearance", "game_layout", "carousel");
        layoutGroup = rootView.findViewById(R.id.game_layout_group);
        if (gameLayout.equals("grid")) {
            layoutGroup.check(R.id.game_layout_grid);
        } else if (gameLayout.equals("list")) {
            layoutGroup.check(R.id.game_layout_list);
        } else if (gameLayout.equals("card")) {
            layoutGroup.check(R.id.game_layout_card);
        } else if (gameLayout.equals("flow")) {
            layoutGroup.check(R.id.game_layout_flow);
        } else if (gameLayout.equals("orbital")) {
            layoutGroup.check(R.id.game_layout_orbital);
        } else if (gameLayout.equals("deck")) {
            layoutGroup.check(R.id.game_layout_deck);
        } else {
            layoutGroup.check(R.id.game_layout_carousel);
        }

        // Only "classic" and "evo" are matched; anything else selects modern.
        String dockType = appearanceSettings.getString(requireContext(), "gamedeck_item_custom_appearance", "dock_type", "modern");
        dockTypeGroup = rootView.findViewById(R.id.dock_type_group);
        if (dockType.equals("classic")) dockTypeGroup.check(R.id.dock_type_classic);
        else if (dockType.equals("evo")) dockTypeGroup.check(R.id.dock_type_evo);
        else dockTypeGroup.check(R.id.dock_type_modern);

        // The default size is 1.0.
        float gameSize = appearanceSettings.getFloat2(requireContext(), "gamedeck_item_custom_appearance", "game_size", 1.0F);
        gameSizeSlider = rootView.findViewById(R.id.game_size_slider);
        try {
            // Snaps to the slider's step and then clamps to its range. For example, a stored 1.04
            // with step 0.1 gives round(10.4)=10, then 1.0. Any exception from the slider is
            // swallowed and the slider keeps its current value.
            float snappedValue = Math.round(gameSize / gameSizeSlider.getStepSize()) * gameSizeSlider.getStepSize();
            gameSizeSlider.setValue(Math.max(gameSizeSlider.getValueFrom(), Math.min(gameSizeSlider.getValueTo(), snappedValue)));
        } catch (Exception e) {}

        layoutApplyButton = rootView.findViewById(R.id.game_layout_apply_button);

        // Only "bottom" selects bottom; every other value selects top.
        String dockPos = appearanceSettings.getString(requireContext(), "gamedeck_item_custom_appearance", "dock_position", "top");
        dockPositionGroup = rootView.findViewById(R.id.dock_position_group);
        if (dockPos.equals("bottom")) dockPositionGroup.check(R.id.dock_position_bottom);
        else dockPositionGroup.check(R.id.dock_position_top);

        // Only exactly "text" selects the text option; every other stored value selects image.
        String titleType = appearanceSettings.getString(requireContext(), "gamedeck_item_custom_appearance", "game_title_type", "text");
        titleTypeGroup = rootView.findViewById(R.id.game_title_type_group);
        if ("text".equals(titleType)) titleTypeGroup.check(R.id.game_title_type_text);
        else titleTypeGroup.check(R.id.game_title_type_image);

        // Only "left" and "right" are matched; the default and any other value select middle.
        String dockAlignment = appearanceSettings.getString(requireContext(), "gamedeck_item_custom_appearance", "dock_alignment", "middle");
        dockAlignmentGroup = rootView.findViewById(R.id.dock_alignment_group);
        if (dockAlignment.equals("left")) dockAlignmentGroup.check(R.id.dock_alignment_left);
        else if (dockAlignment.equals("right")) dockAlignmentGroup.check(R.id.dock_alignment_right);
        else dockAlignmentGroup.check(R.id.dock_alignment_middle);

        defaultWallpaperCheck = rootView.findViewById(R.id.default_wallpaper_check);
        wallpaperColorCheck = rootView.findViewById(R.id.wallpaper_color_check);
        wallpaperImageCheck = rootView.findViewById(R.id.wallpaper_image_check);
        wallpaperBannerCheck = rootView.findViewById(R.id.wallpaper_banner_check);
        colorPreviewImage = rootView.findViewById(R.id.color_wallpaper_preview);
        imagePreview = rootView.findViewById(R.id.image_wallpaper_preview);

        wallpaperFitSwitch = rootView.findViewById(R.id.wallpaper_fit_switch);
        // Fit defaults to on, while the banner below defaults to off.
        boolean wallpaperFitEnabled = appearanceSettings.getBoolean2(requireContext(), "gamedeck_item_custom_appearance", "wallpaper_fit", true);
        wallpaperFitSwitch.setChecked(wallpaperFitEnabled);

        boolean wallpaperBanner = appearanceSettings.getBoolean2(requireContext(), "gamedeck_item_custom_appearance", "wallpaper_banner", false);
        wallpaperBannerCheck.setChecked(wallpaperBanner);

        // The stored value is either the literal "default_wallpaper" or a file path. For a path,
        // the file's detected type decides which preview is filled and which box is checked.
        String wallpaperPath = appearanceSettings.getString(requireContext(), "gamedeck_item_custom_appearance", "wallpaper_image", "default_wallpaper");
        if (!wallpaperPath.equals("default_wallpaper")) {
            Drawable drawable = null;
            // A decode failure leaves drawable null; the preview then keeps its image, but the box
            // below is still checked.
            try { drawable = Drawable.createFromPath(wallpaperPath); } catch (Exception e) {}

            File file = new File(wallpaperPath);
            int imageType = ViewUtils.detectImageType(file);
            // Index 0 goes to the color preview and 1 to the image preview. Any other index checks
            // no source box, so all three stay unchecked.
            int classification = TypeCodes.toIndex(imageType);

            switch (classification) {
                case 0 -> {
                    if (drawable != null) colorPreviewImage.setImageDrawable(drawable);
                    wallpaperColorCheck.setChecked(true);
                }
                case 1 -> {
                    if (drawable != null) imagePreview.setImageDrawable(drawable);
                    wallpaperImageCheck.setChecked(true);
                }
                default -> { }
            }
        } else {
            defaultWallpaperCheck.setChecked(true);
        }

        RecyclerView optionRecyclerView = rootView.findViewById(R.id.option_recycler_view);
        // Puts 5 dp between items and 0 on the other axis.
        optionRecyclerView.addItemDecoration(new SpacingItemDecoration(PlatformHelper.dpToPixels(requireContext(), 5.0F), 0));

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        optionRecyclerView.setLayoutManager(layoutManager);

        // The adapter gets the same prefs object, so its choices go to the real or the mock source
        // in the same way as the rest of the screen.
        EffectAdapter optionAdapter = new EffectAdapter(requireContext(), appearanceSettings, new ResultFocusHandler(this));
        optionRecyclerView.setAdapter(optionAdapter);
        optionRecyclerView.setOnFocusChangeListener(new RecyclerFocusListener(0, optionRecyclerView));

        // Picks the dimension used as the default cover height. Grid and list have their own ids;
        // every other layout, card included, uses the first id here.
        int maxValueResourceId = 2131099817;
        if (gameLayout.equals("grid")) maxValueResourceId = 2131099824;
        else if (gameLayout.equals("list")) maxValueResourceId = 2131099828;

        float coverMaxValue = getMaxCoverHeight(gameLayout);
        float coverHeight = appearanceSettings.getFloat2(requireContext(), "gamedeck_item_custom_appearance", "game_cover_height", MathUtils.resolveDimension(this, maxValueResourceId));

        coverHeightSlider = rootView.findViewById(R.id.cover_height_slider);
        // The slider works in percent of the layout's maximum. For example, a stored 150 against a
        // maximum of 200 gives 75, which is then snapped to the step and clamped as for game size.
        float coverPercent = coverHeight * 100 / coverMaxValue;
        try {
            float snappedValue = Math.round(coverPercent / coverHeightSlider.getStepSize()) * coverHeightSlider.getStepSize();
            coverHeightSlider.reset();
            coverHeightSlider.setValue(Math.max(coverHeightSlider.getValueFrom(), Math.min(coverHeightSlider.getValueTo(), snappedValue)));
        } catch (Exception e) { e.printStackTrace(); }

        coverApplyButton = rootView.findViewById(R.id.game_cover_apply_button);

        coverAspectGroup = rootView.findViewById(R.id.cover_aspect_group);
        String aspectRatio = appearanceSettings.getString(requireContext(), "gamedeck_item_custom_appearance", "game_cover_aspect_ratio", "game_cover_aspect_ratio_default");
        if (aspectRatio.equals("game_cover_aspect_ratio_1to1")) coverAspectGroup.check(R.id.cover_r11);
        else if (aspectRatio.equals("game_cover_aspect_ratio_1to2")) coverAspectGroup.check(R.id.cover_r12);
        else if (aspectRatio.equals("game_cover_aspect_ratio_16to9")) coverAspectGroup.check(R.id.cover_r169);
        else coverAspectGroup.check(R.id.cover_default);

        coverRadiusGroup = rootView.findViewById(R.id.cover_radius_group);
        if (appearanceSettings.getBoolean2(requireContext(), "gamedeck_item_custom_appearance", "game_cover_radius", true)) coverRadiusGroup.check(R.id.cover_radius_yes);
        else coverRadiusGroup.check(R.id.cover_radius_no);

        int defaultSelectorColor = com.bumptech.glide.CompatUtils.resolveThemeValue(requireContext(), R.attr.gameSelectorColor);
        // Stored as a float; -1 means unset, and then the theme's gameSelectorColor attribute is
        // used. Otherwise the stored float is cast to an int color.
        int selectorColor = (int) appearanceSettings.getFloat2(requireContext(), "gamedeck_item_custom_appearance", "game_selector_color", -1.0F);
        if (selectorColor == -1) selectorColor = defaultSelectorColor;

        ImageView selectorColorPreview = rootView.findViewById(R.id.selector_color_preview);
        selectorColorPreview.setBackgroundColor(selectorColor);

        ColorPicker selectorColorPicker = rootView.findViewById(R.id.selector_color_picker);
        // The color is set before the listener is attached, so this initial value is not reported.
        selectorColorPicker.setColor(selectorColor);
        selectorColorPicker.setListener(new ColorSink(this, 9, selectorColorPreview));

        Button selectorColorReset = rootView.findViewById(R.id.selector_color_reset);
        selectorColorReset.setOnClickListener(new actions.SamplingResetListener(this, selectorColorPreview, selectorColorPicker, 1));

        // getFontStyle falls back to id 0 for unknown ids, so this is the system default entry
        // when the stored id is not in FONTS.
        FontStyle currentFontStyle = FontStyles.getFontStyle(appearanceSettings.getInt2(requireContext(), "gamedeck_item_custom_appearance", "font_style", 0));

        TextView labelTextView = rootView.findViewById(R.id.label_text_view);
        TextView fontNameTextView = rootView.findViewById(R.id.font_name_text_view);
        fontPicker = new Listener(requireContext());

        // Copies FONTS values in insertion order, ids 0 to 14. The FontStyle objects are shared,
        // so relabeling the first entry also changes its label inside FONTS.
        List<FontStyle> fontList = new ArrayList<>(FontStyles.FONTS.values());
        if (fontList.size() > 0) {
            fontList.get(0).label = ViewUtils.getStringOrNull(requireContext(), 2131821022);
        }
        fontPicker.recyclerView.setAdapter(new FontPicker(currentFontStyle, fontList, new app.gamedeck.fonts.FontPreview(this, labelTextView, fontNameTextView)));

        Button btnPrevious = rootView.findViewById(R.id.btn_previous_font);
        btnPrevious.setOnClickListener(new MultiClickListener(this, 0, btnPrevious));

        // Reads the selection back from the adapter, and the preview label and font name follow
        // that choice.
        currentFontStyle = ((FontPicker) fontPicker.recyclerView.getAdapter()).selected;
        labelTextView.setTextAppearance(currentFontStyle.styleRes);
        fontNameTextView.setText(currentFontStyle.label);

        // Uppercase defaults to off; the box is set before its listener is attached.
        boolean isUppercase = appearanceSettings.getBoolean2(requireContext(), "gamedeck_item_custom_appearance", "font_uppercase", false);
        CheckBox uppercaseCheck = rootView.findViewById(R.id.font_uppercase_check);
        uppercaseCheck.setChecked(isUppercase);
        uppercaseCheck.setOnCheckedChangeListener(new ActionCheckedListener(this, labelTextView, fontNameTextView, 0));

        offerProductsView = rootView.findViewById(R.id.offer_products_view);
        // Uses the host activity as a BaseActivity; the ResultFocusHandler is the same kind passed
        // to the option adapter.
        offerProductsView.bindProducts((BaseActivity) getActivity(), new ResultFocusHandler(this));

        TextView recommendationText = rootView.findViewById(R.id.max_p_recom_text);
        // The recommendation shows only when customization is unavailable.
        recommendationText.setVisibility(usingCustomTheme ? View.GONE : View.VISIBLE);

        registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ResultFocusHandler(this));
        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PermissionResultHandler(0, this));

        // Listeners are attached from here on. The integer tells apart the groups that share a
        // listener class: 0 to 6 for radio groups, 0 and 1 for sliders, and 0 to 5 for buttons and
        // boxes.
        layoutGroup.setOnCheckedChangeListener(new RadioSelectionListener(this, 0));
        dockTypeGroup.setOnCheckedChangeListener(new RadioSelectionListener(this, 1));

        gameSizeListener = new SliderValueListener(this, 0);
        gameSizeSlider.addSliderListener(gameSizeListener);
        // The formatter is built with argument 2; how it renders the label is its own code.
        gameSizeSlider.setLabelFormatter(new formatters.ValueFormatter(2));

        layoutApplyButton.setOnClickListener(new ActionClickListener(this, 0));

        dockPositionGroup.setOnCheckedChangeListener(new RadioSelectionListener(this, 2));
        titleTypeGroup.setOnCheckedChangeListener(new RadioSelectionListener(this, 3));
        dockAlignmentGroup.setOnCheckedChangeListener(new RadioSelectionListener(this, 4));

        // Keeps the RGB of colorControlHighlight and forces alpha to 0x40, about 25 percent. For
        // example, 0xFF3366CC becomes 0x403366CC.
        int highlightColor = 0x40000000 | (com.bumptech.glide.CompatUtils.resolveThemeValue(requireContext(), android.R.attr.colorControlHighlight) & 0xFFFFFF);
        // Each wallpaper control gets a click action and a focus highlight, with indices 0 to 4
        // matching their order on screen.
        defaultWallpaperCheck.setOnClickListener(new ActionClickListener(this, 1));
        defaultWallpaperCheck.setOnFocusChangeListener(new FocusHighlightListener(highlightColor, 0, this));

        wallpaperColorCheck.setOnClickListener(new ActionClickListener(this, 2));
        wallpaperColorCheck.setOnFocusChangeListener(new FocusHighlightListener(highlightColor, 1, this));

        wallpaperImageCheck.setOnClickListener(new ActionClickListener(this, 3));
        wallpaperImageCheck.setOnFocusChangeListener(new FocusHighlightListener(highlightColor, 2, this));

        wallpaperBannerCheck.setOnClickListener(new ActionClickListener(this, 4));
        wallpaperBannerCheck.setOnFocusChangeListener(new FocusHighlightListener(highlightColor, 3, this));

        wallpaperFitSwitch.setOnCheckedChangeListener(new WallpaperFitListener(this, 0));
        wallpaperFitSwitch.setOnFocusChangeListener(new FocusHighlightListener(highlightColor, 4, this));

        // Kept in a field because setCoverHeight adds it again after moving the slider.
        coverHeightListener = new SliderValueListener(this, 1);
        coverHeightSlider.addSliderListener(coverHeightListener);
        coverHeightSlider.setLabelFormatter(new ButtonIconProvider(2));

        coverApplyButton.setOnClickListener(new ActionClickListener(this, 5));
        // Both cover listeners are stored so the fragment keeps references to them after setup.
        coverLayoutListener = new RadioSelectionListener(this, 5);
        coverAspectGroup.setOnCheckedChangeListener(coverLayoutListener);
        coverRadiusListener = new RadioSelectionListener(this, 6);
        coverRadiusGroup.setOnCheckedChangeListener(coverRadiusListener);

        return rootView;
    }

    @Override
    public final void onResult(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_B: {
                // An open offer panel consumes B: it is hidden and focus returns to the first
                // view, and the screen is not left.
                if (offerProductsView != null && offerProductsView.getVisibility() == View.VISIBLE) {
                    offerProductsView.setPanelHidden(true);
                    FocusFragment.focusFirst(getView());
                    break;
                }
                // The host activity is cast to GameListView and refreshed; a null activity skips
                // the refresh.
                GameListView gameListView = (GameListView) getActivity();
                if (gameListView != null) gameListView.refresh();

                if ((pendingChange && usingCustomTheme) || pendingFont) ViewUtils.openMainActivityTab((BaseActivity) getActivity());
                // In the locked case, the font theme is reapplied from the real preferences, not
                // from the mock instance the screen edited.
                if (!usingCustomTheme) FontStyles.applyFontTheme((BaseActivity) getActivity(), FeaturePrefs.getInstance(requireContext()));
                break;
            }
            // Key 100 comes from the support button added in onCreateView, and the panel opens
            // only while customization is still unavailable.
            case 100: if (!ViewUtils.canCustomize(requireContext()) && offerProductsView != null) offerProductsView.showPanel(); break;
            default: break;
        }
    }

    /**
     * Debounces refreshes. Each call cancels the previous task and posts a new
     * MultiTaskRunnable(2) 200 ms later, so moves 50 ms apart run it once, 200 ms after the last
     * move.
     */
    public final void scheduleRefresh() {
        try {
            if (pendingRefresh != null) uiHandler.removeCallbacks(pendingRefresh);
            pendingRefresh = new MultiTaskRunnable(2, this);
            uiHandler.postDelayed(pendingRefresh, 200);
        } catch (Exception e) {}
    }

    @Override
    public final void onFirstShow() {
        // Posted rather than run inline. Nothing is posted once requireContext() returns null.
        if (getContext() != null) new android.os.Handler(getContext().getMainLooper()).post(new TaskRunnable(11, this));
    }

    /**
     * Each layout has its own stored maximum with a dimension default (its preset cover height),
     * and every unnamed layout uses the carousel key.
     */
    public final float getMaxCoverHeight(String gameLayout) {
        if (gameLayout.equals("grid")) return appearanceSettings.getFloat2(requireContext(), "gamedeck_item_custom_appearance", "game_cover_grid_max_height", MathUtils.resolveDimension(this, 2131099824));
        if (gameLayout.equals("list")) return appearanceSettings.getFloat2(requireContext(), "gamedeck_item_custom_appearance", "game_cover_list_max_height", MathUtils.resolveDimension(this, 2131099828));
        if (gameLayout.equals("card")) return appearanceSettings.getFloat2(requireContext(), "gamedeck_item_custom_appearance", "game_cover_cardview_max_height", MathUtils.resolveDimension(this, 2131099814));
        return appearanceSettings.getFloat2(requireContext(), "gamedeck_item_custom_appearance", "game_cover_carousel_max_height", MathUtils.resolveDimension(this, 2131099817));
    }

    /**
     * Same percentage conversion as in onCreateView. The value is set before coverHeightListener is added
     * back.
     */
    public final void setCoverHeight(String gameLayout, float value) {
        // For example, a value of 120 against a card maximum of 240 gives 50 percent before
        // snapping.
        float coverPercent = value * 100 / getMaxCoverHeight(gameLayout);
        try {
            float snappedValue = Math.round(coverPercent / coverHeightSlider.getStepSize()) * coverHeightSlider.getStepSize();
            coverHeightSlider.reset();
            coverHeightSlider.setValue(Math.max(coverHeightSlider.getValueFrom(), Math.min(coverHeightSlider.getValueTo(), snappedValue)));
            coverHeightSlider.addSliderListener(coverHeightListener);
        } catch (Exception e) { e.printStackTrace(); }
    }

}
