/*
 * Settings screen for the analyzer overlay, driven by a D-pad navigation bar. onCreateView loads
 * each control's saved value from FeaturePrefs under the same keys and defaults that
 * AnalyzerOverlay.buildOverlay reads, and only then attaches listeners that write changes back;
 * SliderListener then calls refreshOverlay, which restarts a running overlay so it rebuilds from
 * the new values. The Y button reaches onResult, which stops or starts the overlay, showing a
 * permission dialog when overlay permission is missing, and updateToggleLabel rebuilds the bar to
 * match the outcome.
 */
package app.analyzer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.data.FeaturePrefs;
import app.gamedeck.R;
import app.gamedeck.callbacks.SwitchClickListener;
import app.gamedeck.collection.MillimetreLabelFormatter;
import app.gamedeck.collection.FocusFragment;
import app.gamedeck.collection.GameListView;
import app.gamedeck.components.basic.CustomSlider;
import app.gamedeck.components.console.DPADNavigation;
import app.gamedeck.icons.ButtonIconProvider;
import app.gamedeck.icons.IntCallback;
import app.gamedeck.icons.NavButton;
import app.gamedeck.listeners.ActionCheckedListener;
import app.gamedeck.listeners.PermissionResultHandler;
import app.gamedeck.purchase.ViewUtils;
import app.gamedeck.ui.CheckChangeListener;

import java.util.Arrays;

import org.json.JSONObject;

public class AnalyzerSettingsFragment extends FocusFragment implements IntCallback {

    /**
     * The sampling-time slider's listener, kept as a field.
     */
    public SliderListener samplingListener;
    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, as the Activity Result API requires; PermissionRequestListener launches it to
     * ask for POST_NOTIFICATIONS.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultHandler(4, this));


    /**
     * Navigation bar of the screen; it takes focus on creation and is rebuilt by
     * updateToggleLabel.
     */
    public DPADNavigation dpadNavigation;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_system_analyzer, container, false);

        dpadNavigation = rootView.findViewById(R.id.buttons);
        dpadNavigation.requestFocus();

        // The label of the Y button reflects the current state: while the overlay runs, it
        // shows the same string as the notification's stop action.
        String status = AnalyzerOverlay.isRunning() ? ViewUtils.getStringOrNull(requireContext(), 2131820625) : ViewUtils.getStringOrNull(requireContext(), 2131820623);

         // These int keys come back to onResult, where Y toggles the overlay.
         NavButton[] buttons = {new NavButton(-1, ViewUtils.getStringOrNull(requireContext(), 2131820821), false), new NavButton(KeyEvent.KEYCODE_BUTTON_A, ViewUtils.getStringOrNull(requireContext(), 2131820826), false), new NavButton(KeyEvent.KEYCODE_BUTTON_Y, status, true)};

        dpadNavigation.populate(Arrays.asList(buttons), true, false, this);

        keyListener = this;
        FeaturePrefs featurePrefs = FeaturePrefs.getInstance(requireContext());
        boolean enableChart = featurePrefs.getBoolean2(requireContext(), "gamedeck_item_freeware", "sys_analyzer_enable_chart", true);

        CheckBox chartCheckBox = rootView.findViewById(R.id.checkbox_chart);
        // The saved value is applied before the listener is attached, so restoring it neither
        // writes the preference back nor restarts the overlay; every control below follows the
        // same order.
        chartCheckBox.setChecked(enableChart);
        chartCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this, featurePrefs, 1));

        boolean enableUnitPrefixConversion = featurePrefs.getBoolean2(requireContext(), "gamedeck_item_freeware", "sys_analyzer_enable_unit_prefix_conversion", true);

        RadioGroup radioGroup = rootView.findViewById(R.id.units_rtgroup);

        // Decimal is selected when unit prefix conversion is on, which is the default, and base 2
        // otherwise.
        int checkedId = enableUnitPrefixConversion ? R.id.decimal : R.id.base_2;
        radioGroup.check(checkedId);
        radioGroup.setOnCheckedChangeListener(new priderel.RadioCheckListener(this, featurePrefs, 1));

        ImageButton button = rootView.findViewById(R.id.update_settings);
        button.setOnClickListener(new SwitchClickListener(8, this));

        // The default 0.8 equals the overlay's, so an unset preference shows the scale actually
        // drawn.
        float sliderValue = featurePrefs.getFloat2(requireContext(), "gamedeck_item_freeware", "sys_analyzer_size", 0.8f);
        CustomSlider sizeSlider = rootView.findViewById(R.id.size_slider);
        sizeSlider.setValue(sliderValue);
        sizeSlider.addSliderListener(new SliderListener(this, featurePrefs, 1));
        sizeSlider.setLabelFormatter(new ButtonIconProvider(14));

        // Saved as an int that the overlay reads as a percentage; the default 67 equals the
        // overlay's.
        int savedTransparency = featurePrefs.getInt2(requireContext(), "gamedeck_item_freeware", "sys_analyzer_bg_transparency", 67);

        CustomSlider transparencySlider = rootView.findViewById(R.id.bg_opacity_slider);
        transparencySlider.setValue(savedTransparency);
        transparencySlider.addSliderListener(new SliderListener(this, featurePrefs, 2));
        transparencySlider.setLabelFormatter(new labels.FloatLabelFormatter(14));

        // Top padding in millimetres; the overlay converts it to pixels.
        float savedPadding = featurePrefs.getFloat2(requireContext(), "gamedeck_item_freeware", "sys_analyzer_top_padding", 3f);
        CustomSlider paddingSlider = rootView.findViewById(R.id.top_padding_slider);
        paddingSlider.setValue(savedPadding);
        paddingSlider.addSliderListener(new SliderListener(this, featurePrefs, 3));
        paddingSlider.setLabelFormatter(new MillimetreLabelFormatter(14));

        float samplingTime = featurePrefs.getFloat2(requireContext(), "gamedeck_item_freeware", "sys_analyzer_sampling_time", 1000f);


        CustomSlider slider = rootView.findViewById(R.id.sampling_time_slider);
        // Stored in milliseconds but shown in seconds: the default 1000 appears as 1.0.
        slider.setValue(samplingTime / 1000f);
        slider.addSliderListener(samplingListener = new SliderListener(this, featurePrefs, 0));
        slider.setLabelFormatter(new labels.SecondsLabelFormatter(14));

        Button samplingResetButton = rootView.findViewById(R.id.sampling_time_reset);
        samplingResetButton.setOnClickListener(new actions.SamplingResetListener(this, featurePrefs, slider, 2));

        CheckBox fpsCheckbox = rootView.findViewById(R.id.checkbox_fps);
        CheckBox ramCheckbox = rootView.findViewById(R.id.checkbox_ram);
        CheckBox powerCheckbox = rootView.findViewById(R.id.checkbox_power);
        CheckBox currentCheckbox = rootView.findViewById(R.id.checkbox_current);
        CheckBox dischargeCheckbox = rootView.findViewById(R.id.checkbox_discharge);
        CheckBox downloadCheckbox = rootView.findViewById(R.id.checkbox_download);
        CheckBox uploadCheckbox = rootView.findViewById(R.id.checkbox_upload);

        try {

            // Same default map as the overlay, with all seven metrics on.
            JSONObject savedMetrics = featurePrefs.getJson(requireContext(), "gamedeck_item_freeware", "sys_analyzer_metrics", new JSONObject("{\"fps\":true,\"ram\":true,\"power\":true,\"current\":true,\"discharge\":true,\"download\":true,\"upload\":true}"));

            // If a key is missing, getBoolean throws and the catch skips every remaining step,
            // including all bindMetricToggle calls, so no metric checkbox saves its changes.
            fpsCheckbox.setChecked(savedMetrics.getBoolean("fps"));
            ramCheckbox.setChecked(savedMetrics.getBoolean("ram"));
            powerCheckbox.setChecked(savedMetrics.getBoolean("power"));
            currentCheckbox.setChecked(savedMetrics.getBoolean("current"));
            dischargeCheckbox.setChecked(savedMetrics.getBoolean("discharge"));
            downloadCheckbox.setChecked(savedMetrics.getBoolean("download"));
            uploadCheckbox.setChecked(savedMetrics.getBoolean("upload"));

            // Listeners are attached only after every box is set, so restoring the saved state
            // writes nothing.
            bindMetricToggle(featurePrefs, fpsCheckbox, "fps");
            bindMetricToggle(featurePrefs, ramCheckbox, "ram");
            bindMetricToggle(featurePrefs, powerCheckbox, "power");
            bindMetricToggle(featurePrefs, currentCheckbox, "current");
            bindMetricToggle(featurePrefs, dischargeCheckbox, "discharge");
            bindMetricToggle(featurePrefs, downloadCheckbox, "download");
            bindMetricToggle(featurePrefs, uploadCheckbox, "upload");

        } catch (Exception ignored) {
            // stay silent
        }

        return rootView;
    }

    /**
     * Attaches a listener that stores this checkbox's state under the given metric key.
     */
    public final void bindMetricToggle(FeaturePrefs prefs, CheckBox checkBox, String metric) {
        checkBox.setOnCheckedChangeListener(new ActionCheckedListener(this, prefs, metric, 1));
    }

    @Override
    public final boolean handleKey(KeyEvent keyEvent) {

        super.handleKey(keyEvent);

        // After FocusFragment's own handling, returns false only for the Y key and true for any
        // other key.
        return keyEvent.getKeyCode() != KeyEvent.KEYCODE_BUTTON_Y;
    }


    /**
     * Called after each settings change. A running overlay is restarted, so a fresh one reads the
     * new values; a stopped overlay stays stopped.
     */
    public static void refreshOverlay(AnalyzerSettingsFragment fragment) {

        Context context = fragment.requireContext();

        // A stopped overlay is left stopped, so changing a setting never starts one.
        if (!AnalyzerOverlay.isRunning()) return;

        // stop nulls the singleton, so the getInstance calls below build a new overlay that reads
        // the updated preferences.
        AnalyzerOverlay.getInstance().stop(context);

        Context overlayContext = fragment.requireContext();

        try {
        // Overlay permission can be revoked while the overlay runs; then the dialog appears
        // instead and the overlay stays stopped.
        if (Settings.canDrawOverlays(overlayContext)) AnalyzerOverlay.getInstance().start(overlayContext);
        else fragment.showPermissionDialog(overlayContext);
        } catch (Exception e) {

            e.printStackTrace();
        }
        // Posted to run after the current event; the label follows the real outcome, so a failed
        // restart shows Start.
        fragment.dpadNavigation.post(() -> fragment.updateToggleLabel(!AnalyzerOverlay.isRunning()));

    }

    public final void showPermissionDialog(Context context) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, 2131886080);

        // Title and body both depend on whether notification permission is missing, matching what
        // the positive button will request.
        String titleString = ViewUtils.getStringOrNull(context, ViewUtils.isNotificationPermissionMissing(context) ? 2131820612 : 2131820613);

        alertDialog.setTitle(titleString);

        String bodyString = ViewUtils.getStringOrNull(context, ViewUtils.isNotificationPermissionMissing(context) ? 2131820607 : 2131820606);

        // Not cancelable, so it closes only through one of its three buttons: request permission,
        // open the app details page, or dismiss.
        alertDialog.setMessage(bodyString).setCancelable(false).setPositiveButton(ViewUtils.getStringOrNull(context, 2131820983), new PermissionRequestListener(this, context)).setNeutralButton(ViewUtils.getStringOrNull(context, 2131820827), new AppDetailsListener(context)).setNegativeButton(ViewUtils.getStringOrNull(context, 2131820678), (dialog, which) -> dialog.dismiss());

        AlertDialog alert = alertDialog.create();

        alert.show();

        // getButton returns the buttons only after show(), so their colours are applied here.
        Button okButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        okButton.setTextColor(context.getColor(2131034881));
        Button aboutButton = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
        aboutButton.setTextColor(context.getColor(2131034145));
        Button cancelButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        cancelButton.setTextColor(context.getColor(android.R.color.black));
    }

    @Override
    public final void onResult(int keyCode) {

        // B refreshes the list view, Y toggles the overlay, and every other key is ignored.
        if (keyCode != KeyEvent.KEYCODE_BUTTON_B) {

            if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {

                if (AnalyzerOverlay.isRunning()) {
                    Context context = requireContext();

                    // Stopping needs no permission check, and the label is then set to Start
                    // directly.
                    AnalyzerOverlay.getInstance().stop(context);

                    dpadNavigation.post(() -> updateToggleLabel(true));

                } else {

                    Context context = requireContext();

                    try {
                        if (Settings.canDrawOverlays(context)) AnalyzerOverlay.getInstance().start(context);
                        else showPermissionDialog(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The button is updated only when overlay permission exists. Otherwise start
                    // was not attempted and the dialog is showing instead. A failed start keeps
                    // "Start".
                    if (Settings.canDrawOverlays(requireContext())) dpadNavigation.post(() -> updateToggleLabel(!AnalyzerOverlay.isRunning()));
                }
            }
        } else {

            // B asks the host activity, which must be a GameListView, to refresh; nothing happens
            // when the fragment is detached and getActivity returns null.
            GameListView activity = ((GameListView) getActivity());

            if (activity != null) {

                activity.refresh();
            }
        }
    }

    /**
     * Rebuilds the navigation bar so the Y button reads "Start" when the overlay is stopped
     * and "Stop" while it runs.
     */
    public final void updateToggleLabel(boolean stopped) {
        String status = ViewUtils.getStringOrNull(requireContext(), stopped ? 2131820623 : 2131820625);
        // Same three buttons as in onCreateView, with only the Y label changing, so both lists
        // must be kept in step.
        NavButton[] buttons = {new NavButton(-1, ViewUtils.getStringOrNull(requireContext(), 2131820821), false), new NavButton(KeyEvent.KEYCODE_BUTTON_A, ViewUtils.getStringOrNull(requireContext(), 2131820826), false), new NavButton(KeyEvent.KEYCODE_BUTTON_Y, status, true)};
        dpadNavigation.populate(Arrays.asList(buttons), true, false, this);
    }
}
