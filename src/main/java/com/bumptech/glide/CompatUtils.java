package com.bumptech.glide;




import app.data.FeaturePrefs;
import app.gamedeck.async.PlatformHelper;
import app.gamedeck.purchase.ViewUtils;
import app.gamedeck.tabs.BaseDeckLayout;
import app.gamedeck.tabs.CompactDeckView;
import app.gamedeck.tabs.GamepadDeckView;
import app.gamedeck.tabs.StandardDeckView;
import app.theme.ThemeConfig;
import app.theme.ThemeRegistry;


import app.base.BaseActivity;



import dock.DockCallback;





import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Static helpers shared by the app's views, resources and billing code. Flags and Boolean fields
 * are static caches, filled on first use and kept for the life of the process.
 */
public abstract class CompatUtils {
    public static Field sFirstCachedField;
    public static boolean sFirstFieldFetched;
    public static Class sCachedClass;
    public static boolean sClassFetched;
    public static boolean sAllowReflection = true;
    public static Boolean watchFeature;
    public static Boolean cnGoogleFeature;
    public static boolean sSecondFieldFetched;
    public static Field sSecondCachedField;
    public static boolean sThirdFieldFetched;
    public static Field sThirdCachedField;
    public static Boolean sCachedFlagTwo;
    public static Boolean sCachedFlagOne;

    public void onCompatChanged(boolean changed) {
    }

    public abstract void setMaxLinesCompat(int maxLines);

    public abstract void setEnabledCompat(boolean enabled);

    public abstract void setTypefaceCompat(Typeface typeface, boolean apply);

    public abstract void setPrimaryEnabled(boolean enabled);

    public abstract void setSecondaryEnabled(boolean enabled);

    public abstract TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod);

    public abstract boolean isActive();

    public abstract InputFilter[] applyInputFilters(InputFilter[] filters);

    /**
     * Builds the dock from stored preferences and attaches it to the chosen container. Non-default
     * dock type, bottom position and left or right alignment apply only when the item is unlocked
     * or customisation is allowed. Otherwise the compact, top, centred setup is used.
     */
    public static BaseDeckLayout createDockedView(
            BaseActivity baseActivity,
            FeaturePrefs featurePrefs,
            View view,
            DockCallback dockCallback)
    {
        BaseDeckLayout baseDeckLayout;
        String themeName = featurePrefs.getString(
                baseActivity.getApplicationContext(), "gamedeck_item_freeware", "theme", "portal");
        boolean unlocked = featurePrefs.unlocked;
        ThemeConfig themeConfig = ThemeRegistry.findThemeConfig(themeName);
        boolean canCustomize =
                ViewUtils.canCustomize(baseActivity.getApplicationContext());
        LinearLayout dockLayout = (LinearLayout) view.findViewById(2131297052);
        LinearLayout bottomDockLayout = (LinearLayout) view.findViewById(2131296380);
        // Starts as the bottom dock. It is replaced by the game view whenever the dock stays on
        // top.
        View scaledView = bottomDockLayout;
        featurePrefs.getString(
                view.getContext(), "gamedeck_item_freeware", "statusBar", "none");
        int topPadding = PlatformHelper.dpToPixels(view.getContext(), 20.0f);
        dockLayout.setPadding(0, topPadding, 0, 0);
        String dockType = featurePrefs.getString(
                view.getContext(), "gamedeck_item_freeware", "dock_type", "modern");
        // Any unknown dock type also ends up as CompactDeckView.
        if (!dockType.equals("modern")) {
            boolean themeUsesDeckLayout =
                    ViewUtils.canCustomize(baseActivity.getApplicationContext())
                            && ("classic".equals(themeConfig.layout)
                            || "evo".equals(themeConfig.layout));
            if (!unlocked && !canCustomize && !themeUsesDeckLayout) {
                baseDeckLayout = new CompactDeckView(baseActivity, dockCallback);
            } else if (dockType.equals("classic")) {
                baseDeckLayout = new GamepadDeckView(baseActivity, dockCallback);
            } else if (dockType.equals("evo")) {
                baseDeckLayout = new StandardDeckView(baseActivity, dockCallback);
            } else {
                baseDeckLayout = new CompactDeckView(baseActivity, dockCallback);
            }
        } else {
            baseDeckLayout = new CompactDeckView(baseActivity, dockCallback);
        }
        String dockPosition = featurePrefs.getString(
                view.getContext(), "gamedeck_item_freeware", "dock_position", "top");
        View gameView = view.findViewById(2131296351);
        if (dockPosition.equals("bottom")) {
            boolean themeDockMatches =
                    ViewUtils.canCustomize(baseActivity.getApplicationContext())
                            && themeConfig.alignment.equals(dockPosition);
            // The bottom dock's layout params are cast to RelativeLayout.LayoutParams, so its
            // parent must be a RelativeLayout.
            if (unlocked || canCustomize || themeDockMatches) {
                ((RelativeLayout.LayoutParams) scaledView.getLayoutParams())
                        .setMargins(
                                0,
                                0,
                                0,
                                PlatformHelper.dpToPixels(scaledView.getContext(), 15.0f));
                dockLayout = bottomDockLayout;
            } else {
                scaledView = gameView;
            }
        } else {
            scaledView = gameView;
        }
        dockLayout.addView(baseDeckLayout);
        // A stored game_size of 1.0, the default, leaves the scaled view at its natural size.
        float gameSize =
                featurePrefs.getFloat2(
                        view.getContext(), "gamedeck_item_freeware", "game_size", 1.0f);
        scaledView.setScaleX(gameSize);
        scaledView.setScaleY(gameSize);
        String dockAlignment =
                featurePrefs.getString(
                        view.getContext(), "gamedeck_item_freeware", "dock_alignment", "middle");
        if (dockAlignment.equals("left")) {
            boolean themeAlignmentMatches =
                    ViewUtils.canCustomize(baseActivity.getApplicationContext())
                            && "middle".equals(dockAlignment);
            if (!unlocked && !canCustomize && !themeAlignmentMatches) {
                dockLayout.setGravity(17);
                return baseDeckLayout;
            }
            dockLayout.setGravity(3);
            return baseDeckLayout;
        }
        if (dockAlignment.equals("right")) {
            boolean themeAlignmentMatches =
                    ViewUtils.canCustomize(baseActivity.getApplicationContext())
                            && "middle".equals(dockAlignment);
            if (!unlocked && !canCustomize && !themeAlignmentMatches) {
                dockLayout.setGravity(17);
                return baseDeckLayout;
            }
            dockLayout.setGravity(5);
            return baseDeckLayout;
        }
        dockLayout.setGravity(17);
        return baseDeckLayout;
    }

    public static String concat(String text, int number) {
        return text + number;
    }

    /**
     * A null permission throws before any platform call.
     */
    public static int checkPermission(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        // POST_NOTIFICATIONS is not a runtime permission below API 33. There the notification
        // setting decides: enabled gives 0, disabled gives -1.
        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled() ? 0 : -1;
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * Two hex digits per byte, either case: "a3" gives 10 * 16 + 3 = 163, stored as (byte) -93. An
     * empty string gives an empty array. Odd length or a non-hex digit throws.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Expected a string of even length");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int index = 0; index < bytes.length; index++) {
            int charIndex = index * 2;
            int highDigit = Character.digit(hex.charAt(charIndex), 16);
            int lowDigit = Character.digit(hex.charAt(charIndex + 1), 16);
            if (highDigit == -1 || lowDigit == -1) {
                throw new IllegalArgumentException("input is not hexadecimal");
            }
            bytes[index] = (byte) (lowDigit + (highDigit * 16));
        }
        return bytes;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable that has a bitmap returns that bitmap as it is, with no new one drawn.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Drawables with no positive intrinsic width and height cannot be sized, so null is
        // returned.
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            return null;
        }
        Bitmap createBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // This changes the bounds of the caller's drawable as a side effect.
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return createBitmap;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking undoes sign extension: -93 becomes 163, written as "a" (163 / 16 = 10) and
            // "3" (163 % 16). Output is always lowercase, two characters per byte.
            int value = b & 255;
            sb.append("0123456789abcdef".charAt(value / 16));
            sb.append("0123456789abcdef".charAt(value % 16));
        }
        return sb.toString();
    }

    public static List getItemIds() {
        // Arrays.asList gives a fixed-size list; adding or removing entries throws.
        return Arrays.asList(
                "gamedeck_lifetime_license",
                "gamedeck_item_aurora_theme",
                "gamedeck_item_white_knight_theme",
                "gamedeck_item_dark_knight_theme",
                "gamedeck_item_malevolous_theme",
                "gamedeck_item_target_theme",
                "gamedeck_item_orion_theme",
                "gamedeck_item_reverie_theme",
                "gamedeck_item_custom_appearance",
                "gamedeck_item_edge_led");
    }

    public static boolean readThemeBoolean(Context context) {
        try {
            // The TypedArray must be recycled after reading. A missing attribute reads as false,
            // and any exception is printed and also gives false.
            TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[]{2130903447});
            boolean value = attributes.getBoolean(0, false);
            attributes.recycle();
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int resolveThemeValue(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        // If the attribute does not resolve, data keeps the fresh TypedValue's default of 0.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    public static boolean isStartByte(byte b) {
        // Bytes 0x80..0xBF are -128..-65 as signed bytes and are rejected. Every other value
        // counts as a start byte.
        return b > -65;
    }

    public static boolean isCnGoogleDevice(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (watchFeature == null) {
            watchFeature = Boolean.valueOf(
                    packageManager.hasSystemFeature("android.hardware.type.watch"));
        }
        watchFeature.booleanValue();
        // Each feature lookup is done once and cached in the static field, so later calls never
        // ask PackageManager again.
        if (cnGoogleFeature == null) {
            cnGoogleFeature =
                    Boolean.valueOf(
                            context.getPackageManager().hasSystemFeature("cn.google"));
        }
        // True only on devices with the cn.google feature, and then only when
        // ViewUtils.isOreoOrNewer() is false or the API level is 30 or higher.
        return cnGoogleFeature.booleanValue()
                && (!ViewUtils.isOreoOrNewer() || Build.VERSION.SDK_INT >= 30);
    }

    public static String queryStringColumn(Context context, Uri uri, String column) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        String value;
        try {
            try {
                cursor = contentResolver.query(uri, new String[]{column}, null, null, null);
                // A missing row or a null value gives null. Any failure, including a null cursor,
                // is logged and also gives null.
                if (!cursor.moveToFirst() || cursor.isNull(0)) {
                    value = null;
                } else {
                    value = cursor.getString(0);
                }
            } catch (Exception e) {
                Log.w("DocumentFile", "Failed query: " + e);
                value = null;
            }
        } catch (Throwable th) {
            // The cursor is closed on every path. Runtime exceptions from closing are rethrown;
            // checked ones are dropped.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception ignored) {
                }
            }
            throw th;
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
            }
        }
        return value;
    }

}
