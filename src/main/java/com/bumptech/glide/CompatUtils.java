package com.bumptech.glide;

/* out of the build: first-commit code that no job reaches
import util.MathUtils;
import util.NotificationChecker;
*/

/* out of the build: first-commit code that no job reaches
import resources.ColorCacheEntry;
import resources.ColorStateListInflater;
import resources.FontLoader;
import resources.ResourcesThemeKey;
*/

/* out of the build: first-commit code that no job reaches
import views.ViewElevationUtils;
import views.ViewPropertyStore;
*/

import app.data.FeaturePrefs;
import app.gamedeck.async.PlatformHelper;
/* out of the build: first-commit code that no job reaches
import app.gamedeck.colors.ThemeColorAdjuster;
*/
import app.gamedeck.purchase.ViewUtils;
import app.gamedeck.tabs.BaseDeckLayout;
import app.gamedeck.tabs.CompactDeckView;
import app.gamedeck.tabs.GamepadDeckView;
import app.gamedeck.tabs.StandardDeckView;
import app.theme.ThemeConfig;
import app.theme.ThemeRegistry;
/* out of the build: first-commit code that no job reaches
import app.ui.compat.CompatUi;
*/

/* out of the build: first-commit code that no job reaches
import render.AlternateStrategy;
import render.DefaultStrategy;
import render.ImageRequestConfig;
import render.ImageRequestState;
*/

import app.base.BaseActivity;

/* out of the build: first-commit code that no job reaches
import recycler.LayoutManagerHelper;
import recycler.RecyclerViewState;
*/

/* out of the build: first-commit code that no job reaches
import tooltip.TooltipApi26Helper;
import tooltip.TooltipHandler;
*/

import dock.DockCallback;

/* out of the build: first-commit code that no job reaches
import viewgroup.ViewGroupApi29Helper;
*/

/* out of the build: first-commit code that no job reaches
import runtime.Checks;
import runtime.ClassDescriptor;
*/

/* out of the build: first-commit code that no job reaches
import types.TypeDescriptor;
*/

/* out of the build: first-commit code that no job reaches
import metadata.EmojiMetadata;
*/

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

/* out of the build: first-commit code that no job reaches
import com.android.billingclient.api.ProxyBillingActivity;
*/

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

    /**
     * Does nothing unless the request's colour adjuster exists and is enabled.
     */
/* out of the build: first-commit code that no job reaches
    public static void updateParentOffset(View view, ImageRequestState imageRequestState) {
        ThemeColorAdjuster themeColorAdjuster = imageRequestState.config.colorAdjuster;
        if (themeColorAdjuster == null || !themeColorAdjuster.enabled) {
            return;
        }
        float offset = 0.0f;
        ViewParent parent = view.getParent();
        // Adds up the elevation of every View ancestor. The walk stops at the first parent that is
        // not a View, so the root's non-View parent adds nothing.
        while (parent instanceof View) {
            View parentView = (View) parent;
            WeakHashMap weakHashMap = ViewPropertyStore.store;
            offset += ViewElevationUtils.getElevation(parentView);
            parent = parent.getParent();
        }
        ImageRequestConfig imageRequestConfig = imageRequestState.config;
        // Notifies only when the summed offset really changed, so repeated layout passes with the
        // same offset cause no extra work.
        if (imageRequestConfig.offset != offset) {
            imageRequestConfig.offset = offset;
            imageRequestState.notifyChanged();
        }
    }

*/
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
/* out of the build: first-commit code that no job reaches

    public static void setTooltipText(View view, CharSequence tooltipText) {
        // From API 26 the platform helper handles tooltips. Below that, TooltipHandler instances
        // are managed by hand.
        if (Build.VERSION.SDK_INT >= 26) {
            TooltipApi26Helper.setTooltipText(view, tooltipText);
            return;
        }
        // A handler already active on this view is cleared first, so new text never shows next to
        // an old tooltip.
        TooltipHandler activeHandler = TooltipHandler.sActiveHandler;
        if (activeHandler != null && activeHandler.anchorView == view) {
            TooltipHandler.setActiveHandler(null);
        }
        // Null or empty text removes the tooltip. It hides a pending handler on this view and
        // strips the long-click and hover listeners.
        if (TextUtils.isEmpty(tooltipText)) {
            TooltipHandler pendingHandler = TooltipHandler.sPendingHandler;
            if (pendingHandler != null && pendingHandler.anchorView == view) {
                pendingHandler.hide();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        // The handler is built only for what its constructor does; the instance is not kept here.
        new TooltipHandler(view, tooltipText);
    }
*/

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
                            && ("classic".equals(themeConfig.dockType)
                            || "evo".equals(themeConfig.dockType));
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
                            && themeConfig.dockPosition.equals(dockPosition);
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

/* out of the build: first-commit code that no job reaches
    public static void setClipToPaddingCompat(ViewGroup viewGroup, boolean enabled) {
        if (Build.VERSION.SDK_INT >= 29) {
            ViewGroupApi29Helper.setClipToPadding(viewGroup, enabled);
            return;
        }
        if (sAllowReflection) {
            try {
                ViewGroupApi29Helper.setClipToPadding(viewGroup, enabled);
            } catch (NoSuchMethodError e) {
                // Not available on this platform version; stop trying
                sAllowReflection = false;
            }
        }
    }

*/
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
/* out of the build: first-commit code that no job reaches
    }

    public static int computeItemCountBetween(
            RecyclerViewState recyclerViewState,
            androidx.emoji2.text.f helper,
            View startView,
            View endView,
            LayoutManagerHelper layoutManagerHelper,
            boolean smooth) {
        // An empty adapter or layout, or a missing start or end view, yields 0. The other two
        // computations below return early the same way.
        if (layoutManagerHelper.getItemCount() == 0
                || recyclerViewState.getItemCount() == 0
                || startView == null
                || endView == null) {
            return 0;
        }
        if (!smooth) {
            // Counts items inclusively. For example, positions 3 and 7 give |3 - 7| + 1 = 5.
            return Math.abs(LayoutManagerHelper.getPosition(startView) - LayoutManagerHelper.getPosition(endView)) + 1;
        }
        return Math.min(helper.l(), helper.b(endView) - helper.e(startView));
    }

    public static int computeScrollOffsetBetween(
            RecyclerViewState recyclerViewState,
            androidx.emoji2.text.f helper,
            View startView,
            View endView,
            LayoutManagerHelper layoutManagerHelper,
            boolean smooth,
            boolean fromEnd)
    {
        if (layoutManagerHelper.getItemCount() == 0
                || recyclerViewState.getItemCount() == 0
                || startView == null
                || endView == null) {
            return 0;
        }
        // fromEnd counts items after the later view: 20 items with positions 5 and 9 give 20 - 9 -
        // 1 = 10. Otherwise it is the earlier position, here 5. It is clamped to at least 0.
        int itemsBefore =
                fromEnd
                        ? Math.max(
                        0,
                        (recyclerViewState.getItemCount()
                                - Math.max(
                                LayoutManagerHelper.getPosition(startView),
                                LayoutManagerHelper.getPosition(endView)))
                                - 1)
                        : Math.max(
                                0,
                                Math.min(
                                        LayoutManagerHelper.getPosition(startView),
                                        LayoutManagerHelper.getPosition(endView)));
        if (!smooth) {
            return itemsBefore;
        }
        // Scales the average span per item over the visible range by the items before it. For
        // example, a span of 500 over 5 items gives 100 per item; with 5 items before, that is 500
        // plus the helper.k() minus helper.e(startView) term.
        return Math.round(
                (Math.abs(helper.b(endView) - helper.e(startView))
                        / ((float)
                        (Math.abs(
                                LayoutManagerHelper.getPosition(startView)
                                        - LayoutManagerHelper.getPosition(endView))
                                + 1)))
                        * itemsBefore
                        + (helper.k() - helper.e(startView)));
    }

    public static int computeScrollExtentBetween(
            RecyclerViewState recyclerViewState,
            androidx.emoji2.text.f helper,
            View startView,
            View endView,
            LayoutManagerHelper layoutManagerHelper,
            boolean smooth) {
        if (layoutManagerHelper.getItemCount() == 0
                || recyclerViewState.getItemCount() == 0
                || startView == null
                || endView == null) {
            return 0;
        }
        // Without smooth scrolling the extent is just the adapter item count.
        if (!smooth) {
            return recyclerViewState.getItemCount();
        }
        // Average span per item times the item count: 400 across 4 items with 40 items gives 4000.
        // The cast truncates any fraction.
        return (int)
                ((helper.b(endView) - helper.e(startView))
                        / ((float)
                        (Math.abs(
                                LayoutManagerHelper.getPosition(startView)
                                        - LayoutManagerHelper.getPosition(endView))
                                + 1))
                        * recyclerViewState.getItemCount());
    }

    public static Strategy createStrategy(int type) {
        // Only type 1 selects AlternateStrategy. 0, negative and all other values get
        // DefaultStrategy.
        if (type != 0) {
            return type != 1 ? new DefaultStrategy() : new AlternateStrategy();
        }
        return new DefaultStrategy();
*/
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
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This changes the bounds of the caller's drawable as a side effect.
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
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

    /**
     * Cached per Resources and Theme pair, then per resource id. An entry is reused only while the
     * configuration is equal and the theme hash matches, with 0 standing for no theme. A stale
     * entry is removed when it is found.
     */
/* out of the build: first-commit code that no job reaches
    public static ColorStateList loadColorStateList(Context context, int resId) {
        ColorStateList colorStateList = null;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourcesThemeKey resourcesThemeKey = new ResourcesThemeKey(resources, theme);
        Object lock = FontLoader.sColorLock;
        synchronized (lock) {
            SparseArray sparseArray = (SparseArray) FontLoader.sColorCache.get(resourcesThemeKey);
            if (sparseArray != null && sparseArray.size() > 0) {
                ColorCacheEntry cacheEntry = (ColorCacheEntry) sparseArray.get(resId);
                if (cacheEntry != null) {
                    if (cacheEntry.configuration.equals(resources.getConfiguration())
                            && ((theme == null && cacheEntry.themeHash == 0)
                            || (theme != null && cacheEntry.themeHash == theme.hashCode()))) {
                        colorStateList = cacheEntry.colors;
                    } else {
                        sparseArray.remove(resId);
                    }
                }
            }
        }
        // The lock is released before inflating, so two threads may both inflate the same id; the
        // later append simply adds its entry.
        if (colorStateList != null) {
            return colorStateList;
        }
        // One TypedValue is reused per thread to avoid an allocation on every lookup.
        ThreadLocal threadLocal = FontLoader.sTypedValue;
        TypedValue typedValue = (TypedValue) threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        resources.getValue(resId, typedValue, true);
        int type = typedValue.type;
        ColorStateList inflated = null;
        // Plain color values are left to the framework; only XML resources are inflated here
        if (type < 28 || type > 31) {
            XmlResourceParser xml = resources.getXml(resId);
            try {
                inflated = ColorStateListInflater.inflate(resources, xml, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }
        if (inflated != null) {
            synchronized (lock) {
                WeakHashMap weakHashMap = FontLoader.sColorCache;
                SparseArray cachedColors = (SparseArray) weakHashMap.get(resourcesThemeKey);
                if (cachedColors == null) {
                    cachedColors = new SparseArray();
                    weakHashMap.put(resourcesThemeKey, cachedColors);
                }
                cachedColors.append(resId, new ColorCacheEntry(inflated, resourcesThemeKey.resources.getConfiguration(), theme));
            }
            return inflated;
        }
        // Reached for plain colour values and failed inflation; nothing is cached on this path.
        return resources.getColorStateList(resId, theme);
    }

    public static final Class getBoxedClass(TypeDescriptor typeDescriptor) {
        Checks.checkNotNullParameter(typeDescriptor, "<this>");
        // The cast throws ClassCastException for descriptors that are not ClassDescriptor.
        Class javaClass = ((ClassDescriptor) typeDescriptor).getJavaClass();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        // Maps each primitive, void included, to its wrapper class. Non-primitive classes were
        // already returned unchanged.
        switch (javaClass.getName()) {
            case "double":
                return Double.class;
            case "int":
                return Integer.class;
            case "byte":
                return Byte.class;
            case "char":
                return Character.class;
            case "long":
                return Long.class;
            case "void":
                return Void.class;
            case "boolean":
                return Boolean.class;
            case "float":
                return Float.class;
            case "short":
                return Short.class;
            default:
                return javaClass;
        }
    }

*/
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

/* out of the build: first-commit code that no job reaches
    public static EmojiMetadata readEmojiMetadata(MappedByteBuffer mappedByteBuffer) throws IOException {
        // A duplicate shares the content but has its own position and byte order, so the caller's
        // buffer is not moved.
        ByteBuffer buffer = mappedByteBuffer.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        // Skips the 4-byte font version and reads the table count as unsigned. More than 100
        // tables is rejected as unreadable data.
        buffer.position(buffer.position() + 4);
        int tableCount = buffer.getShort() & 0xffff;
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        // Skips the 6 bytes that follow the table count, up to the first table record.
        buffer.position(buffer.position() + 6);
        long metaOffset = -1;
        int tableIndex = 0;
        while (true) {
            if (tableIndex >= tableCount) {
                metaOffset = -1;
                break;
            }
            // Each table record is 16 bytes: tag, a skipped 4 bytes, offset as unsigned 32 bits,
            // and another skipped 4 bytes.
            int tag = buffer.getInt();
            buffer.position(buffer.position() + 4);
            metaOffset = ((long) buffer.getInt()) & 4294967295L;
            buffer.position(buffer.position() + 4);
            // 'meta' table tag
            if (1835365473 == tag) {
                break;
            }
            tableIndex++;
        }
        if (metaOffset != -1) {
            // This comes down to setting the position to metaOffset, truncated to int.
            buffer.position(((int) (metaOffset - ((long) buffer.position()))) + buffer.position());
            // Skips 12 header bytes before the unsigned count of data map entries.
            buffer.position(buffer.position() + 12);
            long entryCount = ((long) buffer.getInt()) & 4294967295L;
            for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
                int tag = buffer.getInt();
                // Entry offsets are relative to the start of the meta table. The trailing length
                // field is read and ignored.
                long entryOffset = ((long) buffer.getInt()) & 4294967295L;
                buffer.getInt();
                // 'Emji' or 'emji' entry tag
                if (1164798569 == tag || 1701669481 == tag) {
                    buffer.position((int) (metaOffset + entryOffset));
                    EmojiMetadata emojiMetadata = new EmojiMetadata();
                    // The data from here on is little-endian. The order change applies only to the
                    // duplicate.
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    int rootOffset = buffer.getInt(buffer.position());
                    int root = buffer.position() + rootOffset;
                    emojiMetadata.data = buffer;
                    emojiMetadata.root = root;
                    // The vtable sits at root minus the signed offset stored at root; its first
                    // short is its size.
                    int vtable = root - ((ByteBuffer) emojiMetadata.data).getInt(root);
                    emojiMetadata.offset = vtable;
                    emojiMetadata.vtableSize = ((ByteBuffer) emojiMetadata.data).getShort(vtable);
                    return emojiMetadata;
                }
            }
        }
        // Also thrown when there is no meta table or it has no matching entry.
        throw new IOException("Cannot read metadata.");
    }

    public static void registerReceiverCompat(ProxyBillingActivity proxyBillingActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        int sdkInt = Build.VERSION.SDK_INT;
        // API 33 and newer, 26 to 32, and older versions each use their own registration path.
        // Below 26 only senders holding the billing broadcast permission can reach the receiver.
        if (sdkInt >= 33) {
            CompatUi.registerBillingReceiverUnexported(proxyBillingActivity, broadcastReceiver, intentFilter);
            return;
        }
        if (sdkInt >= 26) {
            CompatUi.registerBillingReceiver(proxyBillingActivity, broadcastReceiver, intentFilter);
        } else {
            proxyBillingActivity.registerReceiver(broadcastReceiver, intentFilter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null);
        }
    }
*/
}
