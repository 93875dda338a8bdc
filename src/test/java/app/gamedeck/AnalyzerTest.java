/*
 * Robolectric tests of the system analyzer, driven through a Host that launches MainActivity,
 * feeds buttons and taps, and advances the clock. Each test opens the analyzer's settings screen
 * from home with openAnalyzer, which also fills the prefs field. The tests then check the stored
 * preferences, the meters AnalyzerOverlay shows for faked battery and memory figures, the ongoing
 * notification's Stop action, and the permission dialog. AnalyzerOverlay.instance is static and is
 * replaced on each restart. Tests therefore re-read it after each change, and stopOverlay stops
 * any overlay a test left running.
 */
package app.gamedeck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.analyzer.AnalyzerOverlay;
import app.analyzer.AnalyzerSettingsFragment;
import app.analyzer.UnitPrefixSetting;
import app.data.FeaturePrefs;
import app.gamedeck.components.basic.CustomSlider;
import app.gamedeck.host.Host;
import meters.MeterView;

/** The system analyzer's settings, its overlay of meters, its notification and Stop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class AnalyzerTest {
    /**
     * The one application context that the preferences, the system services shadowed below and the
     * overlay's stop call all share.
     */
    final Application context = RuntimeEnvironment.getApplication();
    /**
     * Set only by openAnalyzer, so it is null in a test until that helper has run.
     */
    FeaturePrefs prefs;

    @After
    public void stopOverlay() {
        // The overlay is held in a static field, so without this stop an overlay left running by
        // one test could still be attached when the next test checks isRunning.
        if (AnalyzerOverlay.instance != null) AnalyzerOverlay.instance.stop(context);
    }

    /** Home screen, accessories tab, "System analyzer"; the device lets the app draw overlays and notify when allowed is true. */
    Host openAnalyzer(boolean allowed) throws Exception {
        // With allowed false nothing is granted, which is the state the permission-dialog test
        // needs.
        if (allowed) {
            // Granted before the Host is built and the activity launched, so the check made on Y
            // already sees both permissions.
            Host.grant("SYSTEM_ALERT_WINDOW");
            Host.grant("POST_NOTIFICATIONS");
        }
        Host host = new Host();
        prefs = FeaturePrefs.getInstance(context);
        // Stores firstTime as false under the freeware item's preferences before launch, so the
        // launch reads false.
        prefs.putBoolean(context, "gamedeck_item_freeware", "firstTime", false);
        host.launch("MainActivity");
        // Lets startup finish before R1 switches tabs.
        host.run(500);
        host.feed("BUTTON_R1");
        tap(host, "System analyzer");
        assertTrue(((MainActivity) host.current).focusFragment instanceof AnalyzerSettingsFragment);
        return host;
    }

    /** The menu lists fill on a background thread: lets the clock run until the item shows. */
    static void tap(Host host, String text) throws Exception {
        // At most 50 rounds of 20 ms real sleep plus 100 ms of host clock, so about 1 s of wall
        // time and 5 s of simulated time. If the text never shows, the tap is still fed and the
        // assertion after it fails.
        for (int i = 0; i < 50 && !host.texts().contains(text); i++) {
            Thread.sleep(20);
            host.run(100);
        }
        host.feed("tap:" + text);
    }

    static List<String> meters(AnalyzerOverlay overlay) {
        List<String> out = new ArrayList<>();
        // Gives one "label=value" string per meter in overlay order, so a failing assertion can
        // print the whole list.
        for (MeterView meter : overlay.meters) out.add(meter.labelView.getText() + "=" + meter.valueView.getText());
        return out;
    }

    @Test
    public void settingsAreStored() throws Exception {
        Host host = openAnalyzer(true);
        // Each tap flips one setting from its default: the upload meter off, the charts off, and
        // base-2 units on.
        host.feed("tap:checkbox_upload");
        host.feed("tap:checkbox_chart");
        host.feed("tap:base_2");
        // The chosen meters are kept as one JSON object keyed by metric name; the empty default
        // means a missing write would fail at getBoolean with a JSONException.
        JSONObject metrics = prefs.getJson(context, "gamedeck_item_freeware", "sys_analyzer_metrics", new JSONObject());
        assertFalse(metrics.getBoolean("upload"));
        // fps was not touched, so it stays on.
        assertTrue(metrics.getBoolean("fps"));
        assertFalse(prefs.getBoolean2(context, "gamedeck_item_freeware", "sys_analyzer_enable_chart", true));
        // The base_2 tap stores unit-prefix conversion as false, and UnitPrefixSetting's singleton
        // reflects the same value at once.
        assertFalse(prefs.getBoolean2(context, "gamedeck_item_freeware", "sys_analyzer_enable_unit_prefix_conversion", true));
        assertFalse(UnitPrefixSetting.getInstance(context).unitPrefixEnabled);

        CustomSlider size = host.current.findViewById(R.id.size_slider);
        size.setValue(0.6f);
        // The size slider's value is stored unchanged.
        assertEquals(0.6f, prefs.getFloat2(context, "gamedeck_item_freeware", "sys_analyzer_size", 0f), 0.001f);
        CustomSlider sampling = host.current.findViewById(R.id.sampling_time_slider);
        sampling.setValue(3f);
        // The sampling slider counts seconds and the preference milliseconds: 3 on the slider is
        // stored as 3000.
        assertEquals(3000f, prefs.getFloat2(context, "gamedeck_item_freeware", "sys_analyzer_sampling_time", 0f), 0.001f);
        host.feed("tap:sampling_time_reset");
        // Reset puts the slider back to 1 s and the preference back to 1000 ms.
        assertEquals(1f, sampling.getValue(), 0f);
        assertEquals(1000f, prefs.getFloat2(context, "gamedeck_item_freeware", "sys_analyzer_sampling_time", 0f), 0.001f);
    }

    @Test
    public void yShowsTheChosenMetersWithTheDevicesFiguresAndAChangeShowsOnTheRunningOverlay() throws Exception {
        BatteryManager battery = context.getSystemService(BatteryManager.class);
        // The battery reports -450000 µA, shown below as -450 mA in decimal units and as the raw
        // µA figure in base 2.
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -450000);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB total and 1 GiB free, so 3 GiB is in use.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(context.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        Host host = openAnalyzer(true);
        // Y on the settings screen starts the overlay; a second Y further down stops it.
        host.feed("BUTTON_Y");
        host.run(300);
        assertTrue(AnalyzerOverlay.isRunning());
        AnalyzerOverlay overlay = AnalyzerOverlay.instance;
        assertTrue(overlay.view.isAttachedToWindow());
        List<String> shown = meters(overlay);
        // With the default choice all seven meters show: fps first, RAM second, current fourth,
        // upload last.
        assertEquals(7, shown.size());
        assertTrue(shown.toString(), shown.get(0).startsWith(context.getString(R.string.analyzer_fps)));
        // Decimal units: 3 GiB = 3221225472 bytes shows as 3.2 GB, and 4 GiB = 4294967296 bytes as
        // 4.3 GB.
        assertEquals(context.getString(R.string.analyzer_ram) + "=3.2 GB / 4.3 GB", shown.get(1));
        assertTrue(shown.toString(), shown.get(3).equals(context.getString(R.string.analyzer_current) + "=-450 mA"));
        assertTrue(shown.toString(), shown.get(6).startsWith(context.getString(R.string.analyzer_upload)));
        assertEquals(View.VISIBLE, overlay.meters.get(0).chartView.getVisibility());
        // While the overlay runs, the settings screen shows this string.
        assertTrue(host.texts().contains(context.getString(R.string.p_7f110051)));

        // Unticking fps and the charts restarts the overlay without them.
        host.feed("tap:checkbox_fps");
        host.feed("tap:checkbox_chart");
        host.run(300);
        // The change restarted the overlay, so the instance read earlier is no longer the one that
        // is showing.
        overlay = AnalyzerOverlay.instance;
        assertTrue(AnalyzerOverlay.isRunning());
        shown = meters(overlay);
        assertEquals(6, shown.size());
        // With fps gone, RAM moves to the first place and current moves from index 3 to 2.
        assertTrue(shown.toString(), shown.get(0).startsWith(context.getString(R.string.analyzer_ram)));
        assertEquals(View.GONE, overlay.meters.get(0).chartView.getVisibility());
        // Base 2 units: the current in microamps, memory in KiB/MiB/GiB.
        host.feed("tap:base_2");
        host.run(300);
        shown = meters(AnalyzerOverlay.instance);
        assertTrue(shown.toString(), shown.get(2).equals(context.getString(R.string.analyzer_current) + "=-450000 \u00b5A"));
        assertEquals(context.getString(R.string.analyzer_ram) + "=3.0 GiB / 4.0 GiB", shown.get(0));
        // Kept so the detached check below still has the view after Stop.
        overlay = AnalyzerOverlay.instance;

        host.feed("BUTTON_Y");
        assertFalse(AnalyzerOverlay.isRunning());
        assertFalse(overlay.view.isAttachedToWindow());
    }

    @Test
    public void theNotificationsStopEndsTheOverlay() throws Exception {
        Host host = openAnalyzer(true);
        host.feed("BUTTON_Y");
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Looks up the analyzer's notification by the id the overlay posts it under; it is marked
        // ongoing, so the user cannot swipe it away.
        Notification notification = shadowOf(manager).getNotification(7355);
        assertNotNull(notification);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Taken before Stop, because the view must be checked again after the overlay has ended.
        View overlayView = AnalyzerOverlay.instance.view;

        // The first action's PendingIntent is Stop; firing it and then running 300 ms lets the
        // overlay end, detach its view and cancel the notification.
        notification.actions[0].actionIntent.send();
        host.run(300);
        assertFalse(AnalyzerOverlay.isRunning());
        assertFalse(overlayView.isAttachedToWindow());
        assertNull(shadowOf(manager).getNotification(7355));
    }

    @Test
    public void withoutThePermissionsYShowsTheDialogWhoseButtonsAskForThem() throws Exception {
        Host host = openAnalyzer(false);
        // Neither permission is granted, so Y only shows the dialog.
        host.feed("BUTTON_Y");
        assertFalse(AnalyzerOverlay.isRunning());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.p_7f11003f), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The neutral button opens the app's system details page, which shows up as the last entry
        // in the host's log.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        host.run(100);
        assertTrue(host.log.toString(), host.log.get(host.log.size() - 1).contains("android.settings.APPLICATION_DETAILS_SETTINGS"));
        // The positive button asks at run time for the notification permission, which is the first
        // one checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(100);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(host.current).getLastRequestedPermission().requestedPermissions[0]);

        // Notifications allowed, overlays not: the dialog asks for the overlay permission.
        host.feed("grant:POST_NOTIFICATIONS");
        // Notifications are now granted, so the second Y reaches the overlay check; its dialog has
        // a different message and its positive button opens the overlay permission settings.
        host.feed("BUTTON_Y");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.p_7f11003e), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(100);
        assertTrue(host.log.toString(), host.log.get(host.log.size() - 1).contains("android.settings.action.MANAGE_OVERLAY_PERMISSION"));
        assertFalse(AnalyzerOverlay.isRunning());
    }
}
