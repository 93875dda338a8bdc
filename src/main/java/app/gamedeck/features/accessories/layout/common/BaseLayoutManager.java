package app.gamedeck.features.accessories.layout.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.gamedeck.callbacks.ThumbnailRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the flow, orbital and deck carousels. All items have the size of the first one. Item i
 * sits at the scroll value i * getItemInterval() - offset, measured from the centre slot; the unit
 * is whatever the subclass's interval uses (pixels for flow and orbital, degrees for deck).
 * Subclasses place an item with getChildOffsetX/Y, transform it with applyItemTransform and order
 * the drawing with getItemPriority (higher is drawn on top). Only items whose scroll value lies
 * between getTrailingSpace() and getLeadingSpace() are laid out.
 */
public abstract class BaseLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public int orientation = HORIZONTAL;
    public OrientationHelper orientationHelper;

    /** Size of one item along the scroll axis, with decorations and margins. */
    public int decoratedMeasurement;
    /** Size of one item across the scroll axis. */
    public int decoratedMeasurementInOther;
    /** Start of the centre slot along the scroll axis. */
    public int spaceMain;
    /** Start of the centre slot across the scroll axis. */
    public int spaceInOther;

    /** Current scroll, in interval units. */
    public float offset;
    public float interval;

    /** Wraps around: after the last item comes the first again. */
    public boolean loopEnabled = false;
    /** At most this many items are laid out at once. */
    public int maxVisibleItems = Integer.MAX_VALUE;
    /** When 0 or more, items further than this past the centre are not laid out; -1 = no limit. */
    public int bottomDistance = -1;
    /** Told (dispatch()) whenever the centred item changes. */
    public ThumbnailRequest pageChangeListener;

    public int pendingPosition = RecyclerView.NO_POSITION;
    public int lastDispatchedPosition = RecyclerView.NO_POSITION;

    public abstract float getItemInterval();

    public abstract void applyItemTransform(View child, float targetOffset);

    /** Called once the item size is known, before the spaces are read. */
    public void setUp() {
    }

    /** Largest scroll value still laid out: up to the end edge of the list. */
    public float getLeadingSpace() {
        return orientationHelper.getTotalSpace() - spaceMain;
    }

    /** Smallest scroll value still laid out: until the item has left the start edge. */
    public float getTrailingSpace() {
        return -decoratedMeasurement - spaceMain;
    }

    /** Pixels of finger (or fling) travel per interval unit. */
    public float getMaxScrollDistance() {
        return 1f;
    }

    public float getItemPriority(View child, float targetOffset) {
        return -Math.abs(targetOffset);
    }

    public int getChildOffsetX(float targetOffset) {
        return orientation == VERTICAL ? 0 : (int) targetOffset;
    }

    public int getChildOffsetY(float targetOffset) {
        return orientation == VERTICAL ? (int) targetOffset : 0;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    /** Index of the centred item, not wrapped to the adapter range. */
    public int getCurrentIndex() {
        return interval == 0f ? 0 : Math.round(offset / interval);
    }

    /** Adapter position of the item in the centre slot. */
    public int getCurrentPosition() {
        int count = getItemCount();
        if (count == 0) {
            return 0;
        }
        int index = getCurrentIndex();
        if (loopEnabled) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    /** Pixels to scroll so that the given adapter position comes to the centre slot. */
    public int getOffsetToPosition(int position) {
        int index = position;
        if (loopEnabled && getItemCount() > 0) {
            index = getCurrentIndex() + (position - getCurrentPosition());
        }
        return Math.round((index * interval - offset) * getMaxScrollDistance());
    }

    /** Pixels to scroll so that the nearest item sits exactly in the centre slot. */
    public int getOffsetToCenter() {
        return Math.round((getCurrentIndex() * interval - offset) * getMaxScrollDistance());
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        pendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int delta = getOffsetToPosition(position);
        if (orientation == VERTICAL) {
            recyclerView.smoothScrollBy(0, delta);
        } else {
            recyclerView.smoothScrollBy(delta, 0);
        }
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        offset = 0f;
    }

    // When the data changes, the item in the centre slot may be another game, so the next layout
    // reports it again.
    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        lastDispatchedPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        lastDispatchedPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        lastDispatchedPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0f;
            return;
        }
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createOrientationHelper(this, orientation);
        }
        // Every item is as large as the first one.
        View scrap = recycler.getViewForPosition(0);
        measureChildWithMargins(scrap, 0, 0);
        decoratedMeasurement = orientationHelper.getDecoratedMeasurement(scrap);
        decoratedMeasurementInOther = orientationHelper.getDecoratedMeasurementInOther(scrap);
        spaceMain = (orientationHelper.getTotalSpace() - decoratedMeasurement) / 2;
        int totalInOther = orientation == VERTICAL
                ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        spaceInOther = (totalInOther - decoratedMeasurementInOther) / 2;
        if (scrap.getParent() == null) {
            recycler.recycleView(scrap);
        }
        setUp();
        interval = getItemInterval();
        if (pendingPosition != RecyclerView.NO_POSITION) {
            offset = pendingPosition * interval;
            pendingPosition = RecyclerView.NO_POSITION;
        } else if (!loopEnabled) {
            offset = Math.max(0f, Math.min(offset, (state.getItemCount() - 1) * interval));
        }
        layoutItems(recycler);
        dispatchPageChange();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? 0 : scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler) : 0;
    }

    public int scrollBy(int pixels, RecyclerView.Recycler recycler) {
        float ratio = getMaxScrollDistance();
        if (getChildCount() == 0 || pixels == 0 || interval == 0f || ratio <= 0f || ratio == Float.MAX_VALUE) {
            return 0;
        }
        float delta = pixels / ratio;
        int consumed = pixels;
        if (!loopEnabled) {
            float target = Math.max(0f, Math.min(offset + delta, (getItemCount() - 1) * interval));
            if (target - offset != delta) {
                delta = target - offset;
                consumed = Math.round(delta * ratio);
            }
        }
        offset += delta;
        layoutItems(recycler);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchPageChange();
        }
    }

    /** Tells pageChangeListener when the centred item differs from the one last reported. */
    public void dispatchPageChange() {
        int position = getCurrentPosition();
        if (position != lastDispatchedPosition && getItemCount() > 0) {
            lastDispatchedPosition = position;
            if (pageChangeListener != null) {
                pageChangeListener.dispatch();
            }
        }
    }

    /**
     * Lays out the centred item and its neighbours outwards on both sides, until the scroll value
     * leaves the visible range or maxVisibleItems are placed. With loopEnabled each adapter
     * position is placed at most once, at its occurrence nearest the centre.
     */
    public void layoutItems(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        float leading = bottomDistance >= 0 ? bottomDistance : getLeadingSpace();
        float trailing = getTrailingSpace();
        int center = getCurrentIndex();
        int limit = loopEnabled ? Math.min(maxVisibleItems, count) : maxVisibleItems;
        final List<View> placed = new ArrayList<>();
        final List<Float> priorities = new ArrayList<>();
        boolean[] used = new boolean[count];
        boolean forward = true;
        boolean backward = true;
        for (int step = 0; placed.size() < limit && (forward || backward); step++) {
            for (int side = 0; side < 2 && placed.size() < limit; side++) {
                if (step == 0 && side == 1) {
                    break;
                }
                boolean isForward = side == 0;
                if (isForward ? !forward : !backward) {
                    continue;
                }
                int index = isForward ? center + step : center - step;
                float targetOffset = index * interval - offset;
                if (targetOffset > leading || targetOffset < trailing) {
                    if (isForward) {
                        forward = false;
                    } else {
                        backward = false;
                    }
                    if (step == 0) {
                        forward = false;
                        backward = false;
                    }
                    continue;
                }
                int position = loopEnabled ? ((index % count) + count) % count : index;
                if (position < 0 || position >= count) {
                    if (isForward) {
                        forward = false;
                    } else {
                        backward = false;
                    }
                    continue;
                }
                if (used[position]) {
                    continue;
                }
                used[position] = true;
                View child = recycler.getViewForPosition(position);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                int left;
                int top;
                if (orientation == VERTICAL) {
                    left = getPaddingLeft() + spaceInOther + getChildOffsetX(targetOffset);
                    top = getPaddingTop() + spaceMain + getChildOffsetY(targetOffset);
                    layoutDecoratedWithMargins(child, left, top, left + decoratedMeasurementInOther, top + decoratedMeasurement);
                } else {
                    left = getPaddingLeft() + spaceMain + getChildOffsetX(targetOffset);
                    top = getPaddingTop() + spaceInOther + getChildOffsetY(targetOffset);
                    layoutDecoratedWithMargins(child, left, top, left + decoratedMeasurement, top + decoratedMeasurementInOther);
                }
                applyItemTransform(child, targetOffset);
                placed.add(child);
                priorities.add(getItemPriority(child, targetOffset));
            }
        }
        // Re-attach in ascending priority, so the highest priority is drawn last (on top).
        final List<Integer> order = new ArrayList<>();
        for (int i = 0; i < placed.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, (a, b) -> Float.compare(priorities.get(a), priorities.get(b)));
        for (int i : order) {
            View child = placed.get(i);
            detachView(child);
            attachView(child);
        }
        // Views scrapped above and not reused leave the list.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
