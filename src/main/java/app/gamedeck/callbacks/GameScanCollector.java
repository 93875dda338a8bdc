/*
 * Checks each package the installed-app scan hands in. A package whose name is not a key of
 * existing is added to found as a GameEntry on platform "android", with the package manager's
 * label and type 1 for games or 0 otherwise. Once the task is cancelled, each call returns true
 * and adds nothing.
 */
package app.gamedeck.callbacks;

import app.compat.PackageVisibilityCheck;
import app.gamedeck.model.GameEntry;
import app.gamedeck.provider.GameListProvider;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Collects the installed apps that are not in the library yet: games as type 1, other apps as
 * type 0. The counterpart of ItemCollector for the installed-app scan.
 */
public final class GameScanCollector implements PackageVisibilityCheck {
    public final CoverScanTask task;
    public final LinkedHashMap existing;
    public final Context context;
    public final ArrayList found;

    public GameScanCollector(CoverScanTask task, LinkedHashMap existing, Context context, ArrayList found) {
        this.task = task;
        this.existing = existing;
        this.context = context;
        this.found = found;
    }

    @Override
    public boolean isPackageAvailable(PackageManager packageManager, ApplicationInfo info, String packageName) {
        // Cancellation is checked on every package, so nothing more is added once the task reports
        // cancelled.
        if (this.task.isCancelled()) {
            return true;
        }
        // The lookup is by package name only, so existing must be keyed by package name; its
        // values are never read here.
        if (!this.existing.containsKey(packageName)) {
            String label = packageManager.getApplicationLabel(info).toString();
            int type = GameListProvider.isGame(info) ? 1 : 0;
            this.found.add(new GameEntry("android", type, packageName, label, null, true));
        }
        return false;
    }
}
