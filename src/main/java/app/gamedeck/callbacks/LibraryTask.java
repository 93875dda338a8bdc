/*
 * Runs one of several small jobs chosen by kind, each casting target and payload to the types that
 * job needs, so a single Runnable class can be handed to handlers and views. Kind 0 builds the
 * game list for a GameCollectionFragment from SQLite or GameListProvider according to favorites
 * mode, the folder preference and the sort mode. It hands that list to the fragment's adapter,
 * then posts kind 1 on the same handler to reveal the views. Kind 2 sets a drawable on an image
 * view, kind 3 stamps a game's last-played date, kind 7 posts follow-up actions to two views, and
 * every other kind sets a snackbar's message text.
 */
package app.gamedeck.callbacks;

import android.animation.ObjectAnimator;
/* out of the build: first-commit code that no job reaches
import android.app.job.JobParameters;
import android.app.job.JobService;
*/
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
/* out of the build: first-commit code that no job reaches
import android.graphics.Typeface;
*/
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.data.AppDatabaseHelper;
import app.data.FeaturePrefs;
import app.gamedeck.changelog.SnackbarHelper;
import app.gamedeck.components.vfx.VisualEffectsImageView;

import app.gamedeck.animation.PostedViewAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor takes target first and kind second, so callers must keep that order. Nothing
 * checks that target and payload match kind; a mismatch surfaces as a ClassCastException only when
 * run executes.
 */
public final class LibraryTask implements Runnable {
    /**
     * Selects the switch branch in run: 0, 1, 2, 3 and 7 have their own cases, and every other
     * value takes the snackbar branch.
     */
    public final int kind;
    /**
     * The object the job acts on, and its extra input; run casts both according to kind, for
     * example a fragment and a Handler for kind 0.
     */
    public final Object target;
    public final Object payload;
    public LibraryTask(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: { // load games
                GameCollectionFragment fragment = (GameCollectionFragment) target;
                Handler handler = (Handler) payload;
                // Queues work on the handler before any query runs, so it is processed ahead of
                // the kind 1 task that this branch posts at its end.
                handler.post(new MultiTaskRunnable(0, fragment));
                // This flag chooses between the folder queries and the full list, and it is also
                // passed on to onScanned.
                boolean folder = fragment.prefs.getBoolean2(fragment.requireContext(), "gamedeck_lifetime_license", "folder_enable", false);
                // Favorites mode and sort mode are read once here, so a change made on the
                // fragment while the queries run does not affect this load.
                Context context = fragment.requireContext();
                boolean favorites = fragment.favoritesMode;
                int sortMode = fragment.sortMode;
                // Every branch below assigns selection, so onScanned receives either a list built
                // in this pass or whatever GameListProvider returns.
                ArrayList<app.gamedeck.model.GameEntry> selection = null;
                String filter;
                // Favorites mode takes precedence over the folder preference: with it on, folders
                // are ignored and only rows with is_favorite = 1 are loaded.
                if (favorites) {
                    selection = new ArrayList<app.gamedeck.model.GameEntry>();
                    SQLiteDatabase readableDatabase = AppDatabaseHelper.getInstance(context).getReadableDatabase();
                    // Sort mode 2 orders by most recent play and 3 by newest library entry; any
                    // other value, for example 0 or 1, orders favorites by when they were
                    // favorited, newest first.
                    if (sortMode == 2) {
                        filter = "ORDER BY g.last_played_dt DESC";
                    } else if (sortMode == 3) {
                        filter = "ORDER BY l.created_at DESC";
                    } else {
                        filter = "ORDER BY g.favorite_dt DESC";
                    }
                    // Expands to SELECT * FROM game g INNER JOIN library_entry l ON
                    // g.library_entry_id = l.id WHERE is_favorite = 1 followed by the chosen ORDER
                    // BY. The filter is one of three fixed strings, so no outside text enters the
                    // SQL.
                    String sql = "SELECT * FROM " + "game" + " g INNER JOIN " + "library_entry" + " l ON g." + "library_entry_id" + " = l." + "id" + " WHERE " + "is_favorite" + " = 1 " + filter;
                    // The try-with-resources closes the cursor on every path. The outer catch logs
                    // a failed query and leaves selection holding whatever rows were read before
                    // the failure.
                    try (Cursor cursor = readableDatabase.rawQuery(sql, null)) {
                        // When moveToFirst returns false there are no rows, and selection stays an
                        // empty list rather than null.
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                // The per-row catch logs and skips one malformed row, so the loop
                                // continues with the next one.
                                try {
                                    String gameId = cursor.getString(cursor.getColumnIndex("id"));
                                    String gameName = cursor.getString(cursor.getColumnIndex("name"));
                                    boolean enabled = cursor.getInt(cursor.getColumnIndex("enabled")) == 1;
                                    boolean favorite = cursor.getInt(cursor.getColumnIndex("is_favorite")) == 1;
                                    String favoriteDt = cursor.getString(cursor.getColumnIndex("favorite_dt"));
                                    String lastPlayed = cursor.getString(cursor.getColumnIndex("last_played_dt"));
                                    String createdAt = cursor.getString(cursor.getColumnIndex("created_at"));
                                    String imagePath = cursor.getString(cursor.getColumnIndex("cover_image_path"));
                                    String bannerPath = cursor.getString(cursor.getColumnIndex("banner_image_path"));
                                    String logoPath = cursor.getString(cursor.getColumnIndex("logo_image_path"));
                                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                                    String platform = cursor.getString(cursor.getColumnIndex("platform_id"));
                                    // The three stored date strings are converted by parseDbDate
                                    // before the entry is built.
                                    selection.add(new app.gamedeck.model.GameEntry(platform, type, imagePath, bannerPath, logoPath, gameName, gameId, enabled, favorite, com.bumptech.glide.LauncherUtils.parseDbDate(favoriteDt), com.bumptech.glide.LauncherUtils.parseDbDate(lastPlayed), com.bumptech.glide.LauncherUtils.parseDbDate(createdAt)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!folder) {
                    selection = app.gamedeck.provider.GameListProvider.getAllGames(context, sortMode);
                } else {
                    // The last selected folder falls back to all when none is stored, and all
                    // reaches the same provider call as the no-folder path.
                    String folderID = FeaturePrefs.getInstance(context).getString(context, "gamedeck_lifetime_license", "folder_last_selected_folder", "all");
                    // Shortcuts, all and apps are fixed folder ids; any other value is treated as
                    // a platform id.
                    switch (folderID) {
                        case "shortcuts": {
                            selection = new ArrayList<app.gamedeck.model.GameEntry>();
                            SQLiteDatabase readableDatabase = AppDatabaseHelper.getInstance(context).getReadableDatabase();
                            // Unlike favorites, folder listings fall back to case-insensitive name
                            // order, so sort modes other than 2 and 3 put A and a together ahead
                            // of b.
                            if (sortMode == 2) {
                                filter = "ORDER BY g.last_played_dt DESC";
                            } else if (sortMode == 3) {
                                filter = "ORDER BY l.created_at DESC";
                            } else {
                                filter = "ORDER BY l.name COLLATE NOCASE";
                            }
                            // Keeps library entries whose type is 2, with the value bound as a
                            // query parameter rather than written into the SQL.
                            String sql = "SELECT * FROM " + "game" + " g INNER JOIN " + "library_entry" + " l ON g." + "library_entry_id" + " = l." + "id" + " WHERE l." + "type" + " = ? " + filter;
                            try (Cursor cursor = readableDatabase.rawQuery(sql, new String[]{String.valueOf(2)})) {
                                if (cursor != null && cursor.moveToFirst()) {
                                    do {
                                        try {
                                            String gameId = cursor.getString(cursor.getColumnIndex("id"));
                                            String gameName = cursor.getString(cursor.getColumnIndex("name"));
                                            boolean enabled = cursor.getInt(cursor.getColumnIndex("enabled")) == 1;
                                            boolean favorite = cursor.getInt(cursor.getColumnIndex("is_favorite")) == 1;
                                            String favoriteDt = cursor.getString(cursor.getColumnIndex("favorite_dt"));
                                            String lastPlayed = cursor.getString(cursor.getColumnIndex("last_played_dt"));
                                            String createdAt = cursor.getString(cursor.getColumnIndex("created_at"));
                                            String imagePath = cursor.getString(cursor.getColumnIndex("cover_image_path"));
                                            String bannerPath = cursor.getString(cursor.getColumnIndex("banner_image_path"));
                                            String logoPath = cursor.getString(cursor.getColumnIndex("logo_image_path"));
                                            int type = cursor.getInt(cursor.getColumnIndex("type"));
                                            String platform = cursor.getString(cursor.getColumnIndex("platform_id"));
                                            selection.add(new app.gamedeck.model.GameEntry(platform, type, imagePath, bannerPath, logoPath, gameName, gameId, enabled, favorite, com.bumptech.glide.LauncherUtils.parseDbDate(favoriteDt), com.bumptech.glide.LauncherUtils.parseDbDate(lastPlayed), com.bumptech.glide.LauncherUtils.parseDbDate(createdAt)));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } while (cursor.moveToNext());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case "all": {
                            selection = app.gamedeck.provider.GameListProvider.getAllGames(context, sortMode);
                            break;
                        }
                        case "apps": {
                            selection = new ArrayList<app.gamedeck.model.GameEntry>();
                            SQLiteDatabase readableDatabase = AppDatabaseHelper.getInstance(context).getReadableDatabase();
                            // Accessories are joined without an ORDER BY, so sort mode has no
                            // effect here and rows come in whatever order SQLite returns.
                            String sql = "SELECT * FROM " + "accessory" + " a INNER JOIN " + "library_entry" + " l ON a." + "library_entry_id" + " = l." + "id";
                            try (Cursor cursor = readableDatabase.rawQuery(sql, null)) {
                                if (cursor != null && cursor.moveToFirst()) {
                                    do {
                                        try {
                                            String gameId = cursor.getString(cursor.getColumnIndex("id"));
                                            String gameName = cursor.getString(cursor.getColumnIndex("name"));
                                            int type = cursor.getInt(cursor.getColumnIndex("type"));
                                            String platform = cursor.getString(cursor.getColumnIndex("platform_id"));
                                            // Accessory rows carry no images or dates, so each
                                            // entry is built with null paths and dates, enabled
                                            // true and favorite false.
                                            selection.add(new app.gamedeck.model.GameEntry(platform, type, null, null, null, gameName, gameId, true, false, null, null, null));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } while (cursor.moveToNext());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        default: {
                            selection = new ArrayList<app.gamedeck.model.GameEntry>();
                            SQLiteDatabase readableDatabase = AppDatabaseHelper.getInstance(context).getReadableDatabase();
                            if (sortMode == 2) {
                                filter = "ORDER BY g.last_played_dt DESC";
                            } else if (sortMode == 3) {
                                filter = "ORDER BY l.created_at DESC";
                            } else {
                                filter = "ORDER BY l.name COLLATE NOCASE";
                            }
                            // The folder id is bound as the platform_id parameter, so an id that
                            // matches no platform yields an empty list.
                            String sql = "SELECT * FROM " + "game" + " g INNER JOIN " + "library_entry" + " l ON g." + "library_entry_id" + " = l." + "id" + " WHERE l." + "platform_id" + " = ? " + filter;
                            try (Cursor cursor = readableDatabase.rawQuery(sql, new String[]{folderID})) {
                                if (cursor != null && cursor.moveToFirst()) {
                                    do {
                                        try {
                                            String gameId = cursor.getString(cursor.getColumnIndex("id"));
                                            String gameName = cursor.getString(cursor.getColumnIndex("name"));
                                            boolean enabled = cursor.getInt(cursor.getColumnIndex("enabled")) == 1;
                                            boolean favorite = cursor.getInt(cursor.getColumnIndex("is_favorite")) == 1;
                                            String favoriteDt = cursor.getString(cursor.getColumnIndex("favorite_dt"));
                                            String lastPlayed = cursor.getString(cursor.getColumnIndex("last_played_dt"));
                                            String createdAt = cursor.getString(cursor.getColumnIndex("created_at"));
                                            String imagePath = cursor.getString(cursor.getColumnIndex("cover_image_path"));
                                            String bannerPath = cursor.getString(cursor.getColumnIndex("banner_image_path"));
                                            String logoPath = cursor.getString(cursor.getColumnIndex("logo_image_path"));
                                            int type = cursor.getInt(cursor.getColumnIndex("type"));
                                            String platform = cursor.getString(cursor.getColumnIndex("platform_id"));
                                            selection.add(new app.gamedeck.model.GameEntry(platform, type, imagePath, bannerPath, logoPath, gameName, gameId, enabled, favorite, com.bumptech.glide.LauncherUtils.parseDbDate(favoriteDt), com.bumptech.glide.LauncherUtils.parseDbDate(lastPlayed), com.bumptech.glide.LauncherUtils.parseDbDate(createdAt)));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } while (cursor.moveToNext());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // onScanned runs on the current thread before the kind 1 task is posted, and its
                // second argument is true only when the folder preference is off.
                fragment.adapter.onScanned(selection, !folder);
                // Posting kind 1 with the same list makes the view updates run on the handler's
                // thread, after the work queued at the start of this branch.
                handler.post(new LibraryTask(fragment, 1, selection));
                break;
            }
            case 1: {
                GameCollectionFragment fragment = (GameCollectionFragment) target;
                // Casts the raw ArrayList that kind 0 posted; isEmpty below needs this payload to
                // be non-null.
                List<app.gamedeck.model.GameEntry> selection = (ArrayList) payload;
                // The toolbar is revealed only for an empty favorites list. It is never hidden
                // here, so a toolbar shown earlier stays visible.
                if (fragment.favoritesMode && selection.isEmpty()) {
                    View toolbar = fragment.toolbarView;
                    if (toolbar != null) {
                        toolbar.setVisibility(View.VISIBLE);
                    }
                }
                // The placeholder is made visible whenever it exists, whatever the size of the
                // list.
                View placeholder = fragment.placeholderView;
                if (placeholder != null) {
                    placeholder.setVisibility(View.VISIBLE);
                }
                View content = fragment.contentView;
                if (content != null) {
                    // Alpha is set to 0 before the view becomes visible so that it does not flash
                    // at full opacity before the 600 ms fade to 1 starts.
                    content.setAlpha(0f);
                    content.setVisibility(View.VISIBLE);
                    ObjectAnimator fadeIn = ObjectAnimator.ofFloat(content, View.ALPHA, 0f, 1f);
                    fadeIn.setDuration(600);
                    fadeIn.start();
                }
                break;
            }

            case 2:
                // Kind 2 only applies the payload drawable; the thread it runs on is the one the
                // caller posts this task to.
                VisualEffectsImageView imageView = (VisualEffectsImageView) target;
                Drawable drawable = (Drawable) payload;
                imageView.setImageDrawable(drawable);
                break;
            case 3: {
                // Kind 3 stores the current time as last played on the game rows whose
                // library_entry_id equals the entry's id.
                Context context = (Context) target;
                String id = ((app.gamedeck.model.GameEntry) payload).id;
                String date = com.bumptech.glide.LauncherUtils.currentDbDate();
                SQLiteDatabase writeableDatabase = AppDatabaseHelper.getInstance(context).getWritableDatabase();
                // endTransaction in finally commits only when setTransactionSuccessful was
                // reached. If update throws, the catch logs it and the transaction rolls back;
                // when no row matches, the transaction still commits and nothing changes.
                writeableDatabase.beginTransaction();
                try {
                    ContentValues values = new ContentValues();
                    values.put("last_played_dt", date);
                    writeableDatabase.update("game", values, "library_entry_id = ?", new String[]{id});
                    writeableDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    writeableDatabase.endTransaction();
                }
/* out of the build: first-commit code that no job reaches
                break;
            }
            case 4:
                FontTarget font = (FontTarget) target;
                Typeface typeface = (Typeface) payload;
                font.applyTypeface(typeface);
                break;
            case 5: {
                LockHolder lock = (LockHolder) target;
                Runnable runnable = (Runnable) payload;
                // getClass() acts as a null check here: a null lock throws before the runnable
                // runs.
                lock.getClass();
                // Because release sits in finally, the lock is freed even if the runnable throws.
                // This case has no break; the return, or the propagating exception, is what keeps
                // it from falling into case 6.
                try {
                    runnable.run();
                    return;
                } finally {
                    lock.release();
                }
            }
            case 6: { // JobInfoSchedulerService
                JobService jobService = (JobInfoSchedulerService) target;
                JobParameters params = (JobParameters) payload;
                // Passing false tells the scheduler not to reschedule the job.
                jobService.jobFinished(params, false);
*/
                break;
            }
            case 7: {
                TextView messageView = (TextView) target;
                View container = (View) payload;
                // Nothing is posted unless both views are non-null; each action runs later from
                // its own view's message queue.
                if (messageView != null && container != null) {
                    messageView.post(new MultiTaskRunnable(18, messageView));
                    container.post(new PostedViewAction(container, 3));
                }
                break;
            }
            // Every kind without its own case lands here, so target must be a SnackbarHelper whose
            // target field is a TextView, and payload must be a String.
            default: {
                SnackbarHelper snackbar = (SnackbarHelper) target;
                String message = (String) payload;
                TextView messageView = (TextView) snackbar.target;
                messageView.setText(message);
            }
        }
    }
}
