/*
 * Applies a single scan result to a GameSelectorAdapter on the UI thread: mode 0 inserts the entry
 * and any other mode removes it. Nothing changes in favourites mode, or when the entry is outside
 * the selected folder. After each change selectedIndex is clamped to the new size. For example,
 * with 3 entries and index 2, removing one leaves size 2 and the index becomes 1. The affected
 * index is then passed to the matching notify call.
 */
package app.selector;

import android.content.Context;

import app.gamedeck.model.GameEntry;

import java.util.ArrayList;

public final class SelectionRunnable implements Runnable {
    /**
     * 0 inserts the entry; every other value removes it.
     */
    public final int mode;
    public final GameSelectorAdapter adapter;
    public final GameEntry item;

    public SelectionRunnable(GameSelectorAdapter adapter, GameEntry item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void run() {
        // mode 0 inserts the entry, any other mode removes it
        switch (this.mode) {
            case 0:
                // Nothing changes while favoritesMode is set, and the entry must also pass LauncherUtils.isInSelectedFolder.
                if (!adapter.favoritesMode) {
                    // This reads recyclerView directly; the adapter posts this runnable only
                    // through that view, so the view is set when it runs.
                    Context context = adapter.recyclerView.getContext();
                    if (com.bumptech.glide.LauncherUtils.isInSelectedFolder(context, item)) {
                        int index = adapter.itemList.insert(item);
                        adapter.selectedIndex = Math.max(0, Math.min(adapter.selectedIndex, adapter.itemList.entries.size() - 1));
                        adapter.notifyItemInserted(index);
                        break;
                    }
                }
                break;
            default:
                if (!adapter.favoritesMode) {
                    Context context = adapter.recyclerView.getContext();
                    if (com.bumptech.glide.LauncherUtils.isInSelectedFolder(context, item)) {
                        int index = adapter.itemList.remove(item);
                        // A negative index means the entry was not in the list, so neither the
                        // index nor the view is touched.
                        if (index >= 0) {
                            adapter.selectedIndex = Math.max(0, Math.min(adapter.selectedIndex, adapter.itemList.entries.size() - 1));
                            adapter.notifyItemRemoved(index);
                            break;
                        }
                    }
                }
                break;
        }
    }
}
