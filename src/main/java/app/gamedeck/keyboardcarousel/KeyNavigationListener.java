/*
 * Handles D-pad key-downs for two adapters, chosen by mode. Mode 0 serves KeyboardCarouselAdapter:
 * left and right smooth-scroll the list by the BaseLayoutManager's offset to the neighbouring
 * position and consume the key. Any other mode serves GameSelectorAdapter: up and down move its
 * selection by one, clamped to the list, and scroll to it, but never consume the key.
 */
package app.gamedeck.keyboardcarousel;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.gamedeck.features.accessories.layout.common.BaseLayoutManager;

import app.selector.GameSelectorAdapter;

/* out of the build: first-commit code that no job reaches
import g0.H;
import g0.z_2;
*/

import java.util.ArrayList;

public final class KeyNavigationListener implements View.OnKeyListener {
    public final int mode;
    public final RecyclerView.Adapter owner;
    public final RecyclerView recyclerView;

    public KeyNavigationListener(RecyclerView.Adapter adapter, RecyclerView recyclerView, int mode) {
        this.mode = mode;
        this.owner = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                RecyclerView recyclerView = this.recyclerView;
                // Mode 0 casts to a BaseLayoutManager and a KeyboardCarouselAdapter owner. A null
                // layout manager falls through to false.
                BaseLayoutManager baseLayoutManager = (BaseLayoutManager) recyclerView.getLayoutManager();
                // Only key-down on a non-empty list is handled.
                if (baseLayoutManager != null && ((KeyboardCarouselAdapter) this.owner).store.entries.size() > 0 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        int next = baseLayoutManager.getCurrentPosition() + 1;
                        // At the last item, next equals the count, so nothing scrolls, yet true is
                        // still returned and the right key is consumed.
                        if (next < baseLayoutManager.getItemCount()) {
                            int offset = baseLayoutManager.getOffsetToPosition(next);
                            // The offset goes to the vertical argument when orientation is 1, and to the
                            // horizontal one otherwise.
                            if (baseLayoutManager.orientation == 1) {
                                recyclerView.smoothScrollBy(0, offset);
                            } else {
                                recyclerView.smoothScrollBy(offset, 0);
                            }
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        int previous = baseLayoutManager.getCurrentPosition() - 1;
                        // Example: at position 0, previous is -1, so nothing scrolls but the left
                        // key is still consumed.
                        if (previous >= 0) {
                            int offset = baseLayoutManager.getOffsetToPosition(previous);
                            if (baseLayoutManager.orientation == 1) {
                                recyclerView.smoothScrollBy(0, offset);
                            } else {
                                recyclerView.smoothScrollBy(offset, 0);
                            }
                        }
                        return true;
                    }
                    // Other keys on key-down are not consumed.
                    return false;
                }
                return false;
            default:
                // Other modes require a GameSelectorAdapter owner and accept any layout manager
                // type.
                GameSelectorAdapter gameSelectorAdapter = (GameSelectorAdapter) this.owner;
                RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
                if (layoutManager != null && gameSelectorAdapter.itemList.entries.size() > 0 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // Example: with 5 items and index 4, down stays at 4.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // With a selectedIndex of -1, min(0, size - 1) selects index 0.
                        int min = Math.min(gameSelectorAdapter.selectedIndex + 1, gameSelectorAdapter.itemList.entries.size() - 1);
                        gameSelectorAdapter.selectItem(min, true);
                        layoutManager.scrollToPosition(min);
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // Example: at index 0, up gives max(0, -1) = 0 and reselects the first
                        // item.
                        int max = Math.max(0, gameSelectorAdapter.selectedIndex - 1);
                        gameSelectorAdapter.selectItem(max, true);
                        layoutManager.scrollToPosition(max);
                    }
                }
                // Returns false even after moving the selection, so the view's own key handling
                // still runs.
                return false;
        }
    }
}
