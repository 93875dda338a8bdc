/*
 * Scans the device for games in the background, adds new ones to the library, queues cover
 * downloads for them and removes library entries whose source is gone. A snapshot of the current
 * library, keyed by entry id, is passed to each collector so that only unseen items land in the
 * shared found list. That list is then inserted one item at a time, and afterwards the snapshot is
 * walked again to drop stale entries. The optional listener hears each addition and removal as it
 * happens, and the callback holder is told to schedule its tasks once the pass ends without
 * cancellation.
 */
package app.gamedeck.callbacks;

import app.data.FeaturePrefs;
import app.gamedeck.async.PlatformHelper;
import app.gamedeck.purchase.ViewUtils;
import app.gamedeck.ui.DownloadQueue;
import app.gamedeck.ui.FeedRequest;
import app.gamedeck.ui.ViewCallbackHolder;
import app.gamedeck.provider.GameListProvider;
import app.gamedeck.model.GameEntry;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * AsyncTask whose single parameter is a Context and whose result is always null; all the work
 * happens in doInBackground.
 */
public final class CoverScanTask extends AsyncTask {
    /**
     * May be null; every use below checks it first.
     */
    public final ScanResultListener listener;
    /**
     * May be null; used only in the finally block to run scheduleTasks.
     */
    public final ViewCallbackHolder callback;

    public CoverScanTask(ScanResultListener listener, ViewCallbackHolder callback) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        ViewCallbackHolder viewCallbackHolder = this.callback;
        Context context = (Context) params[0];
        // A task cancelled before it starts skips the whole pass, including the final
        // scheduleTasks.
        if (!isCancelled()) {
            try {
                // Read once and reused: it gates the folder scan here, and later decides whether
                // type 3 entries are checked for readability or deleted outright.
                boolean canCustomize = ViewUtils.canCustomize(context);
                // Snapshot of existing entries. Collectors skip any key already present, and the
                // pruning loop below walks the same map.
                LinkedHashMap libraryEntriesMap = PlatformHelper.getLibraryEntriesMap(context);
                ArrayList found = new ArrayList();
                // All collectors append to the same found list, so its order is installed apps
                // first, then shortcuts, then folder items.
                GameListProvider.scanInstalledApps(context, new GameScanCollector(this, libraryEntriesMap, context, found));
                // Shortcut entries are gathered only where the platform supports shortcut
                // requests; the same check later decides whether type 2 entries are kept.
                if (PlatformHelper.isShortcutRequestSupported(context)) {
                    PlatformHelper.getShortcuts(context, new ItemCollector(this, libraryEntriesMap, found));
                }
                if (canCustomize) {
                    ViewUtils.scanFolderForGames(context, new ItemCollector(this, libraryEntriesMap, found));
                }
                // Cancellation is checked before and inside each loop, so a cancelled task stops
                // between items rather than partway through one.
                if (!isCancelled()) {
                    for (int index = 0; index < found.size(); index++) {
                        if (isCancelled()) {
                            break;
                        }
                        GameEntry gameInfo = (GameEntry) found.get(index);
                        String path = gameInfo.getSource();
                        int type = gameInfo.type;
                        String filePath = gameInfo.id;
                        // An insert result of -1 skips the item. Items of any type other than 1, 2
                        // or 3 are inserted but get no cover requests and no onFound call.
                        if (PlatformHelper.insertLibraryEntry(context, path, filePath, gameInfo.getTitle(), type) != -1 && (type == 1 || type == 2 || type == 3)) {
                            // The stored id and full entry are looked up again by path; if either
                            // lookup fails, the item stays inserted without being reported.
                            long entryId = GameListProvider.getIdForPath(context, filePath);
                            if (entryId != -1) {
                                GameEntry gameEntry = GameListProvider.findGame(context, filePath);
                                if (gameEntry != null) {
                                    // Covers are queued only when downloading is allowed and the
                                    // auto-download preference is on; that preference defaults to
                                    // true when unset.
                                    if (GameListProvider.isCoverDownloadAllowed(context) && FeaturePrefs.getInstance(context).getBoolean2(context, "gamedeck_item_freeware", "game_art_downloader_auto_download_covers", true)) {
                                        DownloadQueue.getInstance(context).enqueue(new FeedRequest(1, GameListProvider.getRequestKey(context), gameEntry, 0));
                                        // A second request, with kind 3, is added only when the
                                        // title type preference is "logo". Its default is "text",
                                        // so by default one request per game is queued.
                                        if ("logo".equals(FeaturePrefs.getInstance(context).getString(context, "gamedeck_lifetime_license", "game_title_type", "text"))) {
                                            DownloadQueue.getInstance(context).enqueue(new FeedRequest(3, GameListProvider.getRequestKey(context), gameEntry, 0));
                                        }
                                    }
                                    // onFound fires even when no covers were queued, as long as
                                    // the entry could be reloaded.
                                    ScanResultListener scanResultListener = this.listener;
                                    if (scanResultListener != null) {
                                        scanResultListener.onFound(gameEntry);
                                    }
                                }
                            }
                        }
                    }
                    // Pruning pass over the snapshot. Types 0 and 1 are checked against installed
                    // packages, type 2 against shortcut support and type 3 against content
                    // readability; entries of any other type are left alone.
                    if (!isCancelled()) {
                        Iterator iterator = libraryEntriesMap.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            if (isCancelled()) {
                                break;
                            }
                            GameEntry entry = (GameEntry) libraryEntriesMap.get(key);
                            int entryType = entry.type;
                            String entryKey = entry.id;
                            // Types 0 and 1 go to the package check at the bottom, and type 2 goes
                            // to the shortcut-support check.
                            if (entryType != 0 && entryType != 1) {
                                if (entryType != 2) {
                                    if (entryType == 3) {
                                        // Without customization, type 3 entries are never tested
                                        // and are always deleted.
                                        if (canCustomize) {
                                            // Entries whose content can still be opened are kept
                                            Uri uri = Uri.parse(entryKey);
                                            boolean readable;
                                            try {
                                                // Opening and then closing a stream is the
                                                // readability test; a null stream or any exception
                                                // counts as unreadable, and the entry is removed.
                                                InputStream input = context.getContentResolver().openInputStream(uri);
                                                readable = input != null;
                                                if (input != null) {
                                                    input.close();
                                                }
                                            } catch (Exception ex) {
                                                readable = false;
                                            }
                                            if (readable) {
                                                continue;
                                            }
                                        }
                                        // Removal deletes the stored entry, then reports a copy
                                        // rebuilt from the snapshot with its third field set to
                                        // null.
                                        PlatformHelper.deleteLibraryEntry(context, entryKey);
                                        ScanResultListener scanResultListener2 = this.listener;
                                        if (scanResultListener2 != null) {
                                            scanResultListener2.onRemoved(new GameEntry(entry.getSource(), entry.type, null, entry.getTitle(), entry.id));
                                        }
                                    }
                                } else if (!PlatformHelper.isShortcutRequestSupported(context)) {
                                    PlatformHelper.deleteLibraryEntry(context, entryKey);
                                    ScanResultListener scanResultListener3 = this.listener;
                                    if (scanResultListener3 != null) {
                                        scanResultListener3.onRemoved(new GameEntry(entry.getSource(), entry.type, null, entry.getTitle(), entry.id));
                                    }
                                }
                            } else if (!com.bumptech.glide.LauncherUtils.isPackageInstalled(context, entryKey)) {
                                PlatformHelper.deleteLibraryEntry(context, entryKey);
                                ScanResultListener scanResultListener4 = this.listener;
                                if (scanResultListener4 != null) {
                                    scanResultListener4.onRemoved(new GameEntry(entry.getSource(), entry.type, null, entry.getTitle(), entry.id));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after both success and failure, but not when the task was cancelled.
                if (!isCancelled() && viewCallbackHolder != null) {
                    viewCallbackHolder.scheduleTasks();
                }
            }
        }
        return null;
    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        // Passes the progress values on to the superclass as a GameEntry array.
        super.onProgressUpdate((GameEntry[]) objArr);
    }
}
