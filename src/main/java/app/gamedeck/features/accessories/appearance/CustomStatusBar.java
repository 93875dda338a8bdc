/*
 * Builds a horizontal bar: a clock text that takes the spare width, then four 18dp icons for
 * mobile signal, wifi, bluetooth and battery. The bar starts hidden. Each show/hide cycle, show
 * makes it visible and registers a broadcast receiver for battery, bluetooth and wifi changes, a
 * signal-strength listener and a clock task on the main-thread handler. hide and detaching from
 * the window undo all three, and a non-null receiver marks that they are active.
 */
package app.gamedeck.features.accessories.appearance;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.gamedeck.R;
import app.gamedeck.async.PlatformHelper;
import app.gamedeck.callbacks.SwitchBroadcastReceiver;
import app.gamedeck.callbacks.TaskRunnable;
import app.gamedeck.listeners.StatusBarSignalListener;

/**
 * The app's own status bar (statusBar = "custom"): clock, mobile signal, wifi, bluetooth and
 * battery. While shown it listens for the system broadcasts (SwitchBroadcastReceiver kind 1), the
 * signal strength (StatusBarSignalListener) and ticks the clock (TaskRunnable kind 12).
 */
public class CustomStatusBar extends LinearLayout {
    /** Read by the broadcast handler before each icon update. */
    public static int iconState;

    public final TextView timeText;
    public final ImageView signalIcon;
    public final ImageView wifiIcon;
    public final ImageView bluetoothIcon;
    public final ImageView batteryIcon;
    /**
     * Bound to the main looper, so the clock task runs on the UI thread, where the views may be
     * changed.
     */
    public final Handler timeHandler = new Handler(Looper.getMainLooper());
    public final TelephonyManager telephony;
    /**
     * Non-null exactly while the listeners are registered; show and hide use it as their guard.
     */
    public SwitchBroadcastReceiver receiver;
    public StatusBarSignalListener signalListener;
    public TaskRunnable clockTask;

    public CustomStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = PlatformHelper.dpToPixels(context, 8);
        setPadding(pad, 0, pad, 0);
        timeText = new TextView(context);
        // Width 0 with weight 1 lets the time text take whatever width the icons leave, which
        // keeps the icons at the right end.
        addView(timeText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        signalIcon = addIcon(context);
        wifiIcon = addIcon(context);
        bluetoothIcon = addIcon(context);
        batteryIcon = addIcon(context);
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        setVisibility(View.GONE);
    }

    private ImageView addIcon(Context context) {
        ImageView icon = new ImageView(context);
        int size = PlatformHelper.dpToPixels(context, 18);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = PlatformHelper.dpToPixels(context, 4);
        addView(icon, params);
        return icon;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // A repeated show only restores visibility, so no second receiver, listener or clock task
        // is created.
        if (receiver != null) {
            return;
        }
        Context context = getContext();
        receiver = new SwitchBroadcastReceiver(1, this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // The battery broadcast is sticky, so the battery icon is set at once.
        context.registerReceiver(receiver, filter);
        // Passes a bluetooth state-change intent straight to the receiver, so its bluetooth
        // handling runs once now instead of waiting for the next system broadcast.
        receiver.onReceive(context, new Intent("android.bluetooth.adapter.action.STATE_CHANGED"));
        // Wifi is read once here, so the icon is set before any wifi broadcast arrives.
        updateWifiSignal();
        if (telephony != null) {
            signalListener = new StatusBarSignalListener(this);
            // If listen throws SecurityException, the exception is only logged; signalListener
            // stays set and the clock still starts.
            try {
                telephony.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        clockTask = new TaskRunnable(12, this);
        // The first tick runs on the next main-loop pass, not inside show.
        timeHandler.post(clockTask);
    }

    public void hide() {
        setVisibility(View.GONE);
        // With no receiver there is nothing to undo, so repeated hide calls, including the one
        // from onDetachedFromWindow, only set the bar to GONE.
        if (receiver == null) {
            return;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is ignored so the cleanup below still runs.
        try {
            getContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
        receiver = null;
        if (telephony != null && signalListener != null) {
            telephony.listen(signalListener, PhoneStateListener.LISTEN_NONE);
        }
        signalListener = null;
        // Drops any pending clock post; clockTask is then cleared, so a later show creates a fresh
        // one.
        timeHandler.removeCallbacks(clockTask);
        clockTask = null;
    }

    /**
     * Shows the wifi signal in five levels, or the wifi-off icon when wifi is off.
     */
    public void updateWifiSignal() {
        WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager is shown the same way as wifi being off.
        if (wifi == null || !wifi.isWifiEnabled()) {
            wifiIcon.setImageResource(R.drawable.ic_outline_wifi_off_24);
            return;
        }
        WifiInfo info = wifi.getConnectionInfo();
        // Maps RSSI onto levels 0 to 4, and null connection info counts as 0; for example, an RSSI
        // of -50 dBm gives level 4.
        int level = info == null ? 0 : WifiManager.calculateSignalLevel(info.getRssi(), 5);
        switch (level) {
            case 4:
                wifiIcon.setImageResource(R.drawable.wifi_signal_4);
                break;
            case 3:
                wifiIcon.setImageResource(R.drawable.wifi_signal_3);
                break;
            case 2:
                wifiIcon.setImageResource(R.drawable.wifi_signal_2);
                break;
            case 1:
                wifiIcon.setImageResource(R.drawable.wifi_signal_1);
                break;
            // Level 0 and any unexpected value share the weakest icon.
            default:
                wifiIcon.setImageResource(R.drawable.wifi_signal_0);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the receiver, the signal listener and the clock task even if the owner never
        // hides the bar.
        hide();
    }
}
