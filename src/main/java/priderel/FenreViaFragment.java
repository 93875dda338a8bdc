/*
 * Reads each LED setting from a FeaturePrefs (the real one with customise access, a mock without)
 * into two popup pickers, six sliders and a checkbox. Each slider or checkbox change writes its
 * value, sets dirty and calls scheduleRefresh, which restarts the LED at once and debounces the
 * preview rebuild to 200 ms after the last change. restartLed cancels the running animator and
 * posts a DeferredTask to ledView. B first closes an open offer panel; otherwise it refreshes the
 * host and, when dirty, reopens the main tab.
 */
package priderel;

import android.view.KeyEvent;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.FeaturePrefs;
import app.gamedeck.R;
import app.gamedeck.async.DeferredTask;
import app.gamedeck.async.PlatformHelper;
import app.gamedeck.billing.OfferProductsView;
import app.gamedeck.callbacks.MultiTaskRunnable;
import app.gamedeck.callbacks.TaskRunnable;
import app.gamedeck.collection.FocusFragment;
import app.gamedeck.collection.GameListView;
import app.gamedeck.components.console.DPADNavigation;
import app.gamedeck.features.accessories.fenrevia.FenreViaView;
import app.gamedeck.icons.ButtonIconProvider;
import app.gamedeck.icons.IntCallback;
import app.gamedeck.icons.NavButton;
import app.gamedeck.popup.Listener;
import app.gamedeck.purchase.ViewUtils;
import app.gamedeck.slider.GameSlider;
import app.ui.picker.FlagAdapter;
import app.ui.picker.PickerAdapter;
import shape.ShapeDrawable;
import style.StyleConfig;

/**
 * Edge-LED settings: the colour gradient and strip pattern (each picked from a popup list), the
 * line thickness, the cycle duration, round corners and the margin kept from each screen edge.
 * Every change is stored at once and, after a 200 ms pause, the home preview below is rebuilt with
 * the LED running around it. Without access the changes go to a throw-away store (preview only).
 */
public class FenreViaFragment extends FocusFragment implements IntCallback {
    public FeaturePrefs settings;
    public long lastUpdate = 0;
    /**
     * Set by any slider or checkbox change on this screen and never cleared here, so a single
     * change makes leaving reopen the main tab.
     */
    public boolean dirty;
    /**
     * The colour and pattern popups are kept as fields, so the button lambdas show the same
     * instance each time.
     */
    public Listener leftPicker;
    public Listener rightPicker;
    public OfferProductsView offerView;
    public FenreViaView ledView;
    /**
     * Main-looper handler that holds the debounced refresh; pendingRefresh is the runnable now
     * queued on it, if any.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MultiTaskRunnable pendingRefresh;

    /**
     * Replaces any pending preview refresh with a new one 200 ms later and restarts the LED on the
     * preview with the stored settings.
     */
    public static void scheduleRefresh(FenreViaFragment fragment) {
        Handler h = fragment.handler;
        try {
            // For example, two slider moves 50 ms apart: the first queued runnable is removed, so
            // one rebuild runs 200 ms after the second move.
            if (fragment.pendingRefresh != null) {
                h.removeCallbacks(fragment.pendingRefresh);
            }
            fragment.pendingRefresh = new MultiTaskRunnable(3, fragment);
            h.postDelayed(fragment.pendingRefresh, 200);
            // The LED itself restarts on every change, without waiting for the delay.
            restartLed(fragment);
        } catch (Exception ignored) {}
    }

    /**
     * Stops the LED on the preview and starts it again from the stored settings; colour 0 ("off")
     * leaves the preview without one.
     */
    public static void restartLed(FenreViaFragment fragment) {
        if (fragment.ledView == null) {
            return;
        }
        // The animator is cancelled and cleared before ledEffect is reset, so a running animation
        // stops updating an effect that is being replaced.
        if (fragment.ledView.animator != null) {
            fragment.ledView.animator.cancel();
            fragment.ledView.animator = null;
        }
        // With ledEffect null, LedAnimationListener skips setProgress, and the redraw shows no LED
        // until the posted task runs.
        fragment.ledView.ledEffect = null;
        fragment.ledView.invalidate();
        // Posted so the LED is sized from the laid-out view.
        fragment.ledView.post(new DeferredTask(fragment.ledView, fragment.ledView.getContext(), fragment.settings, 4));
    }

    /**
     * Puts the live preview in place when the screen is shown.
     */
    @Override
    public void onFirstShow() {
        // Without a context (fragment detached) the preview task is not posted.
        if (getContext() != null) {
            new Handler(getContext().getMainLooper()).post(new TaskRunnable(14, this));
        }
    }

    @Override
    public void onResult(int button) {
        switch (button) {
            case KeyEvent.KEYCODE_BUTTON_B:
                // B closes an open offer panel first and moves focus back to the first control,
                // staying on this screen.
                if (offerView != null && offerView.getVisibility() == View.VISIBLE) {
                    offerView.setPanelHidden(true);
                    FocusFragment.focusFirst(getView());
                } else {
                    GameListView listView = (GameListView) getActivity();
                    if (listView != null)
                        listView.refresh();
                    // A changed LED shows on a home screen built anew, as after the appearance screen.
                    if (dirty)
                        ViewUtils.openMainActivityTab(getActivity());
                }
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                // Y only opens the panel without access; with access the nav bar has no Y entry
                // anyway.
                if (!ViewUtils.canCustomize(getContext()) && offerView != null) {
                    offerView.showPanel();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fenrevia_settings, container, false);
        boolean hasAccess = ViewUtils.canCustomize(getContext());
        DPADNavigation nav = view.findViewById(R.id.dpadNav);
        if (nav != null) {
            List<NavButton> buttons = new ArrayList<>(Arrays.asList(
                    new NavButton(-1, ViewUtils.getStringOrNull(getContext(), 2131820821), false),
                    new NavButton(KeyEvent.KEYCODE_BUTTON_A, ViewUtils.getStringOrNull(getContext(), 2131820826), false)));
            // Without access a Y entry is added to open the offer panel, and populate's third
            // argument is !hasAccess as well.
            if (!hasAccess) {
                buttons.add(new NavButton(KeyEvent.KEYCODE_BUTTON_Y, ViewUtils.getStringOrNull(getContext(), 2131820820), true));
            }
            nav.populate(buttons, true, !hasAccess, this);
            keyListener = this;
        }
        // Everything below reads and writes through this instance, so the mock store also drives
        // the preview.
        settings = hasAccess ? FeaturePrefs.getInstance(getContext()) : FeaturePrefs.createMockInstance(getContext());
        offerView = view.findViewById(R.id.OfferProducts);
        offerView.bindProducts(getActivity(), new ButtonIconProvider(6));
        ((TextView) view.findViewById(R.id.text_premium_only)).setVisibility(hasAccess ? View.GONE : View.VISIBLE);
        ledView = view.findViewById(R.id.edge_led_preview);

        // Colour gradient: index 0 is "off".
        ImageView colorPreview = view.findViewById(R.id.edge_led_color_preview);
        // The index is stored as a float and rounded, then clamped: 7.6 with five palettes rounds
        // to 8 and becomes 4.
        int colorIndex = Math.round(settings.getFloat2(requireContext(), "gamedeck_item_edge_led", "edge_led_color_index", 0f));
        colorIndex = Math.max(0, Math.min(GradientPalettes.palettes.size() - 1, colorIndex));
        if (colorIndex > 0) {
            colorPreview.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, GradientPalettes.palettes.get(colorIndex)));
        } else {
            // Index 0 has no gradient, so a fixed background resource is shown for it.
            colorPreview.setBackgroundResource(2131165411);
        }
        PickerAdapter colorAdapter = new PickerAdapter();
        // The adapter gets the current index and a PreviewTarget tied to this fragment and the
        // colour preview image.
        colorAdapter.items = new PreviewTarget(this, colorPreview);
        colorAdapter.data = GradientPalettes.palettes;
        colorAdapter.selected = colorIndex;
        leftPicker = new Listener(requireContext());
        leftPicker.recyclerView.setAdapter(colorAdapter);
        Button colorButton = view.findViewById(R.id.edge_led_color_button);
        colorButton.setOnClickListener(v -> leftPicker.show(getActivity(), v));

        // Strip pattern, drawn with the chosen colours.
        ImageView patternPreview = view.findViewById(R.id.edge_led_pattern_preview);
        // Unlike the colour, the cast truncates instead of rounding and the value is not clamped;
        // the default is 1.
        int patternIndex = (int) settings.getFloat2(requireContext(), "gamedeck_item_edge_led", "edge_led_strip_pattern_index", 1f);
        FlagAdapter patternAdapter = new FlagAdapter();
        patternAdapter.context = requireContext();
        patternAdapter.preview = new PreviewTarget(this, patternPreview);
        patternAdapter.selected = patternIndex;
        // Pattern thumbnails are 64 by 40 dp, drawn in the chosen gradient; when the colour is off
        // (index 0) they use palette 1 instead.
        patternAdapter.style = new StyleConfig(
                PlatformHelper.dpToPixels(requireContext(), 64),
                PlatformHelper.dpToPixels(requireContext(), 40),
                GradientPalettes.palettes.get(colorIndex > 0 ? colorIndex : 1),
                PlatformHelper.dpToPixels(requireContext(), 3),
                true,
                new RectF());
        ShapeDrawable pattern = PlatformHelper.createShape(requireContext(), patternAdapter.style, patternIndex);
        // createShape can return null, which leaves the pattern preview empty.
        if (pattern != null) {
            patternPreview.setImageDrawable(pattern.toDrawable(requireContext()));
        }
        rightPicker = new Listener(requireContext());
        rightPicker.recyclerView.setAdapter(patternAdapter);
        Button patternButton = view.findViewById(R.id.edge_led_pattern_button);
        patternButton.setOnClickListener(v -> rightPicker.show(getActivity(), v));

        // The sliders and the checkbox use the gamedeck_item_freeware group, while colour and
        // pattern are read from gamedeck_item_edge_led.
        bindSlider(view, R.id.edge_led_thickness, "edge_led_thickness", 1f);
        bindSlider(view, R.id.edge_led_duration, "edge_led_animation_duration", 2f);
        bindSlider(view, R.id.edge_led_margin_left, "edge_led_round_margin_left", 0f);
        bindSlider(view, R.id.edge_led_margin_top, "edge_led_round_margin_top", 0f);
        bindSlider(view, R.id.edge_led_margin_right, "edge_led_round_margin_right", 0f);
        bindSlider(view, R.id.edge_led_margin_bottom, "edge_led_round_margin_bottom", 0f);

        CheckBox roundCorner = view.findViewById(R.id.edge_led_round_corner);
        roundCorner.setChecked(settings.getBoolean2(requireContext(), "gamedeck_item_freeware", "edge_led_round_corner", true));
        // Takes the same path as a slider: store the value, mark the screen dirty, schedule a
        // refresh.
        roundCorner.setOnCheckedChangeListener((button, checked) -> {
            settings.putBoolean(requireContext(), "gamedeck_item_freeware", "edge_led_round_corner", checked);
            dirty = true;
            scheduleRefresh(this);
        });
        // Starts the preview LED before the view is returned, using the values just read.
        restartLed(this);
        return view;
    }

    /**
     * Shows the stored value (clamped to the slider's range) and stores every change the user
     * makes.
     */
    private void bindSlider(View root, int id, String key, float defaultValue) {
        GameSlider slider = root.findViewById(id);
        float value = settings.getFloat2(requireContext(), "gamedeck_item_freeware", key, defaultValue);
        // Material's Slider rejects a value outside valueFrom..valueTo, so a stored 15 on a 1..10
        // slider shows as 10 without being written back.
        slider.setValue(Math.max(slider.getValueFrom(), Math.min(slider.getValueTo(), value)));
        // The listener is added after setValue, so showing the stored value neither stores it
        // again nor marks the screen dirty. fromUser is ignored, so every later change is stored.
        slider.addChangeListener((Slider s, float newValue, boolean fromUser) -> {
            settings.putFloat(requireContext(), "gamedeck_item_freeware", key, newValue);
            dirty = true;
            scheduleRefresh(this);
        });
    }
}
