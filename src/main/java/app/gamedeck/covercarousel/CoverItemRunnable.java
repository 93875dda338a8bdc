/*
 * Runs on the list's thread after CoverCarouselAdapter posts it. It updates the adapter's
 * ColorSink, clamps selectedIndex to the new size and sends the RecyclerView notification at the
 * position the store reports.
 */
package app.gamedeck.covercarousel;

import app.gamedeck.model.GameEntry;

import android.content.Context;

import java.util.ArrayList;

/**
 * Applies one scan result on the list's thread. Mode 0 inserts the entry and any other mode
 * removes it. Nothing changes in favorites mode, as in the other layouts, or when the
 * folder check on the entry fails.
 */
public final class CoverItemRunnable implements Runnable {
    public final int mode;
    public final CoverCarouselAdapter adapter;
    public final GameEntry item;

    public CoverItemRunnable(CoverCarouselAdapter coverCarouselAdapter, GameEntry gameEntry, int mode) {
        this.mode = mode;
        this.adapter = coverCarouselAdapter;
        this.item = gameEntry;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CoverCarouselAdapter coverCarouselAdapter = this.adapter;
                // recyclerView is not null here, because the adapter posts this task only through
                // that view.
                Context context = coverCarouselAdapter.recyclerView.getContext();
                GameEntry gameEntry = this.item;
                if (!coverCarouselAdapter.favoritesMode && com.bumptech.glide.LauncherUtils.isInSelectedFolder(context, gameEntry)) {
                    int position = coverCarouselAdapter.store.insert(gameEntry);
                    // Keep the selection inside the list bounds
                    coverCarouselAdapter.selectedIndex = Math.max(0, Math.min(coverCarouselAdapter.selectedIndex, coverCarouselAdapter.store.entries.size() - 1));
                    // The position is the one insert() returned, so the notification matches where
                    // the comparator placed the entry.
                    coverCarouselAdapter.notifyItemInserted(position);
                    return;
                }
                return;
            default:
                CoverCarouselAdapter coverCarouselAdapter2 = this.adapter;
                Context context2 = coverCarouselAdapter2.recyclerView.getContext();
                GameEntry gameEntry2 = this.item;
                if (!coverCarouselAdapter2.favoritesMode && com.bumptech.glide.LauncherUtils.isInSelectedFolder(context2, gameEntry2)) {
                    int position = coverCarouselAdapter2.store.remove(gameEntry2);
                    // A negative position means the entry was not in the store. Nothing is
                    // notified and selectedIndex is left unchanged.
                    if (position >= 0) {
                        // When the list becomes empty this gives max(0, min(selectedIndex, -1)) =
                        // 0, so selectedIndex is 0 with no entries.
                        coverCarouselAdapter2.selectedIndex = Math.max(0, Math.min(coverCarouselAdapter2.selectedIndex, coverCarouselAdapter2.store.entries.size() - 1));
                        coverCarouselAdapter2.notifyItemRemoved(position);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
