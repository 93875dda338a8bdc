package com.bumptech.glide;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import app.compat.StringCallback;
import app.data.FeaturePrefs;
import app.gamedeck.async.PlatformHelper;
import app.gamedeck.callbacks.LibraryTask;
import app.gamedeck.features.accessories.appearance.CustomStatusBar;
import app.gamedeck.features.accessories.fenrevia.FenreViaView;
import app.gamedeck.model.GameEntry;
import app.gamedeck.provider.GameListProvider;
import app.intent.args.IntentArgParser;

import model.FolderEntry;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

/**
 * The app's own static helpers (R8 merged them into this Glide-package class): package checks,
 * launching games, opening links, database dates and saving artwork.
 */
public final class LauncherUtils {
    /** The text form of every date stored in the database (SQLite datetime order). */
    private static final String DB_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private LauncherUtils() {
    }

    /** True when the package is installed. */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Launches the entry: an app by its launch intent, a pinned shortcut through LauncherApps, a
     * game file through its platform's player (else by viewing its document). The launch time is then stored as last played.
     */
    public static void launchEntry(Activity activity, GameEntry entry) {
        if (activity == null || entry == null || entry.id == null) {
            return;
        }
        boolean launched = false;
        try {
            if (entry.type == 2) {
                String[] parts = entry.id.split("\n", 2);
                if (parts.length == 2) {
                    PlatformHelper.pinShortcut(activity, parts[0], parts[1]);
                    launched = true;
                }
            } else if (entry.type == 3) {
                // The platform's chosen player builds the intent from its am-style arguments;
                // without a player the file is offered to whatever app views it.
                Intent intent = null;
                String playerKey = getPlatformFolder(activity, entry.platformId).playerKey;
                JSONObject platform = GameListProvider.loadPlatforms(activity).optJSONObject(entry.platformId);
                JSONObject player = playerKey == null || platform == null || platform.optJSONObject("playerList") == null
                        ? null : platform.optJSONObject("playerList").optJSONObject(playerKey);
                String amStartArgs = player == null ? null : player.optString("amStartArgs", null);
                if (amStartArgs != null && !amStartArgs.trim().isEmpty()) {
                    intent = IntentArgParser.parseArgs(new LinkedList<>(Arrays.asList(amStartArgs.trim().split("\\s+"))), entry.id);
                }
                if (intent == null) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entry.id));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                launched = true;
            } else {
                PackageManager packageManager = activity.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(entry.id);
                if (intent == null) {
                    intent = packageManager.getLeanbackLaunchIntentForPackage(entry.id);
                }
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    launched = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (launched) {
            new Thread(new LibraryTask(activity.getApplicationContext(), 3, entry)).start();
        }
    }

    /**
     * Opens a web address in the browser; anything else is taken as a package name and opens its
     * store page (the market app, else the web store).
     */
    public static void openLink(Context context, String target) {
        if (target == null) {
            return;
        }
        Intent intent;
        if (target.startsWith("http://") || target.startsWith("https://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + target));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (!target.startsWith("http")) {
                Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + target));
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(web);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }
    }

    /**
     * True when a scanned entry belongs in the game list as it is filtered now: always without
     * folders, else by the selected folder (all, shortcuts, the accessory apps, or a platform).
     */
    public static boolean isInSelectedFolder(Context context, GameEntry entry) {
        FeaturePrefs prefs = FeaturePrefs.getInstance(context);
        if (!prefs.getBoolean2(context, "gamedeck_lifetime_license", "folder_enable", false)) {
            return true;
        }
        String folder = prefs.getString(context, "gamedeck_lifetime_license", "folder_last_selected_folder", "all");
        switch (folder) {
            case "all":
                return true;
            case "shortcuts":
                return entry.type == 2;
            case "apps":
                return false;
            default:
                return folder.equals(entry.platformId);
        }
    }

    /**
     * Applies the home-screen decorations under root from the settings: the custom status bar is
     * shown only when chosen ("statusBar" = "custom"), and every edge-LED view gets its colour
     * setup (posted, as async.DeferredTask kind 4 expects).
     */
    public static void applyHomeDecorations(Context context, View root, FeaturePrefs prefs) {
        if (root instanceof CustomStatusBar) {
            if ("custom".equals(prefs.getString(context, "gamedeck_item_freeware", "statusBar", "none"))) {
                ((CustomStatusBar) root).show();
            } else {
                ((CustomStatusBar) root).hide();
            }
        } else if (root instanceof FenreViaView) {
            root.post(new app.gamedeck.async.DeferredTask(root, context, prefs, 4));
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyHomeDecorations(context, group.getChildAt(i), prefs);
            }
        }
    }

    /** The per-platform folder and player settings, a JSON object keyed by platform id. */
    private static JSONObject platformSettings(Context context) {
        try {
            return FeaturePrefs.getInstance(context).getJson(context, "gamedeck_item_freeware", "platform_folders", new JSONObject());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static void putPlatformSetting(Context context, String platformId, String name, String value) {
        try {
            JSONObject all = platformSettings(context);
            JSONObject platform = all.optJSONObject(platformId);
            if (platform == null) {
                platform = new JSONObject();
            }
            if (value == null) {
                platform.remove(name);
            } else {
                platform.put(name, value);
            }
            if (platform.length() == 0) {
                all.remove(platformId);
            } else {
                all.put(platformId, platform);
            }
            FeaturePrefs.getInstance(context).putJson(context, "gamedeck_item_freeware", "platform_folders", all, new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The settings of one platform; folder and player are null when not chosen. */
    public static FolderEntry getPlatformFolder(Context context, String platformId) {
        JSONObject platform = platformSettings(context).optJSONObject(platformId);
        if (platform == null) {
            return new FolderEntry(platformId, null, null);
        }
        return new FolderEntry(platformId, platform.optString("folder", null), platform.optString("player", null));
    }

    /** Every platform that has a game folder. */
    public static ArrayList<FolderEntry> getPlatformFolders(Context context) {
        ArrayList<FolderEntry> folders = new ArrayList<>();
        JSONObject all = platformSettings(context);
        Iterator<String> keys = all.keys();
        while (keys.hasNext()) {
            FolderEntry entry = getPlatformFolder(context, keys.next());
            if (entry.uriString != null) {
                folders.add(entry);
            }
        }
        return folders;
    }

    /** Sets (or with null clears) the game folder of a platform. */
    public static void setPlatformFolder(Context context, String platformId, String uriString) {
        putPlatformSetting(context, platformId, "folder", uriString);
    }

    /** Sets (or with null clears) the player chosen for a platform. */
    public static void setPlatformPlayer(Context context, String platformId, String playerKey) {
        putPlatformSetting(context, platformId, "player", playerKey);
    }

    /** Parses a database date; null or unreadable text gives null. */
    public static Date parseDbDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DB_DATE_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The current time as database date text. */
    public static String currentDbDate() {
        return new SimpleDateFormat(DB_DATE_FORMAT, Locale.US).format(new Date());
    }

    /**
     * Saves artwork of one kind (cover, banner, logo...) for a library entry as a PNG under the
     * app's files and reports the file path, or null when saving fails.
     */
    public static void saveArtwork(Context context, Bitmap bitmap, String id, String type, StringCallback callback) {
        String path = null;
        try {
            File dir = new File(context.getFilesDir(), "artwork" + File.separator + type);
            if (dir.isDirectory() || dir.mkdirs()) {
                File file = new File(dir, Integer.toHexString(id.hashCode()) + "_" + System.currentTimeMillis() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        path = file.getAbsolutePath();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.accept(path);
        }
    }
}
