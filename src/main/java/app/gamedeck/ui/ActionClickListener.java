/*
 * Handles a click on one of the settings screen's download buttons, with the behaviour fixed by
 * the mode given at construction. Mode 0 only resets the download views through the owning
 * fragment. Any other mode first checks the network. With no network it shows a toast and resets
 * the views. Otherwise it queues every game returned by GameListProvider.getAllGames on the
 * DownloadQueue as a FeedRequest with mode 1 or 2, and every mode value other than 0, 1 and 2
 * queues mode 3.
 */
package app.gamedeck.ui;

import android.view.View;
import android.widget.Toast;

import app.gamedeck.model.GameEntry;
import app.gamedeck.provider.GameListProvider;
import app.gamedeck.purchase.ViewUtils;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick: values 0, 1 and 2 have their own cases, and every other value
     * takes the default branch.
     */
    public final int mode;
    /**
     * The view passed to resetDownloadViews. It is the one given to the constructor, not the
     * clicked view that onClick receives.
     */
    public final View view;
    public final GameDeckSettingsFragment owner;

    public ActionClickListener(GameDeckSettingsFragment owner, View view, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                GameDeckSettingsFragment.resetDownloadViews(this.owner, this.view);
                break;

            case 1: {
                GameDeckSettingsFragment owner = this.owner;
                // The offline path ends with the same resetDownloadViews call as mode 0, so the
                // views are reset whenever nothing gets queued.
                if (!GameListProvider.isNetworkAvailable(owner.requireContext())) {
                    Toast.makeText(owner.requireContext(), ViewUtils.getStringOrNull(owner.requireContext(), 2131820794), 0).show();
                    GameDeckSettingsFragment.resetDownloadViews(owner, this.view);
                    break;
                }
                // The queue is fetched once and reused for every entry in the loop below.
                DownloadQueue queue = DownloadQueue.getInstance(owner.requireContext());
                try {
                    // All three queuing branches list games with argument 0 and differ only in the
                    // FeedRequest mode. If listing or enqueueing throws, the loop stops, entries
                    // already queued stay queued and the click ends quietly.
                    ArrayList<GameEntry> entries = GameListProvider.getAllGames(owner.requireContext(), 0);
                    for (int i = 0; i < entries.size(); i++) {
                        // The three-argument constructor marks each request ready. getRequestKey
                        // is called again for every entry rather than once per click.
                        queue.enqueue(new FeedRequest(1, GameListProvider.getRequestKey(owner.requireContext()), entries.get(i)));
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }

            case 2: {
                GameDeckSettingsFragment owner = this.owner;
                if (!GameListProvider.isNetworkAvailable(owner.requireContext())) {
                    Toast.makeText(owner.requireContext(), ViewUtils.getStringOrNull(owner.requireContext(), 2131820794), 0).show();
                    GameDeckSettingsFragment.resetDownloadViews(owner, this.view);
                    break;
                }
                DownloadQueue queue = DownloadQueue.getInstance(owner.requireContext());
                try {
                    ArrayList<GameEntry> entries = GameListProvider.getAllGames(owner.requireContext(), 0);
                    for (int i = 0; i < entries.size(); i++) {
                        queue.enqueue(new FeedRequest(2, GameListProvider.getRequestKey(owner.requireContext()), entries.get(i)));
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }

            default: {
                GameDeckSettingsFragment owner = this.owner;
                if (!GameListProvider.isNetworkAvailable(owner.requireContext())) {
                    Toast.makeText(owner.requireContext(), ViewUtils.getStringOrNull(owner.requireContext(), 2131820794), 0).show();
                    GameDeckSettingsFragment.resetDownloadViews(owner, this.view);
                    break;
                }
                DownloadQueue queue = DownloadQueue.getInstance(owner.requireContext());
                try {
                    ArrayList<GameEntry> entries = GameListProvider.getAllGames(owner.requireContext(), 0);
                    for (int i = 0; i < entries.size(); i++) {
                        queue.enqueue(new FeedRequest(3, GameListProvider.getRequestKey(owner.requireContext()), entries.get(i)));
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        }
    }
}
