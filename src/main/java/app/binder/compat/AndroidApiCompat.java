/*
 * Static one-line helpers that pass through to platform members: receiver registration with flags,
 * adaptive icon layers, bitmap decode options and color spaces, the configuration color mode,
 * accessibility hint text, a StrictMode policy builder and font variation settings. No method
 * keeps state. Each one reads or writes only the objects passed in, or returns a platform
 * constant. Callers reach these platform members through this class, so those calls sit in one
 * place.
 */
package app.binder.compat;

import app.gamedeck.async.AsyncReceiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.os.StrictMode;
import android.text.TextPaint;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.appbar.AppBarLayout;

import receivers.ToggleClickListener;

public abstract class AndroidApiCompat {
    /**
     * The flags go unchanged to the platform, which uses them to decide which senders may reach
     * this receiver. The receiver stays registered until the caller unregisters it on the same
     * context.
     */
    public static void registerReceiverCompat(Context context, AsyncReceiver mListener, IntentFilter filter, int flags) {
            context.registerReceiver(mListener, filter, flags);
    }
    /**
     * As with Context.registerReceiver, the result is the sticky broadcast that already matches
     * the filter, or null when there is none.
     */
    public static Intent registerReceiverForIntent(Context context, ToggleClickListener receiver, IntentFilter filter, final int flags) {
        return context.registerReceiver(receiver, filter, flags);
    }

    public static int getAppCategory(final ApplicationInfo applicationInfo) {
        return applicationInfo.category;
    }
    
    public static int getColorMode(final Configuration configuration) {
        return configuration.colorMode;
    }
    
    public static Bitmap.Config getHardwareConfig() {
        return Bitmap.Config.HARDWARE;
    }
    
    public static ColorSpace.Named getDisplayP3() {
        return ColorSpace.Named.DISPLAY_P3;
    }
    
    public static ColorSpace getSrgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }
    
    public static ColorSpace getColorSpaceByName(final ColorSpace.Named named) {
        return ColorSpace.get(named);
    }

    /**
     * Any other drawable type throws ClassCastException, so callers check isAdaptiveIconDrawable
     * first. A null argument comes back as null.
     */
    public static AdaptiveIconDrawable asAdaptiveIconDrawable(final Drawable drawable) {
        return (AdaptiveIconDrawable) drawable;
    }

    public static Drawable getAdaptiveBackground(final AdaptiveIconDrawable adaptiveIcon) {
        return adaptiveIcon.getBackground();
    }

    public static Drawable getAdaptiveForeground(final AdaptiveIconDrawable adaptiveIcon) {
        return adaptiveIcon.getForeground();
    }
    /**
     * Returns false for null, since instanceof never matches a null reference.
     */
    public static boolean isAdaptiveIconDrawable(final Drawable drawable) {
        return drawable instanceof AdaptiveIconDrawable;
    }

    /**
     * Returns the same builder with unbuffered I/O permitted, so more policy calls can be chained
     * before build().
     */
    public static StrictMode.ThreadPolicy.Builder permitUnbufferedIoBuilder(final StrictMode.ThreadPolicy.Builder builder) {
        return builder.permitUnbufferedIo();
    }

    public static AccessibilityNodeInfo.AccessibilityAction getActionMoveWindow() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW;
    }

    public static String getFontVariationSettings(TextPaint tp) {
        return tp.getFontVariationSettings();
    }

    /**
     * Only broadcasts from senders holding the named permission are delivered. The null scheduler
     * makes onReceive run on the main thread.
     */
    public static void registerBillingReceiverCompat(final Context context, final AsyncReceiver receiver, IntentFilter filter, final int flags) {
        context.registerReceiver(receiver, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags);
    }

    /**
     * Writes into the given Configuration itself, so every other holder of that instance sees the
     * new mode.
     */
    public static void setColorMode(final Configuration configuration, final int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static Bitmap.Config getRgbaF16() {
        return Bitmap.Config.RGBA_F16;
    }

    public static ColorSpace.Named getSrgbNamed() {
        return ColorSpace.Named.SRGB;
    }

    /**
     * A null preferred color space leaves the choice of decode color space to the decoder.
     */
    public static void clearPreferredColorSpace(final BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(final BitmapFactory.Options options, final ColorSpace colorSpaceByName) {
        options.inPreferredColorSpace = colorSpaceByName;
    }

    /**
     * An Options object may be reused across decodes. Clearing its out fields first means a later
     * getOutConfig or getOutColorSpace cannot return a value left by an earlier decode. The
     * clearOutColorSpace helper below does the same for the color space.
     */
    public static void clearOutConfig(final BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void clearOutColorSpace(final BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    /**
     * Meaningful only after a decode has filled the options. Before that it returns whatever was
     * last stored there, possibly null.
     */
    public static Bitmap.Config getOutConfig(final BitmapFactory.Options options) {
        return options.outConfig;
    }

    public static ColorSpace getOutColorSpace(final BitmapFactory.Options options) {
        return options.outColorSpace;
    }

    public static void setHintTextCompat(final AccessibilityNodeInfo accessibilityNodeInfo, final CharSequence hintText) {
        accessibilityNodeInfo.setHintText(hintText);
    }

    public static void setShowingHintTextCompat(final AccessibilityNodeInfo accessibilityNodeInfo, final boolean showingHintText) {
        accessibilityNodeInfo.setShowingHintText(showingHintText);
    }

    public static void setKeyboardNavigationClusterCompat(final AppBarLayout appBarLayout, final boolean keyboardNavigationCluster) {
        appBarLayout.setKeyboardNavigationCluster(keyboardNavigationCluster);
    }

    public static boolean isShowingHintText(final AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isShowingHintText();
    }

    /**
     * True when the gamut exceeds sRGB. For example, getColorSpaceByName(getDisplayP3()) gives
     * true, while getSrgbColorSpace() gives false.
     */
    public static boolean isWideGamut(final ColorSpace colorSpace) {
        return colorSpace.isWideGamut();
    }
}
