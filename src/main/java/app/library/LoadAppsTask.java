/*
 * Background load that rebuilds the selection grid from stored library entries and then scans for
 * new ones. Each stored entry is filtered and, if still usable, posted to the GameAdapter, which
 * adds it on the UI thread; entries whose app is gone or whose shortcuts cannot be requested are
 * collected and deleted after the loop. The task then runs the installed-app and shortcut scans
 * with AppScanCallback, which post newly inserted entries the same way.
 */
package app.library;

import app.gamedeck.async.PlatformHelper;
import app.gamedeck.model.GameEntry;
import app.gamedeck.provider.GameListProvider;
import app.gamedeck.purchase.ViewUtils;

import app.gamedeck.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.util.ArrayList;

public final class LoadAppsTask extends AsyncTask<Context, Void, Void> {

    public final int filterMode;
    public final GameAdapter listener;

    public LoadAppsTask(final int filterMode, final GameAdapter listener) {
        this.filterMode = filterMode;
        this.listener = listener;
    }

    @Override
    public final Void doInBackground(final Context... params) {
        // Without an adapter there is nowhere to post results, so nothing is loaded.
        if (listener == null) return null;

        final Context context = params[0];
        try {
            final ArrayList<GameEntry> appItems = PlatformHelper.getLibraryEntries(context);
            final ArrayList<GameEntry> appRemove = new ArrayList<>();
            for (int i = 0; i < appItems.size(); i++) {
                // Cancellation is checked before each entry; returning here also skips the
                // deletions and scans below.
                if (isCancelled()) return null;
                final GameEntry info = appItems.get(i);
                final String packageName = info.id;
                final int type = info.type;
                // This app's own package is never listed.
                if (packageName.equals(context.getPackageName())) {
                    continue;
                }
                if (filterMode == GameListFragment.ACCESSORY_MODE && type == 3) {
                    continue;
                }
                // Types 0 and 1 are kept only while the package is installed, and get a fresh icon
                // with a fallback to ic_game_deck when the lookup throws.
                if (type == 0 || type == 1) {
                    final boolean appInstalled = com.bumptech.glide.LauncherUtils.isPackageInstalled(context, packageName);
                    if (appInstalled) {
                        Drawable icon;
                        try {
                            icon = context.getPackageManager().getApplicationIcon(packageName);
                        } catch (Exception e) {
                            icon = context.getDrawable(R.drawable.ic_game_deck);
                        }
                        final Drawable backgroundIcon = ViewUtils.applyBackground(context, icon, false);
                        final GameEntry modified = new GameEntry(
                                info.getSource(),
                                info.type,
                                info.id,
                                info.getTitle(),
                                backgroundIcon,
                                true);
                        listener.postItemUpdate(modified);
                    } else {
                        appRemove.add(info);
                    }
                } else if (type == 2) {
                    if (PlatformHelper.isShortcutRequestSupported(context)) {
                        final GameEntry modified;
                        modified = new GameEntry(
                                info.getSource(),
                                2,
                                info.id,
                                info.getTitle(),
                                info.getIcon(context),
                                true
                        );
                        listener.postItemUpdate(modified);
                    } else {
                        appRemove.add(info);
                    }
                } else {
                    final GameEntry modified = new GameEntry(
                            info.getSource(),
                            info.type,
                            info.id,
                            info.getTitle(),
                            info.getIcon(context),
                            true);
                    listener.postItemUpdate(modified);
                }
            }
            // delete the entries that could not be shown
            for (int i = 0; i < appRemove.size(); i++) {
                PlatformHelper.deleteLibraryEntry(context, appRemove.get(i).id);
            }
            GameListProvider.scanInstalledApps(context, new AppScanCallback(this, context));
            PlatformHelper.getShortcuts(context, new AppScanCallback(this, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
