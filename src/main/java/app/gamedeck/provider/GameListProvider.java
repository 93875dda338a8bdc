package app.gamedeck.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import app.compat.PackageVisibilityCheck;
import app.data.AppDatabaseHelper;
import app.data.FeaturePrefs;
import app.gamedeck.model.GameEntry;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Library access: the game rows (table game joined to library_entry), the installed-app scan and
 * the art-download settings.
 */
public final class GameListProvider {
    private static final String GAME_QUERY = "SELECT * FROM game g INNER JOIN library_entry l ON g.library_entry_id = l.id";

    private GameListProvider() {
    }

    /**
     * Every game. Sort mode 2 puts the most recently played first, 3 the most recently added, any
     * other value orders by name.
     */
    public static ArrayList<GameEntry> getAllGames(Context context, int sortMode) {
        String order;
        if (sortMode == 2) {
            order = " ORDER BY g.last_played_dt DESC";
        } else if (sortMode == 3) {
            order = " ORDER BY l.created_at DESC";
        } else {
            order = " ORDER BY l.name COLLATE NOCASE";
        }
        return query(context, GAME_QUERY + order, null);
    }

    /** The game row of one library entry, or null. */
    public static GameEntry findGame(Context context, String id) {
        ArrayList<GameEntry> games = query(context, GAME_QUERY + " WHERE l.id = ?", new String[]{id});
        return games.isEmpty() ? null : games.get(0);
    }

    private static ArrayList<GameEntry> query(Context context, String sql, String[] args) {
        ArrayList<GameEntry> games = new ArrayList<>();
        SQLiteDatabase database = AppDatabaseHelper.getInstance(context).getReadableDatabase();
        try (Cursor cursor = database.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                try {
                    boolean enabled = cursor.getInt(cursor.getColumnIndexOrThrow("enabled")) == 1;
                    GameEntry entry = new GameEntry(
                            cursor.getString(cursor.getColumnIndexOrThrow("platform_id")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("type")),
                            cursor.getString(cursor.getColumnIndexOrThrow("cover_image_path")),
                            cursor.getString(cursor.getColumnIndexOrThrow("banner_image_path")),
                            cursor.getString(cursor.getColumnIndexOrThrow("logo_image_path")),
                            cursor.getString(cursor.getColumnIndexOrThrow("name")),
                            cursor.getString(cursor.getColumnIndexOrThrow("id")),
                            enabled,
                            cursor.getInt(cursor.getColumnIndexOrThrow("is_favorite")) == 1,
                            com.bumptech.glide.LauncherUtils.parseDbDate(cursor.getString(cursor.getColumnIndexOrThrow("favorite_dt"))),
                            com.bumptech.glide.LauncherUtils.parseDbDate(cursor.getString(cursor.getColumnIndexOrThrow("last_played_dt"))),
                            com.bumptech.glide.LauncherUtils.parseDbDate(cursor.getString(cursor.getColumnIndexOrThrow("created_at"))));
                    // In the import list a game row is shown checked while it is enabled.
                    entry.checked = enabled;
                    games.add(entry);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return games;
    }

    /**
     * Offers every launchable installed app (except this one) to the check, until it answers true.
     */
    public static void scanInstalledApps(Context context, PackageVisibilityCheck check) {
        PackageManager packageManager = context.getPackageManager();
        LinkedHashSet<String> packages = new LinkedHashSet<>();
        for (String category : new String[]{Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_LEANBACK_LAUNCHER}) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category);
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
            for (ResolveInfo info : activities) {
                packages.add(info.activityInfo.packageName);
            }
        }
        packages.remove(context.getPackageName());
        for (String packageName : packages) {
            ApplicationInfo info;
            try {
                info = packageManager.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            if (check.isPackageAvailable(packageManager, info, packageName)) {
                return;
            }
        }
    }

    /** True when the app declares itself a game. */
    public static boolean isGame(ApplicationInfo info) {
        return info.category == ApplicationInfo.CATEGORY_GAME || (info.flags & ApplicationInfo.FLAG_IS_GAME) != 0;
    }

    /** Adds the game row of a library entry (path or package id); returns its row id, -1 when it exists already or the insert fails. */
    public static long getIdForPath(Context context, String id) {
        SQLiteDatabase database = AppDatabaseHelper.getInstance(context).getWritableDatabase();
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("library_entry_id", id);
            values.put("enabled", 1);
            values.put("is_favorite", 0);
            long rowId = database.insertWithOnConflict("game", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            database.setTransactionSuccessful();
            return rowId;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            database.endTransaction();
        }
    }

    /** Enables (adding the game row if needed) or disables a game. */
    public static void setGameEnabled(Context context, String id, boolean enabled) {
        if (getIdForPath(context, id) == -1) {
            ContentValues values = new ContentValues();
            values.put("enabled", enabled ? 1 : 0);
            update(context, id, values);
        } else if (!enabled) {
            ContentValues values = new ContentValues();
            values.put("enabled", 0);
            update(context, id, values);
        }
    }

    /** Removes the game row; the library entry stays. */
    public static void deleteGame(Context context, String id) {
        SQLiteDatabase database = AppDatabaseHelper.getInstance(context).getWritableDatabase();
        database.beginTransaction();
        try {
            database.delete("game", "library_entry_id = ?", new String[]{id});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /** Marks or unmarks a favorite; returns the number of changed rows. */
    public static int setFavorite(Context context, String id, boolean favorite) {
        ContentValues values = new ContentValues();
        values.put("is_favorite", favorite ? 1 : 0);
        if (favorite) {
            values.put("favorite_dt", com.bumptech.glide.LauncherUtils.currentDbDate());
        } else {
            values.putNull("favorite_dt");
        }
        return update(context, id, values);
    }

    public static int setCoverPath(Context context, String id, String path) {
        return setPath(context, id, "cover_image_path", path);
    }

    public static int setBannerPath(Context context, String id, String path) {
        return setPath(context, id, "banner_image_path", path);
    }

    public static int setIconPath(Context context, String id, String path) {
        return setPath(context, id, "logo_image_path", path);
    }

    private static int setPath(Context context, String id, String column, String path) {
        ContentValues values = new ContentValues();
        if (path == null) {
            values.putNull(column);
        } else {
            values.put(column, path);
        }
        return update(context, id, values);
    }

    private static int update(Context context, String id, ContentValues values) {
        SQLiteDatabase database = AppDatabaseHelper.getInstance(context).getWritableDatabase();
        database.beginTransaction();
        try {
            int rows = database.update("game", values, "library_entry_id = ?", new String[]{id});
            database.setTransactionSuccessful();
            return rows;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The platform catalog (assets/platforms.json): platform id -> {playerList: {player key ->
     * {supportedFilenameRegex, ...}}}. Empty when the asset is missing or unreadable.
     */
    public static JSONObject loadPlatforms(Context context) {
        try (InputStream in = context.getAssets().open("platforms.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The SteamGridDB API key the user entered, or "". */
    public static String getRequestKey(Context context) {
        return FeaturePrefs.getInstance(context).getString(context, "gamedeck_item_freeware", "game_art_downloader_api_key", "");
    }

    /** Artwork can be fetched only with an API key. */
    public static boolean isCoverDownloadAllowed(Context context) {
        String key = getRequestKey(context);
        return key != null && !key.trim().isEmpty();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
