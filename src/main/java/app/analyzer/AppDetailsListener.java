/*
 * Handles the permission dialog's neutral button: dismisses the dialog and opens the system
 * app-details settings screen for this app.
 */
package app.analyzer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class AppDetailsListener implements DialogInterface.OnClickListener {

    public final Context context;

    public AppDetailsListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI built from this app's package name selects which app's page opens.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
