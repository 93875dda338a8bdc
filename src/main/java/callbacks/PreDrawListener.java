package callbacks;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import app.gamedeck.features.accessories.themes.target.FuturisticSelectorView;
import app.selector.GameSelectorAdapter;
import syrorix.ViewPadding;

/**
 * Before each draw, points the futuristic selector at the current row of its category list
 * (anchorPoint: the row's right edge, vertical middle) and at the selected image (target:
 * left/top are its position, right/bottom hold its width/height), all in the selector's
 * coordinates.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final FuturisticSelectorView view;
    public final int kind;

    public PreDrawListener(FuturisticSelectorView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onPreDraw() {
        FuturisticSelectorView selector = this.view;
        if (selector.recyclerView == null || selector.imageView == null) {
            return true;
        }
        // The current row is the adapter's selected title when the list is a GameSelectorAdapter,
        // otherwise the focused row.
        View row = null;
        RecyclerView.Adapter adapter = selector.recyclerView.getAdapter();
        RecyclerView.LayoutManager manager = selector.recyclerView.getLayoutManager();
        if (adapter instanceof GameSelectorAdapter && manager != null) {
            row = manager.findViewByPosition(((GameSelectorAdapter) adapter).selectedIndex);
        }
        if (row == null) {
            row = selector.recyclerView.getFocusedChild();
        }
        if (row == null) {
            return true;
        }
        int[] origin = new int[2];
        selector.getLocationInWindow(origin);
        int[] rowPos = new int[2];
        row.getLocationInWindow(rowPos);
        int[] imagePos = new int[2];
        selector.imageView.getLocationInWindow(imagePos);
        float anchorX = rowPos[0] - origin[0] + row.getWidth();
        float anchorY = rowPos[1] - origin[1] + row.getHeight() / 2f;
        ViewPadding target = selector.target == null ? new ViewPadding() : selector.target;
        float left = imagePos[0] - origin[0];
        float top = imagePos[1] - origin[1];
        boolean changed = selector.anchorPoint == null || selector.target == null
                || selector.anchorPoint.x != anchorX || selector.anchorPoint.y != anchorY
                || target.left != left || target.top != top
                || target.right != selector.imageView.getWidth() || target.bottom != selector.imageView.getHeight();
        if (changed) {
            selector.anchorPoint = new android.graphics.PointF(anchorX, anchorY);
            target.left = left;
            target.top = top;
            target.right = selector.imageView.getWidth();
            target.bottom = selector.imageView.getHeight();
            selector.target = target;
            selector.invalidate();
        }
        return true;
    }
}
