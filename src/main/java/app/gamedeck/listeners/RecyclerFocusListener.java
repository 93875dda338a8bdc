/*
 * Handles focus changes on recycler lists and their items, chosen by kind. The actions are moving
 * focus from a list to its first child, reporting the newly focused cover in two game adapters,
 * resetting a selector to item 0, marking the first visible child of a custom recycler, and
 * remembering the focused app in the import adapter. Both cover cases compare the focused position
 * with the adapter's selectedIndex, so re-focusing the same cover does not notify the listener
 * again.
 */
package app.gamedeck.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.gamedeck.R;
import app.gamedeck.appimport.AppAdapter;
import app.gamedeck.callbacks.CardLayoutListener;
import app.gamedeck.callbacks.CarouselLayoutListener;
import app.gamedeck.components.basic.CustomRecyclerView;
import app.gamedeck.components.basic.DiagonalShineImageView;
import app.gamedeck.covercarousel.CoverCarouselAdapter;
import app.gamedeck.model.AppEntry;
import app.gamedeck.model.GameEntry;
/* out of the build: first-commit code that no job reaches
import app.gamedeck.recycler.RecyclerAdapter;
*/
import app.gamelist.GameCoverAdapter;
import app.selector.GameSelectorAdapter;

import java.util.ArrayList;

public final class RecyclerFocusListener implements View.OnFocusChangeListener {

    // Selects which of the focus behaviours below this instance performs.
    public final int kind;
    /**
     * Holds the RecyclerView, adapter or selector that the chosen kind casts it to.
     */
    public final Object target;

    public RecyclerFocusListener(int kind, Object target) { this.kind = kind; this.target = target; }

    public RecyclerFocusListener(RecyclerView.Adapter target, RecyclerView target2, int kind) { this.kind = kind; this.target = target; }

    @Override
    public final void onFocusChange(android.view.View v, boolean hasFocus) {
        switch (kind) {
            case 0: {
                // Passes focus to the layout manager's first attached child; this is the first
                // laid-out view, not necessarily adapter position 0.
                android.view.View first = ((RecyclerView) this.target).getLayoutManager().getChildAt(0);
                if (first != null) first.requestFocus();
                break;
            }
            case 1: {
                GameCoverAdapter adapter = (GameCoverAdapter) this.target;
                if (v != null) {
                    int position = adapter.recyclerView.getChildAdapterPosition(v);
                    // Rejects NO_POSITION (-1), returned for a view no longer bound to the
                    // adapter, and positions past the end of the store.
                    if (position >= 0 && position < ((ArrayList) adapter.store.items).size()) {
                        GameEntry item = (GameEntry) adapter.store.getItem(position);
                        // Runs on both focus gain and loss. Moving focus from position 2 to 3
                        // calls onGameSelected once, and focusing 3 again calls nothing.
                        if (item != null && position != adapter.selectedIndex) {
                            CardLayoutListener listener = adapter.listener;
                            if (listener != null) {
                                adapter.selectedIndex = position;
                                listener.onGameSelected(item);
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                CoverCarouselAdapter adapter = (CoverCarouselAdapter) this.target;
                // Acts only when focus is gained.
                if (v != null && hasFocus) {
                    int position = adapter.recyclerView.getChildAdapterPosition(v);
                    GameEntry item = (GameEntry) adapter.store.getItem(position);
                    if (item != null && position != adapter.selectedIndex) {
                        // Stop the shine on the previously focused cover
                        DiagonalShineImageView shineView = adapter.shineView;
                        if (shineView != null) {
                            try {
                                android.animation.ValueAnimator animator = shineView.shineAnimator;
                                if (animator != null) { animator.end(); shineView.shineAnimator.cancel(); }
                                shineView.shineEnabled = false;
                                shineView.invalidate();
                            } catch (Exception e) {}
                            adapter.shineView = null;
                        }
                        // Starts the shine on the newly focused cover, first cancelling any
                        // running animator so startShine begins from the start. shineView
                        // remembers this view so the next focus change can stop it.
                        DiagonalShineImageView focusedShine = (DiagonalShineImageView) v.findViewById(R.id.iv_card_cover);
                        focusedShine.getClass();
                        try {
                            android.animation.ValueAnimator animator = focusedShine.shineAnimator;
                            if (animator != null && animator.isRunning()) focusedShine.shineAnimator.cancel();
                            focusedShine.startShine();
                        } catch (Exception e) {}
                        adapter.shineView = focusedShine;
                        CarouselLayoutListener listener = adapter.listener;
                        if (listener != null) {
                            adapter.selectedIndex = position;
                            listener.onGameSelected(item);
                        }
                    }
                }
                break;
            }
            case 3:
                ((GameSelectorAdapter) this.target).selectItem(0, false);
                break;
            case 4: {
                CustomRecyclerView recycler = (CustomRecyclerView) this.target;
                // On gain, the first visible child becomes centerPosition and is marked selected
                // only when forceFocus is set. On loss, every attached child gets its margins
                // reapplied and its selection cleared.
                if (hasFocus) {
                    android.view.View first = recycler.getFirstVisibleView();
                    if (first != null) {
                        if (recycler.forceFocus) first.setSelected(true);
                        recycler.centerPosition = recycler.getChildAdapterPosition(first);
                    }
                } else {
                    for (int i = 0; i < recycler.getChildCount(); i++) {
                        android.view.View child = recycler.getChildAt(i);
                        CustomRecyclerView.applyChildMargins(recycler, child);
                        child.setSelected(false);
                    }
                }
                break;
            }
            default: {
                AppAdapter adapter = (AppAdapter) this.target;
                java.util.ArrayList items = adapter.items;
                if (v != null) {
                    int position = adapter.recyclerView.getChildAdapterPosition(v);
                    // Same bounds check as the cover case, so detached views and stale positions
                    // are ignored.
                    if (position >= 0 && position < items.size()) {
                        AppEntry item = (AppEntry) items.get(position);
                        // The focused entry is stored only while the adapter has a fragment.
                        if (adapter.fragment != null) adapter.selectedItem = item;
                    }
                }
                break;
            }
        }
    }
}
