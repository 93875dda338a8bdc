/*
 * On every draw pass, finds the recycler's centered item and places glowView over it. The item's
 * drawing rectangle is mapped into parentView's coordinates, and the glow is scaled from the ratio
 * of the two diagonals. It is then centred horizontally on the item and centred vertically on the
 * item's bottom edge. When no item is centered the glow is hidden, and any exception is swallowed
 * so the draw pass carries on.
 */
package app.gamedeck.covercarousel;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.gamedeck.components.basic.CustomRecyclerView;
import app.gamedeck.components.basic.NeonGlowView;

public final class CenterGlowDrawListener implements ViewTreeObserver.OnDrawListener {
    public final CustomRecyclerView recyclerView;
    public final View parentView;
    public final NeonGlowView glowView;

    public CenterGlowDrawListener(CustomRecyclerView customRecyclerView, View view, NeonGlowView neonGlowView) {
        this.recyclerView = customRecyclerView;
        this.parentView = view;
        this.glowView = neonGlowView;
    }

    @Override
    public final void onDraw() {
        CustomRecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            try {
                View centerView = recyclerView.getCenterView();
                NeonGlowView neonGlowView = this.glowView;
                if (centerView != null) {
                    Rect rect = new Rect();
                    centerView.getDrawingRect(rect);
                    ((ViewGroup) this.parentView).offsetDescendantRectToMyCoords(centerView, rect);
                    int left = rect.left;
                    int top = rect.top;
                    // Example: a 300 × 400 glow has diagonal 500 and a 150 × 200 item has diagonal
                    // 250, giving a ratio of 2 and a scale of about 0.599.
                    float sizeRatio = ((float) Math.sqrt(Math.pow(neonGlowView.getWidth(), 2.0d) + Math.pow(neonGlowView.getHeight(), 2.0d))) / ((float) Math.sqrt(Math.pow(centerView.getWidth(), 2.0d) + Math.pow(centerView.getHeight(), 2.0d)));
                    // Scale the glow relative to the diagonal of the centered item
                    float scale = 1.1981649f / sizeRatio;
                    // A glow of zero width and height beside an item of non-zero size gives a
                    // ratio of 0 and an infinite scale, so the previous scale is kept.
                    if (!Float.isInfinite(scale)) {
                        neonGlowView.setScaleX(scale);
                        neonGlowView.setScaleY(scale);
                    }
                    // Shifts by half the width difference to centre the glow horizontally.
                    // Example: item left 40, width 200, glow 300 gives x = -10; glow 100 gives 90.
                    neonGlowView.setX(left + (centerView.getWidth() - neonGlowView.getWidth()) / 2.0f);
                    // Puts the glow's vertical centre on the item's bottom edge. Example: top 100,
                    // item height 300 and glow height 80 give y = 360, so the glow spans 360 to
                    // 440 around 400.
                    neonGlowView.setY(top + centerView.getHeight() - neonGlowView.getHeight() / 2.0F);
                    if (neonGlowView.getVisibility() != View.VISIBLE) {
                        neonGlowView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The hidden glow takes no layout space.
                    neonGlowView.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
