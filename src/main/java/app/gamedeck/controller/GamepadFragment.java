/*
 * Shows live gamepad state on screen: key events recolor the matching face, shoulder, Start and
 * Select buttons or fill a trigger, and generic motion events drive the d-pad icons, both stick
 * plots and both triggers. onCreateView binds every view, gives it the released tint, restores the
 * stored plot mode and creates the InputAdapter, so the handlers expect it to have run first. Each
 * key and axis reading is also passed to the InputAdapter, which lists the changed inputs newest
 * first. The GlobalFocusTracker busy flag is raised on first show and lowered on hide or when B
 * reaches onResult.
 */
package app.gamedeck.controller;

import app.gamedeck.async.PlatformHelper;

import app.gamedeck.listeners.WallpaperFitListener;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gamedeck.R;
import app.gamedeck.components.console.DPADNavigation;
import app.gamedeck.components.console.JoystickPolarView;
import app.gamedeck.components.console.JoystickXYView;
import app.gamedeck.components.console.LinearTriggerView;

import androidx.recyclerview.widget.DividerItemDecoration;

import java.util.ArrayList;

import app.gamedeck.collection.FocusFragment;
import app.gamedeck.collection.GameListView;
import app.gamedeck.icons.IntCallback;
import app.data.FeaturePrefs;
import app.gamedeck.focus.GlobalFocusTracker;
import app.gamedeck.purchase.ViewUtils;

public class GamepadFragment extends FocusFragment
        implements IntCallback {

    /**
     * Released tint for buttons and d-pad icons; a pressed control turns white instead.
     * onCreateView applies this tint, so the starting look matches a release.
     */
    public static final int ACCENT_COLOR = Color.parseColor("#ff2d32f3");

    /**
     * Created in onCreateView; the handlers skip adapter updates while it is still null.
     */
    public InputAdapter inputAdapter;

    /**
     * Each stick has a polar and a cartesian view; setPlotMode keeps only one of each pair
     * visible, and the handlers update only the visible one.
     */
    public JoystickPolarView leftStickPolar;
    public JoystickPolarView rightStickPolar;

    public JoystickXYView leftStickXY;
    public JoystickXYView rightStickXY;

    public TextView modeLabel;
    public TextView infoText;

    public ImageView dpadLeftIcon;
    public ImageView dpadDownIcon;
    public ImageView dpadRightIcon;
    public ImageView dpadUpIcon;

    public TextView buttonY;
    public TextView buttonB;
    public TextView buttonA;
    public TextView buttonX;

    public TextView buttonL1;
    public TextView buttonR1;

    public TextView buttonStart;
    public TextView buttonSelect;

    public LinearTriggerView triggerLeft;
    public LinearTriggerView triggerRight;

    /**
     * Lowers the flag that onFirstShow raised.
     */
    @Override
    public final void onHide() {
        GlobalFocusTracker.getInstance(getActivity()).busy = false;
    }

    @Override
    public final void onFirstShow() {
        GlobalFocusTracker.getInstance(getActivity()).busy = true;
    }

    @Override
    public final boolean handleKey(KeyEvent event) {
        // Any action other than ACTION_DOWN, such as ACTION_UP, counts as a release: the control
        // goes back to ACCENT_COLOR and its listed value to 0.
        final boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        final int keyCode = event.getKeyCode();

        final int color = down ? Color.WHITE : ACCENT_COLOR;

        // At most one branch runs per event. Face buttons change both background tint and text
        // color, while L1, R1, Start and Select change only the tint, so their text keeps its
        // layout color.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_Y && buttonY != null) {
            buttonY.setBackgroundTintList(ColorStateList.valueOf(color));
            buttonY.setTextColor(color);
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_B && buttonB != null) {
            buttonB.setBackgroundTintList(ColorStateList.valueOf(color));
            buttonB.setTextColor(color);
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_A && buttonA != null) {
            buttonA.setBackgroundTintList(ColorStateList.valueOf(color));
            buttonA.setTextColor(color);
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_X && buttonX != null) {
            buttonX.setBackgroundTintList(ColorStateList.valueOf(color));
            buttonX.setTextColor(color);
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L1 && buttonL1 != null) {
            buttonL1.setBackgroundTintList(ColorStateList.valueOf(color));
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            triggerLeft.setValue(down ? 1f : 0f);
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R1 && buttonR1 != null) {
            buttonR1.setBackgroundTintList(ColorStateList.valueOf(color));
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_START && buttonStart != null) {
            buttonStart.setBackgroundTintList(ColorStateList.valueOf(color));
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_SELECT && buttonSelect != null) {
            buttonSelect.setBackgroundTintList(ColorStateList.valueOf(color));
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
            triggerRight.setValue(down ? 1f : 0f);
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL) {
            if (leftStickPolar.getVisibility() == View.VISIBLE) {
                leftStickPolar.dotColor = down ? Color.WHITE : JoystickPolarView.ACCENT_COLOR;

                leftStickPolar.invalidate();
            }
            if (leftStickXY.getVisibility() == View.VISIBLE) {
                leftStickXY.dotColor = down ? Color.WHITE : JoystickXYView.ACCENT_COLOR;

                leftStickXY.invalidate();
            }
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR) {
            if (rightStickPolar.getVisibility() == View.VISIBLE) {
                rightStickPolar.dotColor = down ? Color.WHITE : JoystickPolarView.ACCENT_COLOR;

                rightStickPolar.invalidate();
            }
            if (rightStickXY.getVisibility() == View.VISIBLE) {
                rightStickXY.dotColor = down ? Color.WHITE : JoystickXYView.ACCENT_COLOR;

                rightStickXY.invalidate();
            }
        }

        // Every key is listed, even one with no branch above, under its KeyEvent name such as
        // KEYCODE_BUTTON_A, with 1 while down and 0 after release.
        if (inputAdapter != null) {
            inputAdapter.updateValue(KeyEvent.keyCodeToString(event.getKeyCode()), down ? 1f : 0f);
        }

        // Then reported as on every screen: on release, to onResult (B leaves).
        super.handleKey(event);

        // Returns true for every key, whatever the base call did.
        return true;
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        // Under the usual Android gamepad mapping, AXIS_Z and AXIS_RZ carry the right stick, and
        // AXIS_X and AXIS_Y carry the left.
        float rz, z;
        z = event.getAxisValue(MotionEvent.AXIS_Z);
        rz = event.getAxisValue(MotionEvent.AXIS_RZ);

        final float gas = event.getAxisValue(MotionEvent.AXIS_GAS);
        final float brake = event.getAxisValue(MotionEvent.AXIS_BRAKE);

        // Hat values are rounded to one decimal so small noise reads as centered: 0.04 becomes
        // round(0.4)/10 = 0.0, while -0.96 becomes round(-9.6)/10 = -1.0.
        final float hatX = (float) ((double) Math.round((double) event.getAxisValue(MotionEvent.AXIS_HAT_X) * 10.0) / 10.0);
        final float hatY = (float) ((double) Math.round((double) event.getAxisValue(MotionEvent.AXIS_HAT_Y) * 10.0) / 10.0);

        // A negative hat X lights left and a positive one lights right; on Y, negative lights up
        // and positive lights down. Zero leaves all four at ACCENT_COLOR.
        if (dpadLeftIcon != null) {
            dpadLeftIcon.setColorFilter(hatX < 0f ? Color.WHITE : ACCENT_COLOR);
        }

        if (dpadRightIcon != null) {
            dpadRightIcon.setColorFilter(hatX > 0f ? Color.WHITE : ACCENT_COLOR);
        }

        if (dpadUpIcon != null) {
            dpadUpIcon.setColorFilter(hatY < 0f ? Color.WHITE : ACCENT_COLOR);
        }

        if (dpadDownIcon != null) {
            dpadDownIcon.setColorFilter(hatY > 0f ? Color.WHITE : ACCENT_COLOR);
        }

        if (inputAdapter != null) {
            inputAdapter.updateValue("AXIS_HAT_Y", hatY);
        }

        if (inputAdapter != null) {
            inputAdapter.updateValue("AXIS_HAT_X", hatX);
        }

        // Both plots of a stick must be bound before either is updated. The adapter rows are
        // written inside the same block, so they are skipped too when a plot view is missing.
        if (leftStickPolar != null && leftStickXY != null) {
            final float mainX = event.getAxisValue(MotionEvent.AXIS_X);
            final float mainY = event.getAxisValue(MotionEvent.AXIS_Y);

            if (leftStickPolar.getVisibility() == View.VISIBLE) {
                leftStickPolar.setStick(mainX, mainY);
            }
            if (leftStickXY.getVisibility() == View.VISIBLE) {
                leftStickXY.setStick(mainX, mainY);
            }

            if (inputAdapter != null) {
                inputAdapter.updateValue("AXIS_X", mainX);
            }
            if (inputAdapter != null) {
                inputAdapter.updateValue("AXIS_Y", mainY);
            }
        }

        if (rightStickPolar != null && rightStickXY != null) {
            if (rightStickPolar.getVisibility() == View.VISIBLE) {
                rightStickPolar.setStick(z, rz);
            }
            if (rightStickXY.getVisibility() == View.VISIBLE) {
                rightStickXY.setStick(z, rz);
            }

            if (inputAdapter != null) {
                inputAdapter.updateValue("AXIS_Z", z);
            }
            if (inputAdapter != null) {
                inputAdapter.updateValue("AXIS_RZ", rz);
            }
        }

        // Brake feeds the left trigger and gas the right on every motion event, so the next motion
        // event overwrites a digital L2 or R2 value that handleKey set.
        triggerLeft.setValue(brake);
        triggerRight.setValue(gas);

        // updateValue stamps each changed sample with the current time, so a row changed later in
        // this method (gas after brake) sorts above one changed earlier in the same event.
        if (inputAdapter != null) {
            inputAdapter.updateValue("AXIS_BRAKE", brake);
        }
        if (inputAdapter != null) {
            inputAdapter.updateValue("AXIS_GAS", gas);
        }

        return true;
    }

    /**
     * Shows one plot style and saves the choice under the key joystick_plot_mode. The saved value
     * is the string joystick_plot_mode for cartesian and joystick_plot_polar for polar, and
     * onCreateView compares against the former when it restores the mode. Needs the four stick
     * views and modeLabel bound and the fragment attached, because requireContext throws
     * otherwise.
     */
    public final void setPlotMode(boolean cartesian) {
        final FeaturePrefs featurePrefs = FeaturePrefs.getInstance(requireContext());
        final String value;
        if (cartesian) {
            leftStickPolar.setVisibility(View.GONE);
            rightStickPolar.setVisibility(View.GONE);
            leftStickXY.setVisibility(View.VISIBLE);
            rightStickXY.setVisibility(View.VISIBLE);
            modeLabel.setText(ViewUtils.getStringOrNull(requireContext(), R.string.label_mode_cartesian));
            value = "joystick_plot_mode";
        } else {
            leftStickPolar.setVisibility(View.VISIBLE);
            rightStickPolar.setVisibility(View.VISIBLE);
            leftStickXY.setVisibility(View.GONE);
            rightStickXY.setVisibility(View.GONE);
            modeLabel.setText(ViewUtils.getStringOrNull(requireContext(), R.string.label_mode_polar));
            value = "joystick_plot_polar";
        }
        featurePrefs.putString(requireContext(), "gamedeck_item_freeware", "joystick_plot_mode", value);
    }

    @Override
    public final void onResult(int keyCode) {
        // Only BUTTON_B is handled; every other code is ignored.
        switch (keyCode) {
            // BUTTON_B refreshes the host list and clears the busy flag.
            case KeyEvent.KEYCODE_BUTTON_B: {
                // The host activity is cast to GameListView. When the activity is null the refresh
                // is skipped, but the busy flag is still cleared.
                final GameListView listView = (GameListView) getActivity();
                if (listView != null) {
                    listView.refresh();
                }
                GlobalFocusTracker.getInstance(getActivity()).busy = false;
                break;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.autoFocus = true;
        final View view = inflater.inflate(R.layout.fragment_gamepad, container, false);

        // Mode 0 makes the root view consume every key sent to its OnKeyListener, and
        // ConsumeMotionListener does the same for generic motion, so these events stop at the root
        // and skip its default handling.
        view.setOnKeyListener(new KeyFilterListener(0));
        view.setOnGenericMotionListener(new ConsumeMotionListener());

        DPADNavigation navigation = view.findViewById(R.id.gamepad_navigation);
        // keyListener is set only when the layout contains the navigation bar.
        if (navigation != null) {
            navigation.tintIcons = false;
            navigation.populate(null, true, false, this);
            keyListener = this;
        }

        final FeaturePrefs featurePrefs = FeaturePrefs.getInstance(requireContext());

        dpadLeftIcon = view.findViewById(R.id.dpad_left);
        dpadLeftIcon.setColorFilter(ACCENT_COLOR);

        dpadDownIcon = view.findViewById(R.id.dpad_down);
        dpadDownIcon.setColorFilter(ACCENT_COLOR);

        dpadRightIcon = view.findViewById(R.id.dpad_right);
        dpadRightIcon.setColorFilter(ACCENT_COLOR);

        dpadUpIcon = view.findViewById(R.id.dpad_up);
        dpadUpIcon.setColorFilter(ACCENT_COLOR);

        buttonY = view.findViewById(R.id.button_y);
        buttonY.setBackgroundTintList(ColorStateList.valueOf(ACCENT_COLOR));

        buttonB = view.findViewById(R.id.button_b);
        buttonB.setBackgroundTintList(ColorStateList.valueOf(ACCENT_COLOR));

        buttonA = view.findViewById(R.id.button_a);
        buttonA.setBackgroundTintList(ColorStateList.valueOf(ACCENT_COLOR));

        buttonX = view.findViewById(R.id.button_x);
        buttonX.setBackgroundTintList(ColorStateList.valueOf(ACCENT_COLOR));

        buttonL1 = view.findViewById(R.id.button_L1);
        buttonL1.setBackgroundTintList(ColorStateList.valueOf(ACCENT_COLOR));

        // The triggers and the stick plots get no tint here, unlike the buttons and d-pad icons.
        triggerLeft = view.findViewById(R.id.trigger_left);

        triggerRight = view.findViewById(R.id.trigger_right);

        buttonR1 = view.findViewById(R.id.button_R1);
        buttonR1.setBackgroundTintList(ColorStateList.valueOf(ACCENT_COLOR));

        buttonSelect = view.findViewById(R.id.button_select);
        buttonSelect.setBackgroundTintList(ColorStateList.valueOf(ACCENT_COLOR));

        buttonStart = view.findViewById(R.id.button_start);
        buttonStart.setBackgroundTintList(ColorStateList.valueOf(ACCENT_COLOR));

        leftStickPolar = view.findViewById(R.id.joystick_left_polar);

        rightStickPolar = view.findViewById(R.id.joystick_right_polar);

        leftStickXY = view.findViewById(R.id.joystick_left_xy);

        rightStickXY = view.findViewById(R.id.joystick_right_xy);

        modeLabel = view.findViewById(R.id.joystick_mode_label);

        // The mode is restored before the toggle's listener is attached, so setChecked here fires
        // no callback. A missing or different stored value falls back to polar.
        SwitchCompat toggle = view.findViewById(R.id.joystick_mode_toggle);
        boolean cartesian = featurePrefs.getString(requireContext(), "gamedeck_item_freeware", "joystick_plot_mode", "joystick_plot_polar").equals("joystick_plot_mode");
        setPlotMode(cartesian);
        toggle.setChecked(cartesian);

        toggle.setOnCheckedChangeListener(new WallpaperFitListener(this, 1));

        // Debug list of input readings, with one row per key or axis that has changed.
        final RecyclerView debugView = view.findViewById(R.id.list_view);
        debugView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        debugView.setAdapter(inputAdapter = new InputAdapter());

        debugView.addItemDecoration(new DividerItemDecoration(debugView.getContext(), DividerItemDecoration.VERTICAL));

        infoText = view.findViewById(R.id.text_info);

        // Only the first device name is shown; with no devices, infoText keeps its layout text.
        final ArrayList<String> inputDevices = PlatformHelper.getInputDeviceNames();

        if (inputDevices.size() > 0) {
            infoText.setText(inputDevices.get(0));
        }

        return view;
    }
}
