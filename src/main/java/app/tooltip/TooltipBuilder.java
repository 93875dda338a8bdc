/*
 * Collects a tooltip's settings, fixed colors and width plus caller-set title, message, key and
 * button text, then shows it unless its key was already recorded in FeaturePrefs. When the anchor
 * is not yet laid out, the tooltip is posted to the anchor inside a MultiTaskRunnable.
 */
package app.tooltip;

import app.data.FeaturePrefs;
import app.gamedeck.callbacks.MultiTaskRunnable;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
/* out of the build: first-commit code that no job reaches

import androidx.annotation.NonNull;
*/

public final class TooltipBuilder {

    public final Context context;
    public final View anchorView;
    public final int backgroundColor = Color.parseColor("#2E2E2E");
    public final int textColor = Color.WHITE;
    public final int maxWidth = 260; // dp

    public String title;
    public String message = "";
    public String key;
    public String buttonText = "Got it";

    public TooltipBuilder(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
    }

    public void show() {
        try {
            var tooltip = new Tooltip(this);
            final var anchor = tooltip.anchorView;
            final var ctx = tooltip.context;
            // A key makes the tooltip one-time: once the dismiss listener stores true under it,
            // later calls stop here. A null key always shows.
            if (key != null && FeaturePrefs.getInstance(ctx).getBoolean(ctx, "gamedeck_item_freeware", key, false)) return;

            // Zero width means the anchor has not been laid out yet, so its bounds would place the
            // bubble wrongly.
            if (anchor.isAttachedToWindow() && anchor.getWidth() != 0) {
                tooltip.show();
                return;
            }
            anchor.post(new MultiTaskRunnable(20, tooltip));
        } catch (Exception ignored) {
        }
    }
}
