/*
 * Adds horizontal spacing around each RecyclerView item. Variant 0 gives only a right gap; any
 * other value gives left and right gaps, with a doubled left gap on the first item and zero
 * vertical offsets.
 */
package app.gamedeck.tabs;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/* out of the build: first-commit code that no job reaches
import decor.OffsetDecoration;
*/

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int variant;
    public final int spacing;

    public SpacingItemDecoration(int spacing, int variant) {
        this.variant = variant;
        this.spacing = spacing;
    }

    @Override // RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        switch (this.variant) {
            case 0:
                // Left is not set here, so it keeps the zero that RecyclerView puts in the rect
                // before each call.
                rect.right = this.spacing;
                rect.top = 0;
                rect.bottom = 0;
                return;
            default:
                int position = recyclerView.getChildAdapterPosition(view);
                // With a spacing of 8, item 0 gets 16 on the left and 8 on the right, and every
                // later item gets 8 on both sides.
                int spacing = this.spacing;
                // the first item gets a double left margin
                rect.left = position == 0 ? (int) (spacing * 2.0f) : spacing;
                rect.right = spacing;
                rect.top = 0;
                rect.bottom = 0;
                return;
        }
    }
}
