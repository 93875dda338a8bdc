/*
 * Applies one posted scan result to KeyboardCarouselAdapter on the list's thread. Mode 0 inserts
 * the entry and any other mode removes it. Each change happens only outside favorites mode and
 * when LauncherUtils.isInSelectedFolder accepts the entry. No selection is clamped, because the
 * adapter reads its selection from the layout manager.
 */
package app.gamedeck.keyboardcarousel;

import app.gamedeck.model.GameEntry;

import android.content.Context;

public final class KeyboardItemRunnable implements Runnable {
    public final int mode;
    public final KeyboardCarouselAdapter owner;
    public final GameEntry item;

    public KeyboardItemRunnable(KeyboardCarouselAdapter keyboardCarouselAdapter, GameEntry gameEntry, int mode) {
        this.mode = mode;
        this.owner = keyboardCarouselAdapter;
        this.item = gameEntry;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                KeyboardCarouselAdapter keyboardCarouselAdapter = this.owner;
                Context context = keyboardCarouselAdapter.recyclerView.getContext();
                GameEntry gameEntry = this.item;
                if (!keyboardCarouselAdapter.favoritesMode && com.bumptech.glide.LauncherUtils.isInSelectedFolder(context, gameEntry)) {
                    // notifyItemInserted gets the position insert() returned, so the recycler
                    // places the cover where the comparator put the entry.
                    this.owner.notifyItemInserted(keyboardCarouselAdapter.store.insert(gameEntry));
                    return;
                }
                return;
            default:
                KeyboardCarouselAdapter keyboardCarouselAdapter2 = this.owner;
                Context context2 = keyboardCarouselAdapter2.recyclerView.getContext();
                GameEntry gameEntry2 = this.item;
                if (!keyboardCarouselAdapter2.favoritesMode && com.bumptech.glide.LauncherUtils.isInSelectedFolder(context2, gameEntry2)) {
                    int position = keyboardCarouselAdapter2.store.remove(gameEntry2);
                    // A negative position means the entry was not in the store, so nothing is
                    // notified.
                    if (position >= 0) {
                        this.owner.notifyItemRemoved(position);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
