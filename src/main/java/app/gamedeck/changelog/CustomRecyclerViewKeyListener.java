/*
 * Drives a CustomRecyclerView from a game controller. On each key down it measures the scroll step
 * from the first two attached children. A d-pad left or right press then sets the view's
 * focusAnimating and selectionLocked flags and scrolls about one step. Button A clicks the first
 * visible view only while pendingSelection is set. The listener reads and writes the view's public
 * fields directly.
 */
package app.gamedeck.changelog;

import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.gamedeck.components.basic.CustomRecyclerView;

/**
 * Scrolls the recycler view on d-pad left and right
 * and clicks the first visible item on button A.
 */
public final class CustomRecyclerViewKeyListener implements View.OnKeyListener {
    public final CustomRecyclerView recyclerView;
    /** The scroll step: the distance between two neighbouring items, measured on key down. */
    public float step;

    public CustomRecyclerViewKeyListener(CustomRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        CustomRecyclerView recyclerView = this.recyclerView;
        // Nothing is done without a layout manager, and the right branch needs it for
        // getItemCount().
        if (recyclerView.getLayoutManager() == null) {
            return false;
        }
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            View first = recyclerView.getChildAt(0);
            View second = recyclerView.getChildAt(1);
            // With fewer than two attached children, step keeps its value from the last press,
            // which is 0 before any measurement.
            if (!(first == null || second == null)) {
                // For example, children at x 40 and x 260 give a step of 220.
                this.step = Math.abs(second.getX() - first.getX());
                if (recyclerView.centerPosition == 0) {
                    // While the first item is centred, the step runs from the first child's
                    // midpoint: a first child 200 wide and a second child at x 220 give 220 - 100
                    // = 120.
                    this.step = second.getX() - (((float) first.getMeasuredWidth()) / 2.0f);
                }
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                recyclerView.focusAnimating = true;
                recyclerView.selectionLocked = true;
                if (recyclerView.animationEnabled) {
                    // From the first position without padding, half a step is scrolled: a step of
                    // 220 gives dx = -110, animated over 50 ms.
                    int dx = -Math.round((recyclerView.centerPosition != 0 || recyclerView.applyPaddingToFirst) ? this.step : this.step / 2.0f);
                    recyclerView.smoothScrollBy(dx, 0, new AccelerateDecelerateInterpolator(), 50);
                } else {
                    // Without animation, the cast truncates the step, so a step of 220.7 scrolls
                    // by 220.
                    recyclerView.scrollBy(-((int) this.step), 0);
                    recyclerView.fling(-1, 0);
                }
                // The vibration comes in addition to the scroll request, not in place of it.
                if (recyclerView.scrollLocked) {
                    recyclerView.focusHelper.vibrate();
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                recyclerView.focusAnimating = true;
                recyclerView.selectionLocked = true;
                // The centre moves right only while centerPosition is below getItemCount() - 1.
                if (recyclerView.centerPosition < recyclerView.getLayoutManager().getItemCount() - 1) {
                    if (recyclerView.animationEnabled) {
                        int dx2 = Math.round((recyclerView.centerPosition != 0 || recyclerView.applyPaddingToFirst) ? this.step : this.step / 2.0f);
                        recyclerView.smoothScrollBy(dx2, 0, new AccelerateDecelerateInterpolator(), 50);
                    } else {
                        recyclerView.scrollBy((int) this.step, 0);
                        recyclerView.fling(1, 0);
                    }
                }
                if (recyclerView.scrollLocked) {
                    recyclerView.focusHelper.vibrate();
                }
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_A) {
                // Button A does nothing unless the view has set pendingSelection.
                if (recyclerView.pendingSelection) {
                    View firstVisibleView = recyclerView.getFirstVisibleView();
                    if (firstVisibleView != null) {
                        firstVisibleView.performClick();
                    }
                }
            }
        }
        // Every key, handled or not, returns false, so the event is never consumed here.
        return false;
    }
}
