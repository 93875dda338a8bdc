package app.gamedeck.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.gamedeck.async.PlatformHelper;
import app.gamedeck.purchase.ViewUtils;

/**
 * One item of the accessories menu: a built-in screen (title and icon resources, a target class or
 * an Intent, and the product category that unlocks it), an app or shortcut the user imported
 * (a row of the accessory table), or the "import apps" tile.
 */
public class AppEntry {
    public int titleRes;
    public int iconRes;
    public String title;
    public Drawable icon;
    public String packageName;
    /** The library entry id; for a shortcut (kind 2) "package\nshortcutId". */
    public String entryText;
    public String libraryEntryId;
    public int kind;
    public String origin;
    public boolean enabled;
    public boolean checked;
    public String category;
    public Intent intent;
    public Class targetClass;

    public AppEntry(int titleRes, int iconRes, Class targetClass, String category) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.targetClass = targetClass;
        this.category = category;
        this.enabled = true;
    }

    public AppEntry(int titleRes, int iconRes, Intent intent) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.intent = intent;
        this.category = "gamedeck_item_freeware";
        this.enabled = true;
    }

    public AppEntry(String origin, int kind, String id, String title, Drawable icon, boolean enabled) {
        this.origin = origin;
        this.kind = kind;
        this.entryText = id;
        this.libraryEntryId = id;
        this.title = title;
        this.icon = icon;
        this.enabled = enabled;
        this.checked = enabled;
    }

    /** An accessory row: platform id, library type, name and library id (for apps the package name). */
    public AppEntry(String origin, int kind, String title, String id, boolean enabled) {
        this(origin, kind, id, title, null, enabled);
        this.packageName = id;
    }

    /** The given icon, else the icon resource, else the shortcut's or the installed app's icon. */
    public Drawable loadIcon(Context context) {
        if (icon != null) {
            return icon;
        }
        if (iconRes != 0) {
            return context.getDrawable(iconRes);
        }
        try {
            if (kind == 2) {
                String[] parts = entryText.split("\n", 2);
                return PlatformHelper.getShortcutIcon(context, parts[0], parts[1]);
            }
            if (packageName != null) {
                return ViewUtils.applyBackground(context, context.getPackageManager().getApplicationIcon(packageName), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
