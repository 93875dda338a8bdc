/*
 * Static one-line helpers for billing broadcast registration, scroll scaling, adaptive icons and
 * menu item attributes. No state is held; each call acts only on the objects passed in.
 */
package app.ui.compat;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import com.android.billingclient.api.ProxyBillingActivity;

public abstract class CompatUi {

    /**
     * Only broadcasts from senders holding the billing permission are delivered. onReceive runs on
     * the main thread because the scheduler is null. The returned Intent is any matching sticky
     * broadcast, or null. The variant below differs only in its flags argument.
     */
    public static Intent registerBillingReceiver(final ProxyBillingActivity activity, final BroadcastReceiver receiver, IntentFilter filter) {
        return activity.registerReceiver(receiver, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, 0);
    }

    public static Intent registerBillingReceiverUnexported(final ProxyBillingActivity activity, final BroadcastReceiver receiver, IntentFilter filter) {
        return activity.registerReceiver(receiver, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, 2);
    }

    /**
     * Multiplying a MotionEvent AXIS_HSCROLL value by this factor gives a distance in pixels; the
     * vertical helper does the same for AXIS_VSCROLL.
     */
    public static float getHorizontalScrollFactor(final ViewConfiguration configuration) {
        return configuration.getScaledHorizontalScrollFactor();
    }

    public static float getVerticalScrollFactor(final ViewConfiguration configuration) {
        return configuration.getScaledVerticalScrollFactor();
    }
    /**
     * The bitmap is treated as adaptive icon content, so the system masks it to the icon shape,
     * which can crop its outer area.
     */
    public static Icon createAdaptiveIcon(final Bitmap icon) {
        return Icon.createWithAdaptiveBitmap(icon);
    }

    public static void setMenuTooltipText(final MenuItem menuItem, final CharSequence tooltipText) {
        menuItem.setTooltipText(tooltipText);
    }

    public static void setMenuIconTint(final MenuItem menuItem, final ColorStateList iconTintList) {
        menuItem.setIconTintList(iconTintList);
    }

    public static void setMenuIconTintMode(final MenuItem menuItem, final PorterDuff.Mode iconTintMode) {
        menuItem.setIconTintMode(iconTintMode);
    }

    public static void setMenuContentDescription(final MenuItem menuItem, final CharSequence contentDescription) {
        menuItem.setContentDescription(contentDescription);
    }

    /**
     * The int is a KeyEvent META_* modifier mask that must be held with the shortcut key; the
     * alphabetic helper below takes the same kind of mask.
     */
    public static void setMenuNumericShortcut(final MenuItem menuItem, final char c, final int n) {
        menuItem.setNumericShortcut(c, n);
    }

    public static void setMenuAlphabeticShortcut(final MenuItem menuItem, final char c, final int n) {
        menuItem.setAlphabeticShortcut(c, n);
    }
}
