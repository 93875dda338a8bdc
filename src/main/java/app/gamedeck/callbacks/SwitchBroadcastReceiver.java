package app.gamedeck.callbacks;

import app.gamedeck.async.PlatformHelper;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.gamedeck.MainActivity;
import app.gamedeck.R;
import app.gamedeck.collection.CollectionHost;
import app.gamedeck.features.accessories.appearance.CustomStatusBar;
/* out of the build: first-commit code that no job reaches
import scheduling.StatusScheduler;
*/

public final class SwitchBroadcastReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public SwitchBroadcastReceiver(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int kind = this.kind;
        int eventType = 0;
        Object target = this.target;
        switch (kind) {
            case 0:
                GameCollectionFragment fragment = (GameCollectionFragment) target;
                if ("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction()) && !intent.getBooleanExtra("android.intent.extra.REPLACING", false)) {
                    Uri data = intent.getData();
                    if (data != null) {
                        String schemeSpecificPart = data.getSchemeSpecificPart();
                        PlatformHelper.deleteLibraryEntry(fragment.requireContext(), schemeSpecificPart);
                    }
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
                    switch (action) {
                        case "android.intent.action.BATTERY_CHANGED":
                            break;
                        case "android.bluetooth.adapter.action.STATE_CHANGED":
                            eventType = 1;
                            break;
                        case "android.net.wifi.RSSI_CHANGED":
                            eventType = 2;
                            break;
                        default:
                            eventType = -1;
                            break;
                    }
                    switch (eventType) {
                        case 0:
                            int batteryIconState = CustomStatusBar.iconState;
                            int intExtra = intent.getIntExtra("level", -1);
                            if (intExtra >= 88) {
                                bar.batteryIcon.setImageResource(R.drawable.battery_full_24px);
                                break;
                            } else if (intExtra >= 75) {
                                bar.batteryIcon.setImageResource(R.drawable.battery_6_bar_24px);
                                break;
                            } else if (intExtra >= 63) {
                                bar.batteryIcon.setImageResource(R.drawable.battery_5_bar_24px);
                                break;
                            } else if (intExtra >= 50) {
                                bar.batteryIcon.setImageResource(R.drawable.battery_4_bar_24px);
                                break;
                            } else if (intExtra >= 38) {
                                bar.batteryIcon.setImageResource(R.drawable.battery_3_bar_24px);
                                break;
                            } else if (intExtra >= 25) {
                                bar.batteryIcon.setImageResource(R.drawable.battery_2_bar_24px);
                                break;
                            } else if (intExtra >= 13) {
                                bar.batteryIcon.setImageResource(R.drawable.battery_1_bar_24px);
                                break;
                            } else {
                                bar.batteryIcon.setImageResource(R.drawable.battery_alert_24px);
                                break;
                            }
                        case 1:
                            int bluetoothIconState = CustomStatusBar.iconState;
                            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                            if (defaultAdapter != null && defaultAdapter.isEnabled()) {
                                bar.bluetoothIcon.setImageResource(R.drawable.bluetooth_connected_24px);
                                break;
                            } else {
                                bar.bluetoothIcon.setImageResource(R.drawable.bluetooth_disabled_24px);
                                break;
                            }
                        case 2:
                            int signalIconState = CustomStatusBar.iconState;
                            bar.updateWifiSignal();
                            break;
                    }
                    if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {
                        int wifiState = intent.getIntExtra("wifi_state", 4);
                        if (wifiState != 1) {
                            if (wifiState == 3) {
                                int wifiIconState = CustomStatusBar.iconState;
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
