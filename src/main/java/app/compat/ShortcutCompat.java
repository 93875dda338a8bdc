/*
 * Static pass-throughs to LauncherApps, ShortcutInfo and EditorInfo for querying, labelling and
 * starting app shortcuts, and for the mime types an editor accepts. A query comes from
 * newShortcutQuery and is narrowed by package, ids and the pinned flag. It is then run with
 * getShortcuts, and each entry is cast with asShortcutInfo before its labels or icon are read or
 * the shortcut is started.
 */
package app.compat;

import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.view.inputmethod.EditorInfo;

import java.util.List;

public abstract class ShortcutCompat {

    /**
     * A density of 0 asks for the icon at the device's default density.
     */
    public static Drawable getShortcutIcon(LauncherApps launcherApps, ShortcutInfo shortcut) {
        return launcherApps.getShortcutIconDrawable(shortcut, 0);
    }

    public static CharSequence getShortLabel(ShortcutInfo shortcut) {
        return shortcut.getShortLabel();
    }

    /**
     * The LauncherApps shortcut calls here need the caller to be the active launcher holding
     * shortcut host permission; otherwise they throw SecurityException.
     */
    public static boolean hasShortcutHostPermission(LauncherApps launcherApps) {
        return launcherApps.hasShortcutHostPermission();
    }

    public static CharSequence getLongLabel(ShortcutInfo shortcut) {
        return shortcut.getLongLabel();
    }

    public static String getPackageName(ShortcutInfo shortcut) {
        return shortcut.getPackage();
    }

    public static String getShortcutId(ShortcutInfo shortcut) {
        return shortcut.getId();
    }

    public static List getShortcuts(LauncherApps launcherApps, LauncherApps.ShortcutQuery shortcutQuery, UserHandle userHandle) {
        return launcherApps.getShortcuts(shortcutQuery, userHandle);
    }

    public static void noOp() {
    }

    /**
     * Replaces any earlier query flags, so only pinned shortcuts match.
     */
    public static void setMatchPinnedFlag(LauncherApps.ShortcutQuery queryBuilder) {
        queryBuilder.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
    }

    public static void setQueryPackage(LauncherApps.ShortcutQuery queryBuilder, String packageName) {
        queryBuilder.setPackage(packageName);
    }

    public static void setQueryShortcutIds(LauncherApps.ShortcutQuery queryBuilder, List shortcutIds) {
        queryBuilder.setShortcutIds(shortcutIds);
    }

    public static void startShortcut(LauncherApps launcherApps, String packageName, String shortcutId, UserHandle userHandle) {
        // Null source bounds and null options start the shortcut with default launch bounds and
        // options.
        launcherApps.startShortcut(packageName, shortcutId, null, null, userHandle);
    }

    public static LauncherApps.ShortcutQuery newShortcutQuery() {
        return new LauncherApps.ShortcutQuery();
    }

    public static ShortcutInfo asShortcutInfo(Object item) {
        return (ShortcutInfo) item;
    }

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    public static String[] getContentMimeTypes(EditorInfo editorInfo) {
        return editorInfo.contentMimeTypes;
    }
}
