/*
 * Completes a launcher's request to pin a shortcut to this app, then opens the home screen. On
 * Android O and later it reads the pin request from the launching intent. It takes the shortcut's
 * short label, or the long label if there is no short one, accepts the request and shows a toast
 * with that label. Any failure in the pin step is swallowed. The second try block then starts
 * MainActivity, so the home screen opens whether or not pinning worked.
 */
package app.gamedeck;

import app.compat.ShortcutCompat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import app.analyzer.PlatformHelper;

import app.base.BaseActivity;

public class AddShortcutActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String label;
        try {
            LauncherApps launcherApps = (LauncherApps) getSystemService(Context.LAUNCHER_APPS_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A null request means the intent did not come from a pin prompt; nothing is
                // accepted and no toast is shown.
                LauncherApps.PinItemRequest request = PlatformHelper.getPinItemRequest(launcherApps, getIntent());
                if (request != null) {
                    ShortcutInfo shortcutInfo = PlatformHelper.getShortcutInfo(request);
                    if (ShortcutCompat.getShortLabel(shortcutInfo) != null) {
                        label = ShortcutCompat.getShortLabel(shortcutInfo).toString();
                    } else if (ShortcutCompat.getLongLabel(shortcutInfo) != null) {
                        label = ShortcutCompat.getLongLabel(shortcutInfo).toString();
                    } else {
                        label = null;
                    }
                    // Accepting the request is what actually places the shortcut; the label is
                    // read beforehand only for the toast.
                    PlatformHelper.acceptPinRequest(request);
                    Toast.makeText(this, "Shortcut added: " + label, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception unused) {

        }
        try {
            // This runs in its own try so that a failure while pinning cannot keep the home screen
            // from opening.
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        } catch (Exception unused) {

        }
    }
}
