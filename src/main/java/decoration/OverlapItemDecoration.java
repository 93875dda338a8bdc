package decoration;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

/**
 * Adds overlapPx / 2 on both sides of every item along the scroll axis; a negative value pulls
 * neighbouring covers over each other. It also holds the carousel's bitmap cache (bitmaps),
 * which TaskRunnable 26 recycles and clears whenever the list is cleared.
 */
public class OverlapItemDecoration extends RecyclerView.ItemDecoration {
    public final int overlapPx;
    public final WeakHashMap<Object, Bitmap> bitmaps = new WeakHashMap<>();

    public OverlapItemDecoration(int overlapPx) {
        this.overlapPx = overlapPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int half = overlapPx / 2;
        if (layoutManager != null && layoutManager.canScrollVertically()) {
            outRect.set(0, half, 0, half);
        } else {
            outRect.set(half, 0, half, 0);
        }
    }
}
