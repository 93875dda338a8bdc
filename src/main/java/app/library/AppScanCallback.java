/*
 * Receives each installed app and each shortcut found during a library scan started by
 * LoadAppsTask, records new ones as library entries and hands them to the task's GameAdapter for
 * display. Both paths insert through PlatformHelper.insertLibraryEntry and post a GameEntry only
 * when that call does not return -1. The task and context are fixed at construction and shared by
 * both callbacks.
 */
package app.library;

import app.compat.ActionCallback;
import app.compat.PackageVisibilityCheck;
import app.gamedeck.async.PlatformHelper;
import app.gamedeck.model.GameEntry;
import app.gamedeck.purchase.ViewUtils;

import app.gamedeck.R;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public final class AppScanCallback implements PackageVisibilityCheck, ActionCallback {

    public final Context context;
    public final LoadAppsTask task;

    public AppScanCallback(final LoadAppsTask task, final Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void onComplete() {
        // fails fast when the task has no listener
        task.listener.getClass();
    }

    @Override
    public boolean matches(final String callbackId,
                           final String actionIntent,
                           final String displayName) {
        // Without shortcut request support nothing is inserted or posted, matching how
        // LoadAppsTask drops stored type 2 entries in that case.
        if (!PlatformHelper.isShortcutRequestSupported(context)) {
            return false;
        }
        // Callback id and action intent are joined with a newline into one entry id, e.g.
        // "com.example" and "PLAY" give "com.example\nPLAY".
        final String packageName = callbackId + "\n" + actionIntent;
        final long rowId = PlatformHelper.insertLibraryEntry(context, "android", packageName, displayName,
                2);
        if (rowId != -1) {
            final GameEntry item = new GameEntry("android", 2, null,
                    null,
                    null,
                    displayName,
                    packageName,
                    true,
                    false,
                    null,
                    null,
                    null);
            task.listener.postItemUpdate(item);
        }
        return false;
    }

    @Override
    public boolean isPackageAvailable(final PackageManager packageManager,
                                      final ApplicationInfo info,
                                      final String packageName) {
        // Once the task is cancelled this returns true without touching the database; every other
        // path returns false.
        if (task.isCancelled()) {
            return true;
        }
        final String applabel = packageManager.getApplicationLabel(info).toString();
        final long rowId = PlatformHelper.insertLibraryEntry(context, "android", packageName, applabel,
                0);
        if (rowId != -1) {
            Drawable icon;
            // If the icon lookup throws, the app's own ic_game_deck drawable is used instead.
            try {
                icon = context.getPackageManager().getApplicationIcon(packageName);
            } catch (Exception e) {
                icon = context.getDrawable(R.drawable.ic_game_deck);
            }
            final Drawable backgroundIcon = ViewUtils.applyBackground(context, icon, false);
            final GameEntry game =
                    new GameEntry("android", 0, backgroundIcon, applabel, packageName);
            task.listener.postItemUpdate(game);
        }
        return false;
    }
}
