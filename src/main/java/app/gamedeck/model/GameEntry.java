package app.gamedeck.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.gamedeck.R;
import app.gamedeck.async.PlatformHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;

/**
 * One library entry: an installed game/app (type 0/1, id = package name), a pinned shortcut
 * (type 2, id = "owner\nshortcutId"), a game file (type 3, id = document URI) or the "import
 * apps" tile (type -1). Artwork paths come from the game table; without them the installed app
 * (or shortcut) supplies the images.
 */
public class GameEntry implements Comparable<GameEntry> {
    public String platformId;
    public int type;
    public String id;
    public String title;
    public Drawable icon;
    public boolean enabled;
    public boolean favorite;
    public boolean checked;
    public Date favoriteDt;
    public Date lastPlayed;
    public Date createdAt;
    public String coverPath;
    public String bannerPath;
    public String logoPath;
    /** Encoded cover image, filled by loadIcon. */
    public byte[] iconData;

    public GameEntry(String platformId, int type, Drawable icon, String title, String id) {
        this.platformId = platformId;
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.id = id;
        this.enabled = true;
    }

    public GameEntry(String platformId, int type, String id, String title, Drawable icon, boolean enabled) {
        this(platformId, type, icon, title, id);
        this.enabled = enabled;
    }

    public GameEntry(String platformId, int type, String coverPath, String bannerPath, String logoPath, String title, String id,
                     boolean enabled, boolean favorite, Date favoriteDt, Date lastPlayed, Date createdAt) {
        this(platformId, type, null, title, id);
        this.coverPath = coverPath;
        this.bannerPath = bannerPath;
        this.logoPath = logoPath;
        this.enabled = enabled;
        this.favorite = favorite;
        this.favoriteDt = favoriteDt;
        this.lastPlayed = lastPlayed;
        this.createdAt = createdAt;
    }

    public String getSource() {
        return platformId;
    }

    public String getTitle() {
        return title;
    }

    private static Drawable fromPath(String path) {
        if (path == null || path.isEmpty() || !new File(path).exists()) {
            return null;
        }
        return Drawable.createFromPath(path);
    }

    /** The logo artwork, or null when none is stored. Reads a file, so it may run off the main thread. */
    public Drawable getIcon() {
        return fromPath(logoPath);
    }

    /** The icon shown in lists: the given one, else the app or shortcut icon, else the app's own deck icon. */
    public Drawable getIcon(Context context) {
        if (icon != null) {
            return icon;
        }
        Drawable drawable = null;
        try {
            if (type == 0 || type == 1) {
                drawable = context.getPackageManager().getApplicationIcon(id);
            } else if (type == 2) {
                String[] parts = id.split("\n", 2);
                if (parts.length == 2) {
                    drawable = PlatformHelper.getShortcutIcon(context, parts[0], parts[1]);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            drawable = null;
        }
        if (drawable == null) {
            drawable = fromPath(coverPath);
        }
        if (drawable == null) {
            drawable = context.getDrawable(R.drawable.ic_game_deck);
        }
        return drawable;
    }

    /** The cover artwork, else the icon. */
    public Drawable getCover(Context context) {
        Drawable cover = fromPath(coverPath);
        return cover != null ? cover : getIcon(context);
    }

    /** The banner/wallpaper artwork, else the installed app's banner, else the cover. */
    public Drawable loadDrawable(Context context) {
        Drawable banner = fromPath(bannerPath);
        if (banner == null && (type == 0 || type == 1)) {
            try {
                banner = context.getPackageManager().getApplicationBanner(id);
            } catch (Exception e) {
                banner = null;
            }
        }
        return banner != null ? banner : getCover(context);
    }

    /** Fills iconData with the encoded cover (the stored file, else the icon as PNG). */
    public void loadIcon(Context context) {
        if (iconData != null) {
            return;
        }
        if (coverPath != null && new File(coverPath).exists()) {
            try (InputStream in = new FileInputStream(coverPath)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                iconData = out.toByteArray();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Drawable drawable = getIcon(context);
        if (drawable != null) {
            Bitmap bitmap;
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                int w = Math.max(1, drawable.getIntrinsicWidth());
                int h = Math.max(1, drawable.getIntrinsicHeight());
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            iconData = out.toByteArray();
        }
    }

    public static Bitmap decodeIcon(byte[] data) {
        if (data == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** Entries are ordered by title, ignoring case, as the library queries order by name. */
    @Override
    public int compareTo(GameEntry other) {
        String a = title == null ? "" : title;
        String b = other.title == null ? "" : other.title;
        return a.compareToIgnoreCase(b);
    }

    /** Two entries are the same library entry when their ids match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GameEntry)) {
            return false;
        }
        String otherId = ((GameEntry) o).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
