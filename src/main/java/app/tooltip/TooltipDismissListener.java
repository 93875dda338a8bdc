/*
 * Marks a tooltip's key as seen in FeaturePrefs when its popup closes, so TooltipBuilder skips
 * that key later; tooltips without a key record nothing.
 */
package app.tooltip;

import app.data.FeaturePrefs;

import android.widget.PopupWindow;

public final class TooltipDismissListener implements PopupWindow.OnDismissListener {
    public final Tooltip tooltip;

    public TooltipDismissListener(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public void onDismiss() {
        final var ctx = tooltip.context;
        var key = tooltip.key;
        if (key != null) {
            FeaturePrefs.getInstance(ctx).putBoolean(ctx, "gamedeck_item_freeware", key, true);
        }
    }
}
