/*
 * Drag callback for a SwipeDismissBehavior. It captures a view when the behavior accepts it and no
 * other pointer holds it, then records the view's starting left. Horizontal movement is clamped to
 * one view width in the allowed directions, vertical movement is held, and alpha fades with
 * distance. On release it picks dismiss or return, then either settles the view frame by frame or
 * calls onDismiss at once. Drag state changes pause or restore the bar's callback in
 * KeyManagerBuilder.
 */
package app.ui.swipe;

import app.gamedeck.async.PlatformHelper;

import app.gamedeck.callbacks.KeyManagerBuilder;

import viewcompat.ViewPropertyStore;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import snackbar.DismissListener;
import snackbar.TransientBar;

import java.util.WeakHashMap;

public final class SwipeDismissDragCallback extends PlatformHelper {
    public final SwipeDismissBehavior behavior;
    /**
     * -1 means no pointer owns the view. It is reset on release.
     */
    public int activePointerId = -1;
    public int originalLeft;

    public SwipeDismissDragCallback(SwipeDismissBehavior swipeDismissBehavior) {
        super(0);
        this.behavior = swipeDismissBehavior;
    }

    @Override // app.gamedeck.async.PlatformHelper
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override // app.gamedeck.async.PlatformHelper
    public final boolean tryCaptureView(View view, int pointerId) {
        int activePointerId = this.activePointerId;
        // A second pointer cannot take a view that another pointer already holds.
        return (activePointerId == -1 || activePointerId == pointerId) && this.behavior.s(view);
    }

    @Override // app.gamedeck.async.PlatformHelper
    public final void onViewCaptured(View view, int pointerId) {
        this.activePointerId = pointerId;
        // originalLeft is the reference for clamping, fading and the dismiss decision until the
        // next capture.
        this.originalLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // The behavior's flag is true only for the duration of the request call.
            swipeDismissBehavior.d = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.d = false;
        }
    }

    @Override // app.gamedeck.async.PlatformHelper
    public final void onViewDragStateChanged(int state) {
        DismissListener dismissListener = this.behavior.b;
        if (dismissListener != null) {
            TransientBar transientBar = dismissListener.bar;
            // State 0 restores the bar's callback and states 1 and 2 pause it. Any other state
            // does nothing.
            if (state == 0) {
                KeyManagerBuilder.getInstance().restore(transientBar.callback);
            } else {
                if (state != 1 && state != 2) {
                    return;
                }
                KeyManagerBuilder.getInstance().pause(transientBar.callback);
            }
        }
    }

    @Override // app.gamedeck.async.PlatformHelper
    public final void onViewPositionChanged(View view, int left, int top) {
        float fWidth = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // f and g are fractions of the width. Alpha is 1 up to f·width of offset, 0 from g·width,
        // and linear between. With width 200, f 0.1 and g 0.6, the bounds are 20 and 120, so an
        // offset of 70 gives 1 - 50/100 = 0.5.
        float fMin = fWidth * swipeDismissBehavior.f;
        float fWidth2 = view.getWidth() * swipeDismissBehavior.g;
        float fAbs = Math.abs(left - this.originalLeft);
        if (fAbs <= fMin) {
            view.setAlpha(1.0f);
        } else if (fAbs >= fWidth2) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((fAbs - fMin) / (fWidth2 - fMin))), 1.0f));
        }
    }

    @Override // app.gamedeck.async.PlatformHelper
    public final int clampViewPositionHorizontal(View view, int left) {
        WeakHashMap weakHashMap = ViewPropertyStore.viewMap;
        // Layout direction 1 is right-to-left, which mirrors directions 0 and 1.
        boolean isRtl = view.getLayoutDirection() == 1;
        int swipeDirection = this.behavior.e;
        int min;
        int max;
        // In left-to-right layout, e = 0 allows moving right, e = 1 allows moving left, and any
        // other value allows both, each up to one width. With originalLeft 0, width 300 and e = 0,
        // the range is [0, 300], so left -50 clamps to 0.
        if (swipeDirection == 0) {
            if (isRtl) {
                min = this.originalLeft - view.getWidth();
                max = this.originalLeft;
            } else {
                min = this.originalLeft;
                max = view.getWidth() + min;
            }
        } else if (swipeDirection != 1) {
            min = this.originalLeft - view.getWidth();
            max = view.getWidth() + this.originalLeft;
        } else if (!isRtl) {
            min = this.originalLeft - view.getWidth();
            max = this.originalLeft;
        } else {
            min = this.originalLeft;
            max = view.getWidth() + min;
        }
        return Math.min(Math.max(min, left), max);
    }

    @Override // app.gamedeck.async.PlatformHelper
    public final int clampViewPositionVertical(View view, int top) {
        // Returning the current top keeps the view from moving vertically.
        return view.getTop();
    }

    @Override // app.gamedeck.async.PlatformHelper
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        int targetLeft;
        boolean dismiss;
        // Freeing the pointer lets any pointer capture the view next.
        this.activePointerId = -1;
        int width = view.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        if (xVelocity != 0.0f) {
            WeakHashMap weakHashMap = ViewPropertyStore.viewMap;
            boolean isRtl = view.getLayoutDirection() == 1;
            int swipeDirection = swipeDismissBehavior.e;
            // A fling dismisses only when it points in an allowed swipe direction
            dismiss = swipeDirection == 2
                    || (swipeDirection == 0 ? (isRtl ? xVelocity < 0.0f : xVelocity > 0.0f)
                    : swipeDirection == 1 && (isRtl ? xVelocity > 0.0f : xVelocity < 0.0f));
        } else {
            // With no horizontal velocity, the view dismisses once it has moved at least half its
            // width, rounded. A width of 301 needs 151 pixels.
            dismiss = Math.abs(view.getLeft() - this.originalLeft) >= Math.round(view.getWidth() * 0.5f);
        }
        if (!dismiss) {
            targetLeft = this.originalLeft;
        } else if (xVelocity < 0.0f || view.getLeft() < this.originalLeft) {
            targetLeft = this.originalLeft - width;
        } else {
            targetLeft = this.originalLeft + width;
        }
        // If settleAt returns true, a kind-0 DeferredSwipeTask carrying the behavior, view and
        // dismiss flag is posted for the next animation frame. Otherwise onDismiss runs at once,
        // but only when dismiss holds and a listener is set.
        if (swipeDismissBehavior.a.settleAt(targetLeft, view.getTop())) {
            DeferredSwipeTask deferredSwipeTask = new DeferredSwipeTask(0, swipeDismissBehavior, view, dismiss);
            WeakHashMap weakHashMap2 = ViewPropertyStore.viewMap;
            view.postOnAnimation(deferredSwipeTask);
        } else if (dismiss) {
            DismissListener dismissListener = swipeDismissBehavior.b;
            if (dismissListener != null) {
                dismissListener.onDismiss(view);
            }
        }
    }
}
