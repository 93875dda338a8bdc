/*
 * Works as a horizontally scrolled RecyclerView that treats the first fully visible child as the
 * selected item. It scales the other children down by their distance from that item and reports
 * the choice to an item focus listener. The constructor reads the navigation-animation flag, sets
 * the item width and the minimum height from dimensions, and attaches focus, key and scroll
 * listeners. setMarginsForChild gives the first item a start margin and the last item an end
 * margin as wide as the view. It runs when a child attaches, when decorations are invalidated and
 * on each updateSelection pass, which also sets centerPosition and centerView.
 */
package app.gamedeck.components.basic;

import app.data.FeaturePrefs;

import app.gamedeck.callbacks.VibratingBitSet;

import app.gamedeck.listeners.RecyclerFocusListener;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.gamedeck.R;

import cache.BitmapPoolHolder;

import scroll.ScrollCallback;

import app.gamedeck.changelog.CustomRecyclerViewKeyListener;

public class CustomRecyclerView extends RecyclerView {

    public final VibratingBitSet focusHelper;
    public final BitmapPoolHolder cleanupHelper;

    public boolean selectionLocked = false;
    public boolean animationEnabled = true;
    public boolean focusAnimating = false;
    public float scaleThreshold = 0;
    public OnFocusChangeListener itemFocusListener;
    public boolean applyScaleEffect = true;
    public boolean forceFocus = true;
    public int lastPosition = -1;
    public boolean scrollLocked = false;
    /**
     * The scale given to children a full distance range away from the selected one; nearer
     * children get a scale between this and 1.
     */
    public float selectionScale = 0.85f;
    public float itemWidth = 0;

    public boolean applyPaddingToFirst = false;
    /**
     * The value -1 means no explicit padding, and setMarginsForChild then uses half of itemWidth.
     */
    public int startPadding = -1;
    public boolean pendingSelection = false;
    public int centerPosition = 0;
    public View centerView = null;

    public void setForceFocus(final boolean forceFocus) {
        this.forceFocus = forceFocus;
    }

    public void setScale(final float scale) {
        this.selectionScale = scale;
    }

    public View getCenterView() {
        return this.centerView;
    }

    public void setStartPadding(final int startPadding) {
        this.startPadding = startPadding;
    }

    public void setOnItemFocusChangeListener(final OnFocusChangeListener listener) {
        this.itemFocusListener = listener;
    }

    public CustomRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final FeaturePrefs config = FeaturePrefs.getInstance(getContext());
        // The flag defaults to true when the preference is not set.
        this.animationEnabled = config.getBoolean(getContext(), "gamedeck_item_freeware", "gamepad_nav_animation", true);

        this.focusHelper = new VibratingBitSet(this.getContext());
        this.cleanupHelper = new BitmapPoolHolder(14);

        // Apply height
        final Resources resource = this.getContext().getResources();
        final float width = resource.getDimension(R.dimen.streamer_avatar_selected_size);
        final float height = resource.getDimension(R.dimen.streamer_avatar_selected_color_size);

        this.itemWidth = width;
        // Rounded up, so a fractional dimension of 48.5 px still gives 49 px of height.
        this.setMinimumHeight((int) Math.ceil(height));

        this.setOnFocusChangeListener(new RecyclerFocusListener(4, this));
        this.setOnKeyListener(new CustomRecyclerViewKeyListener(this));
        this.addOnScrollListener(new ScrollCallback(1, this));
    }

    public float getSelectionScaleFactor() {
        return this.selectionScale;
    }

    public final void centerOnView(View centerView) {
        // A null argument falls back to the first fully visible child.
        if (centerView == null) {
            centerView = this.getFirstVisibleView();
        }

        if (centerView != null) {
            float offset = this.itemWidth / 2.f;
            // Scrolls by the child's x minus half the item width. With itemWidth 200 and a child
            // at x 350, diff is 250, and the child ends at x 100.
            int diff = Math.round(((int) centerView.getX()) - offset);
            this.scrollBy(diff, 0);
        }
    }

    public static void applyChildMargins(CustomRecyclerView recyclerView, View child) {
        recyclerView.setMarginsForChild(child);
    }

    private void setMarginsForChild(final View child) {
        final int itemCount = this.getLayoutManager().getItemCount() - 1;
        final int childPosition = this.getChildAdapterPosition(child);

        // With startPadding -1 and itemWidth 200, start is 100. A start of 0 returns early and
        // leaves the child's earlier margins unchanged.
        int start = (this.startPadding != -1) ? this.startPadding : Math.round(this.itemWidth / 2.f);

        if (start == 0) {
            return;
        }

        // Apply start padding only to the first element
        start = this.applyPaddingToFirst && childPosition == 0 ? start : 0;
        int end = childPosition == itemCount ? this.getMeasuredWidth() : 0;

        ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).setMarginStart(start);
        ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).setMarginEnd(end);


        // setMargins works in left/right terms, so an RTL child gets end on its left and start on
        // its right.
        if (child.getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).setMargins(end, 0, start, 0);
        } else {
            ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).setMargins(start, 0, end, 0);
        }
        if (!child.isInLayout()) child.requestLayout();
    }

    @Override
    public final void invalidateItemDecorations() {
        super.invalidateItemDecorations();
        // Re-applies the margin rules to every attached child after decorations change.
        for (int i = 0; i < this.getChildCount(); ++i) {
            this.setMarginsForChild(this.getChildAt(i));
        }
    }

    /**
     * A holder rebound at another position (after the list is replaced) gets its start/end
     * margins for that position before it is measured.
     */
    @Override
    public void onChildAttachedToWindow(final View child) {
        super.onChildAttachedToWindow(child);
        this.setMarginsForChild(child);
    }

    public View getFirstVisibleView() {
        // Scans in child order and returns the first child lying wholly between 0 and the view
        // width. If none fits, it returns the last child; with no children, getChildAt(0) gives
        // null.
        for (int i = 0; i < this.getChildCount(); ++i) {
            final View child = this.getChildAt(i);
            if (child != null) {
                final int left = child.getLeft();
                final int right = child.getRight();
                final int width = this.getWidth();

                final boolean fullVisible = left >= 0 && right <= width;
                if (fullVisible) {
                    return child;
                }
            }
        }
        return this.getChildAt(Math.max(0, this.getChildCount() - 1));
    }

    public final void updateSelection() {
        final View selectedView = this.getFirstVisibleView();
        if (selectedView == null) {
            return;
        }

        // Distances are measured from each child's centre to an x equal to the selected child's
        // width. At position 0 the range is halved, so scaling falls off twice as fast next to the
        // first item.
        final float selectedOffset = selectedView.getWidth();
        final float distanceRange = getChildAdapterPosition(selectedView) == 0 ? selectedView.getWidth() / 2f : selectedView.getWidth();

        for (int i = 0; i < this.getChildCount(); ++i) {
            // An exception on one child skips only that child; the loop goes on to the next.
            try {
                final View child = this.getChildAt(i);
                if (child == null) {
                    continue;
                }

                this.setMarginsForChild(child);

                // Every child is deselected first, so only selectedView can end up selected, and
                // only when forceFocus is set.
                child.setSelected(false);
                if (this.applyScaleEffect) {
                    // A selected child at position 0 keeps full size; a selected child anywhere
                    // else goes through the distance formula like the rest.
                    if (selectedView.equals(child) && getChildAdapterPosition(child) == 0) {
                        child.setScaleX(1.f);
                        child.setScaleY(1.f);
                    } else {
                        final float centerX = child.getWidth() / 2f;
                        final float distance = Math.min(distanceRange, Math.abs(selectedOffset - (child.getX() + centerX)));

                        // With width 200 and selectionScale 0.85, a child centred at 300 is 100
                        // away, giving 1 - 0.5 × 0.15 = 0.925. Any child 200 or more away is
                        // capped at 0.85.
                        final float scale = 1.f - (distance / distanceRange) * (1.f - this.selectionScale);
                        child.setScaleX(scale);
                        child.setScaleY(scale);
                    }
                }
            } catch (final Exception err) {
            }
        }

        if (this.forceFocus) {
            selectedView.setSelected(true);
        }

        // centerPosition is NO_POSITION (-1) when the selected child's adapter position is
        // unknown.
        this.centerPosition = getChildAdapterPosition(selectedView);
        this.centerView = selectedView;
        // The listener is called with hasFocus true on every pass, even when the selected view has
        // not changed.
        if (this.itemFocusListener != null) {
            this.itemFocusListener.onFocusChange(selectedView, true);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
