/*
 * Common base for the three deck views: a LinearLayout that implements TabNavigator and owns a
 * BitmapPoolHolder that subclasses and their listeners can reach.
 */
package app.gamedeck.tabs;

import android.content.Context;
import android.widget.LinearLayout;

import cache.BitmapPoolHolder;

public abstract class BaseDeckLayout extends LinearLayout implements TabNavigator {
    /**
     * Public and final so TabSelectionListener can reach it through any deck view after a
     * selection.
     */
    public final BitmapPoolHolder cleanup = new BitmapPoolHolder(14);

    public BaseDeckLayout(Context context) {
        super(context);
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BitmapPoolHolder bitmapPoolHolder = this.cleanup;
        if (bitmapPoolHolder != null) {
            bitmapPoolHolder.getClass();
        }
    }
}
