/*
 * Handles the permission dialog's positive button: when notification permission is missing it
 * requests it through the fragment's launcher, otherwise it opens the system screen where this app
 * can be granted overlay permission. Any exception, such as no activity to handle the intent, is
 * swallowed.
 */
package app.analyzer;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;

import app.gamedeck.purchase.ViewUtils;

public final class PermissionRequestListener implements DialogInterface.OnClickListener {

    public final AnalyzerSettingsFragment fragment;
    public final Context context;

    public PermissionRequestListener(AnalyzerSettingsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        try {

            dialog.dismiss();

            if (ViewUtils.isNotificationPermissionMissing(context)) {

                Context host = fragment.requireContext();

                ActivityResultLauncher<String> launcher = fragment.permissionLauncher;

                // Re-checked against the fragment's own context; the runtime request exists only
                // from Android 13, so earlier versions launch nothing.
                if (!ViewUtils.isNotificationPermissionMissing(host)) return;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) launcher.launch(Manifest.permission.POST_NOTIFICATIONS);

                return;
            }

            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));

            context.startActivity(intent);
        } catch (Exception e) {

            return;
        }
    }
}
