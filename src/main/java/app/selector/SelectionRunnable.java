package app.selector;

import android.content.Context;

import app.gamedeck.model.GameEntry;

import java.util.ArrayList;

/**
 * GameSelectorAdapter posts this through View.post, so list edits and adapter notifications run
 * together on the UI thread.
 */
public final class SelectionRunnable implements Runnable {
    public final int mode;
    public final GameSelectorAdapter adapter;
    public final GameEntry item;

    public SelectionRunnable(GameSelectorAdapter gameSelectorAdapter, GameEntry gameEntry, int mode) {
        this.mode = mode;
        this.adapter = gameSelectorAdapter;
        this.item = gameEntry;
    }

    @Override
    public final void run() {
        // mode 0 inserts the entry, any other mode removes it
        switch (this.mode) {
            case 0:
                GameSelectorAdapter gameSelectorAdapter = this.adapter;
                // Nothing changes while wrapAround is set, and the entry must also pass LauncherUtils.isInSelectedFolder.
                if (!gameSelectorAdapter.wrapAround) {
                    Context context = gameSelectorAdapter.recyclerView.getContext();
                    GameEntry gameEntry = this.item;
                    if (com.bumptech.glide.LauncherUtils.isInSelectedFolder(context, gameEntry)) {
                        int i = gameSelectorAdapter.itemList.insert(gameEntry);
                        // Keeps selectedIndex inside [0, size-1]; on an empty list size-1 is -1,
                        // and max turns that into 0.
                        gameSelectorAdapter.selectedIndex = Math.max(0, Math.min(gameSelectorAdapter.selectedIndex, ((ArrayList) gameSelectorAdapter.itemList.entries).size() - 1));
                        gameSelectorAdapter.notifyItemInserted(i);
                        break;
                    }
                }
                break;
            default:
                GameSelectorAdapter gameSelectorAdapter2 = this.adapter;
                if (!gameSelectorAdapter2.wrapAround) {
                    Context context2 = gameSelectorAdapter2.recyclerView.getContext();
                    GameEntry gameEntry2 = this.item;
                    if (com.bumptech.glide.LauncherUtils.isInSelectedFolder(context2, gameEntry2)) {
                        int index = gameSelectorAdapter2.itemList.remove(gameEntry2);
                        // A negative index skips both the clamp and the removal notification.
                        if (index >= 0) {
                            // The list shrank, so clamp again: index 5 with 5 items left becomes
                            // 4.
                            gameSelectorAdapter2.selectedIndex = Math.max(0, Math.min(gameSelectorAdapter2.selectedIndex, ((ArrayList) gameSelectorAdapter2.itemList.entries).size() - 1));
                            gameSelectorAdapter2.notifyItemRemoved(index);
                            break;
                        }
                    }
                }
                break;
        }
    }
}
