/*
 * Updates a custom status bar's cellular signal icon each time the telephony service reports a new
 * signal strength. Airplane mode, or a SIM that is not ready, shows one fixed icon. Otherwise
 * reported levels 1 to 4 each pick their own icon, and any other level, including 0, picks a
 * fifth.
 */
package app.gamedeck.listeners;

import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import app.gamedeck.features.accessories.appearance.CustomStatusBar;

/**
 * Reads the bar's telephony and signalIcon fields on every update instead of caching them.
 */
public final class StatusBarSignalListener extends PhoneStateListener {
    public final CustomStatusBar statusBar;

    public StatusBarSignalListener(CustomStatusBar statusBar) {
        this.statusBar = statusBar;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        CustomStatusBar bar = this.statusBar;
        // Airplane mode is read from global settings on each call. A null telephony skips the SIM
        // check, so then only airplane mode can force the fixed icon.
        if (Settings.Global.getInt(bar.getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1 || (bar.telephony != null && bar.telephony.getSimState() != TelephonyManager.SIM_STATE_READY)) {
            bar.signalIcon.setImageResource(2131165558);
        } else {
            // Android reports levels 0 to 4; each case returns at once after setting its icon.
            switch (signalStrength.getLevel()) {
                case 1:
                    bar.signalIcon.setImageResource(2131165554);
                    return;
                case 2:
                    bar.signalIcon.setImageResource(2131165555);
                    return;
                case 3:
                    bar.signalIcon.setImageResource(2131165556);
                    return;
                case 4:
                    bar.signalIcon.setImageResource(2131165557);
                    return;
                default:
                    bar.signalIcon.setImageResource(2131165553);
                    return;
            }
        }
    }
}
