/*
 * Checks the accessory testers through Host on a 1280×720 landscape screen: the gamepad tester
 * fragment (keys, HAT, triggers, sticks, plot mode, input capture and leaving), the touch tester
 * activity (drawing and fading touch points) and D-pad steps through the menu list. accessories()
 * installs one app, clears the first-start flag, launches MainActivity and moves with R1 to tab 2.
 * tap() waits for lists filled off the main thread before tapping. Key events come from key() and
 * axis values from Host.motion, and lit() says whether a D-pad icon carries the white highlight
 * filter.
 */
package app.gamedeck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.input.InputManager;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.util.ReflectionHelpers;

import app.data.FeaturePrefs;
import app.gamedeck.appimport.AppsFragment;
import app.gamedeck.controller.GamepadFragment;
import app.gamedeck.focus.GlobalFocusTracker;
import app.gamedeck.host.Host;
import app.touch.TouchTesterView;

/** The gamepad tester, the touch screen tester and D-pad navigation, reached from the accessories tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class TestersTest {
    final Context context = RuntimeEnvironment.getApplication();

    /** Home screen (not the first start), L1/R1 to the accessories tab (2). */
    Host accessories() throws Exception {
        // One installed app so the home lists are not empty.
        Host.installApp("com.example.kartracer", "Kart Racer", true);
        Host host = new Host();
        FeaturePrefs.getInstance(context).putBoolean(context, "gamedeck_item_freeware", "firstTime", false);
        host.launch("MainActivity");
        host.run(500);
        host.feed("BUTTON_R1");
        // R1 from the start tab must land on tab 2, the accessories tab.
        assertEquals(2, ((MainActivity) host.current).tabIndex);
        return host;
    }

    /** The menu lists fill on a background thread: lets the clock run until the item shows. */
    static void tap(Host host, String text) throws Exception {
        // At most 50 rounds of a 20 ms real sleep plus 100 ms of clock: about 1 s of real time and
        // 5 s of clock. The tap after the loop happens whether or not the text appeared.
        for (int i = 0; i < 50 && !host.texts().contains(text); i++) {
            // The background thread runs in real time, not on Robolectric's clock, so only a real
            // sleep gives it time to fill the list.
            Thread.sleep(20);
            host.run(100);
        }
        host.feed("tap:" + text);
    }

    GamepadFragment openGamepadTester(Host host) throws Exception {
        tap(host, "Gamepad tester");
        return (GamepadFragment) ((MainActivity) host.current).focusFragment;
    }

    static void key(Host host, int action, int code) {
        // Down time and event time are the same, with a repeat count of 0, as for a fresh press.
        long now = SystemClock.uptimeMillis();
        host.current.dispatchKeyEvent(new KeyEvent(now, now, action, code, 0));
    }

    static boolean lit(ImageView icon) {
        // PorterDuffColorFilter equality compares colour and mode, so this is true only for white
        // in SRC_ATOP.
        return new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP).equals(icon.getColorFilter());
    }

    @Test
    public void gamepadTesterShowsButtonsDpadTriggersSticksAndListsEachInput() throws Exception {
        Host host = accessories();
        GamepadFragment tester = openGamepadTester(host);
        assertNotNull(tester);

        key(host, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X);
        host.run(100);
        // A held button's label turns white while the others keep their colour.
        assertEquals(Color.WHITE, tester.buttonX.getCurrentTextColor());
        assertFalse(Color.WHITE == tester.buttonY.getCurrentTextColor());
        key(host, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_X);

        // HAT right and up, brake half, gas full, left stick to the upper right, right stick left.
        assertTrue(host.motion("AXIS_HAT_X=1;AXIS_HAT_Y=-1;AXIS_BRAKE=0.5;AXIS_GAS=1;AXIS_X=0.7;AXIS_Y=-0.7;AXIS_Z=-1"));
        host.run(100);
        assertTrue(lit(tester.dpadRightIcon));
        assertTrue(lit(tester.dpadUpIcon));
        assertFalse(lit(tester.dpadLeftIcon));
        assertFalse(lit(tester.dpadDownIcon));
        // Axis values are copied exactly, so a tolerance of zero is used.
        assertEquals(0.5f, tester.triggerLeft.value, 0f);
        assertEquals(1f, tester.triggerRight.value, 0f);
        assertEquals(0.7f, tester.leftStickPolar.stickX, 0f);
        assertEquals(-0.7f, tester.leftStickPolar.stickY, 0f);
        assertEquals(-1f, tester.rightStickPolar.stickX, 0f);

        // The raw list: each input that changed, newest first.
        java.util.List<String> texts = host.texts();
        for (String row : new String[]{KeyEvent.keyCodeToString(KeyEvent.KEYCODE_BUTTON_X), "AXIS_HAT_X", "AXIS_HAT_Y", "AXIS_BRAKE", "AXIS_GAS", "AXIS_X", "AXIS_Y", "AXIS_Z"}) {
            assertTrue(row + " in " + texts, texts.contains(row));
        }
        assertEquals("AXIS_GAS", tester.inputAdapter.entries.get(0).label);
        // A HAT drifting by less than 0.05 reads as released.
        host.motion("AXIS_HAT_X=0.04");
        assertFalse(lit(tester.dpadRightIcon));
    }

    @Test
    public void plotSwitchShowsTheXyPlotsAndIsRemembered() throws Exception {
        Host host = accessories();
        GamepadFragment tester = openGamepadTester(host);
        assertEquals(View.VISIBLE, tester.leftStickPolar.getVisibility());
        // The switch replaces the polar plots with XY plots and stores the mode under the same key
        // name.
        host.feed("tap:joystick_mode_toggle");
        assertEquals(View.VISIBLE, tester.leftStickXY.getVisibility());
        assertEquals(View.GONE, tester.rightStickPolar.getVisibility());
        assertEquals("joystick_plot_mode", FeaturePrefs.getInstance(context).getString(context, "gamedeck_item_freeware", "joystick_plot_mode", ""));
        host.motion("AXIS_X=-0.5");
        assertEquals(-0.5f, tester.leftStickXY.stickX, 0f);

        // Reopening after BACK still shows the XY plots, because the mode is read back from the
        // preference.
        host.feed("BACK");
        tester = openGamepadTester(host);
        assertEquals(View.VISIBLE, tester.rightStickXY.getVisibility());
    }

    @Test
    public void testerSwallowsEveryKeyAndMotionAndBOrItsNavButtonLeaves() throws Exception {
        Host host = accessories();
        MainActivity main = (MainActivity) host.current;
        GamepadFragment tester = openGamepadTester(host);
        // While the tester is open, the focus tracker is marked busy.
        assertTrue(GlobalFocusTracker.getInstance(main).busy);
        // L1, A and the D-pad are tested buttons here: the tab stays, the tester stays.
        for (String k : new String[]{"BUTTON_L1", "BUTTON_A", "DPAD_LEFT", "BUTTON_START"}) host.feed(k);
        assertEquals(2, main.tabIndex);
        assertTrue(main.focusFragment == tester);
        assertTrue(host.motion("AXIS_X=1"));
        assertEquals(2, main.tabIndex);

        // B is shown pressed and listed, and leaves on release.
        key(host, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B);
        assertEquals(Color.WHITE, tester.buttonB.getCurrentTextColor());
        assertTrue(tester.inputAdapter.entriesByKey.containsKey(KeyEvent.keyCodeToString(KeyEvent.KEYCODE_BUTTON_B)));
        key(host, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_B);
        host.run(200);
        assertTrue(main.focusFragment == null);
        assertFalse(GlobalFocusTracker.getInstance(main).busy);

        // The bar's primary button (code 97, B) leaves it as well.
        openGamepadTester(host);
        // The bar button is found by its label, the game_play_btn string.
        host.feed("tap:" + context.getString(R.string.game_play_btn));
        assertTrue(main.focusFragment == null);
        assertFalse(GlobalFocusTracker.getInstance(main).busy);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void touchTesterDrawsEachFinger() throws Exception {
        Host host = accessories();
        tap(host, "Touch screen tester");
        assertTrue(host.log.toString(), host.current instanceof TouchScreenTesterActivity);
        TouchTesterView view = (TouchTesterView) ((android.view.ViewGroup) host.current.findViewById(android.R.id.content)).getChildAt(0);

        // Each ';'-separated "x:y" pair is one finger; the second call moves finger 1 from x 600
        // to 650.
        host.touch("200:300;600:500");
        host.touch("200:300;650:500");
        host.run(50);
        assertEquals(2, view.touchPoints.size());
        assertEquals(650f, view.touchPoints.get(1).touchX, 0f);

        Bitmap b = host.picture();
        // OR-ing 0xff000000 into both sides forces full alpha, so only the RGB channels are
        // compared.
        assertEquals(view.pointColors[0] | 0xff000000, b.getPixel(200, 300) | 0xff000000);
        assertEquals(view.pointColors[1] | 0xff000000, b.getPixel(650, 500) | 0xff000000);
        // A pixel near the bottom-left corner, away from both fingers, stays the black background.
        assertEquals(Color.BLACK, b.getPixel(5, view.getHeight() - 5));

        // A lifted finger fades out and goes.
        host.touch("200:300");
        assertTrue(view.touchPoints.get(1).released);
        host.frames(2200);
        assertFalse(view.touchPoints.containsKey(1));
        assertTrue(view.touchPoints.containsKey(0));
    }

    /** A gamepad connected to the device (PlatformHelper.hasInputDevices then gives the lists the focus). */
    static void connectGamepad() {
        // A gamepad device whose private id and sources are set by reflection; sources combine the
        // gamepad and joystick bits.
        InputDevice pad = ShadowInputDevice.makeInputDeviceNamed("Gamepad");
        ReflectionHelpers.setField(pad, "mId", 7);
        ReflectionHelpers.setField(pad, "mSources", InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(InputManager.class)).addInputDevice(pad);
    }

    @Test
    public void dpadStepsThroughTheMenuAndAOpensTheItem() throws Exception {
        // Connected before the launch so the device is present when MainActivity starts.
        connectGamepad();
        Host host = accessories();
        MainActivity main = (MainActivity) host.current;
        AppsFragment apps = (AppsFragment) main.fragment;
        host.run(500);
        assertTrue(apps.firstList.isFocused());
        // Right, right, left is a net single step right from the focused first item.
        host.feed("DPAD_RIGHT");
        host.feed("DPAD_RIGHT");
        host.feed("DPAD_LEFT");
        host.run(300);
        assertEquals(app.gamedeck.listeners.AppearanceFragment.class, apps.firstAdapter.selectedItem.targetClass);
        // A opens the selected item as the focus fragment.
        host.feed("BUTTON_A");
        assertTrue(String.valueOf(main.focusFragment), main.focusFragment instanceof app.gamedeck.listeners.AppearanceFragment);
    }
}
