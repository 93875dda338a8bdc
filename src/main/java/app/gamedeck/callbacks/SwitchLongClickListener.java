/*
 * Long-press handler whose kind picks the branch. Kind 0 opens the editor for the collection's
 * selected game, and every other kind asks the keyboard carousel's listener to remove the pressed
 * game. onLongClick returns true in both branches, so the press is always consumed, even when
 * nothing happens.
 */
package app.gamedeck.callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.gamedeck.MainActivity;
import app.gamedeck.collection.CollectionHost;
import app.gamedeck.collection.GameEditFragment;
import app.gamedeck.keyboardcarousel.KeyboardCarouselAdapter;
import app.gamedeck.model.GameEntry;

public final class SwitchLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public SwitchLongClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0: {
                // Needs both an attached host and a selected game. The editor gets the entry id,
                // the favorites mode and the host, and the host shows it.
                GameCollectionFragment fragment = (GameCollectionFragment) this.target;
                if (fragment.host != null) {
                    GameEntry gameInfo = fragment.adapter.getSelected();
                    if (gameInfo != null) {
                        CollectionHost host = fragment.host;
                        GameEditFragment editor = GameEditFragment.newInstance(fragment.requireContext(), gameInfo.id, fragment.favoritesMode, fragment.host);
                        ((MainActivity) host).showFragment(editor);
                    }
                }
                return true;
            }
            default: {
                KeyboardCarouselAdapter adapter = (KeyboardCarouselAdapter) this.target;
                GameEventListener listener = adapter.listener;
                if (listener != null) {
                    // The pressed view's position picks the entry handed to onGameRemoved.
                    int position = adapter.recyclerView.getChildAdapterPosition(view);
                    listener.onGameRemoved((GameEntry) adapter.store.getItem(position));
                }
                return true;
            }
        }
    }
}
