/*
 * Handles broadcasts for two receivers chosen by kind. Kind 0 drops an uninstalled package from
 * the game library and reloads the list. Kind 1 updates the custom status bar's battery, Bluetooth
 * and Wi-Fi icons. The target is cast according to kind, so it must be a GameCollectionFragment
 * for kind 0 and a CustomStatusBar for kind 1; any other kind makes onReceive do nothing.
 */
package app.gamedeck.callbacks;

import app.gamedeck.async.PlatformHelper;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import app.gamedeck.MainActivity;
import app.gamedeck.R;
import app.gamedeck.collection.CollectionHost;
import app.gamedeck.features.accessories.appearance.CustomStatusBar;
/* out of the build: first-commit code that no job reaches
import scheduling.StatusScheduler;
*/

public final class SwitchBroadcastReceiver extends BroadcastReceiver {
    /**
     * Chooses the branch taken in onReceive; fixed at construction.
     */
    public final int kind;
    /**
     * The object the branch acts on; its type must match kind.
     */
    public final Object target;

    public SwitchBroadcastReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int kind = this.kind;
        // Defaults to 0, the battery case, so a battery broadcast needs no assignment in the
        // action switch.
        int eventType = 0;
        Object target = this.target;
        switch (kind) {
            case 0:
                GameCollectionFragment fragment = (GameCollectionFragment) target;
                // Package updates carry EXTRA_REPLACING as true and are ignored, so only real
                // uninstalls remove entries.
                if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    Uri data = intent.getData();
                    if (data != null) {
                        // For a package URI, the scheme-specific part is the package name, which
                        // is used as the library entry key.
                        String packageName = data.getSchemeSpecificPart();
                        PlatformHelper.deleteLibraryEntry(fragment.requireContext(), packageName);
                    }
                    // The list is reloaded even when the intent carried no data, as long as a host
                    // is attached.
                    CollectionHost host = fragment.host;
                    if (host != null) {
                        ((MainActivity) host).reloadGames();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                CustomStatusBar bar = (CustomStatusBar) target;
                if (intent != null) {
                    String action = intent.getAction();
                    action.getClass();
                    // Maps the action to 0 for battery, 1 for Bluetooth, 2 for Wi-Fi signal and -1
                    // for anything else. The Wi-Fi state action gets -1 here and is handled by the
                    // separate check after this switch.
                    switch (action) {
                        case Intent.ACTION_BATTERY_CHANGED:
                            break;
                        case BluetoothAdapter.ACTION_STATE_CHANGED:
                            eventType = 1;
                            break;
                        case WifiManager.RSSI_CHANGED_ACTION:
                            eventType = 2;
                            break;
                        default:
                            eventType = -1;
                            break;
                    }
                    switch (eventType) {
                        case 0:
                            // A missing level reads as -1 and so shows the alert icon.
                            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                            // Thresholds are tried from the top down. For example, level 70 fails
                            // 75 but passes 63, giving the five-bar icon; anything under 13 gets
                            // the alert icon.
                            if (level >= 88) {
                                bar.batteryIcon.setImageResource(R.drawable.battery_full_24px);
                                break;
                            } else if (level >= 75) {
                                bar.batteryIcon.setImageResource(R.drawable.battery_6_bar_24px);
                                break;
                            } else if (level >= 63) {
                                bar.batteryIcon.setImageResource(R.drawable.battery_5_bar_24px);
                                break;
                            } else if (level >= 50) {
                                bar.batteryIcon.setImageResource(R.drawable.battery_4_bar_24px);
                                break;
                            } else if (level >= 38) {
                                bar.batteryIcon.setImageResource(R.drawable.battery_3_bar_24px);
                                break;
                            } else if (level >= 25) {
                                bar.batteryIcon.setImageResource(R.drawable.battery_2_bar_24px);
                                break;
                            } else if (level >= 13) {
                                bar.batteryIcon.setImageResource(R.drawable.battery_1_bar_24px);
                                break;
                            } else {
                                bar.batteryIcon.setImageResource(R.drawable.battery_alert_24px);
                                break;
                            }
                        case 1:
                            // Reads the adapter's current state rather than the intent extras; a
                            // device with no Bluetooth adapter gets the disabled icon.
                            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                            if (defaultAdapter != null && defaultAdapter.isEnabled()) {
                                bar.bluetoothIcon.setImageResource(R.drawable.bluetooth_connected_24px);
                                break;
                            } else {
                                bar.bluetoothIcon.setImageResource(R.drawable.bluetooth_disabled_24px);
                                break;
                            }
                        case 2:
                            // Signal changes refresh the Wi-Fi icon through the bar's own update.
                            bar.updateWifiSignal();
                            break;
                    }
                    // Checked after the switch because this action is not one of its cases. Only
                    // the disabled and enabled states change the icon; transitional or unknown
                    // states leave it as it is.
                    if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                        if (wifiState != WifiManager.WIFI_STATE_DISABLED) {
                            if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                                bar.updateWifiSignal();
                            }
                        } else {
                            bar.wifiIcon.setImageResource(R.drawable.ic_outline_wifi_off_24);
                        }
                    }
                }
                return;
/* out of the build: first-commit code that no job reaches
            default:
                StatusScheduler scheduler = (StatusScheduler) target;
                scheduler.handleBroadcast();
                return;
*/
        }
    }
}
