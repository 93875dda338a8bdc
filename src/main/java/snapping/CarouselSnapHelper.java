package snapping;

import androidx.recyclerview.widget.RecyclerView;

import app.gamedeck.features.accessories.layout.common.BaseLayoutManager;

/**
 * Snapping for the BaseLayoutManager carousels: when scrolling stops, the nearest item is
 * smooth-scrolled into the centre slot. mode 1 moves exactly one item per fling (in the fling's
 * direction); mode 0 lets the fling run and only centres the item it stops near.
 */
public class CarouselSnapHelper extends RecyclerView.OnFlingListener {
    public final int mode;
    public RecyclerView recyclerView;
    public boolean snapping;

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (snapping) {
                    snapping = false;
                } else {
                    snapToCenter();
                }
            }
        }
    };

    public CarouselSnapHelper(int mode) {
        this.mode = mode;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.setOnFlingListener(this);
        }
    }

    /** Centres the nearest item; once it sits centred, the next idle state is left alone. */
    public void snapToCenter() {
        if (!(recyclerView.getLayoutManager() instanceof BaseLayoutManager)) {
            return;
        }
        BaseLayoutManager layoutManager = (BaseLayoutManager) recyclerView.getLayoutManager();
        int delta = layoutManager.getOffsetToCenter();
        if (delta != 0) {
            snapping = true;
            scrollBy(layoutManager, delta);
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        if (mode != 1 || !(recyclerView.getLayoutManager() instanceof BaseLayoutManager)) {
            // The fling runs freely; the scroll listener centres the item it stops near.
            return false;
        }
        BaseLayoutManager layoutManager = (BaseLayoutManager) recyclerView.getLayoutManager();
        int velocity = layoutManager.orientation == BaseLayoutManager.VERTICAL ? velocityY : velocityX;
        int count = layoutManager.getItemCount();
        if (count == 0) {
            return false;
        }
        int target = layoutManager.getCurrentPosition() + (velocity > 0 ? 1 : -1);
        if (layoutManager.loopEnabled) {
            target = ((target % count) + count) % count;
        } else {
            target = Math.max(0, Math.min(target, count - 1));
        }
        snapping = true;
        scrollBy(layoutManager, layoutManager.getOffsetToPosition(target));
        return true;
    }

    public void scrollBy(BaseLayoutManager layoutManager, int delta) {
        if (layoutManager.orientation == BaseLayoutManager.VERTICAL) {
            recyclerView.smoothScrollBy(0, delta);
        } else {
            recyclerView.smoothScrollBy(delta, 0);
        }
    }
}
