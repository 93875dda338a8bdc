package app.gamedeck.ui;

import android.view.View;
import android.widget.Toast;

import collection.GameEntry;
import games.GameListProvider;
import app.gamedeck.purchase.ViewUtils;

import java.util.ArrayList;

/**
 * Mode 0 only resets the views. Modes 1, 2 and any other queue one FeedRequest per loaded game,
 * tagged 1, 2 or 3 respectively.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int mode;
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
                // Without network, show a toast, reset the views and queue nothing.
                if (!GameListProvider.isNetworkAvailable(owner.n())) {
                    Toast.makeText(owner.n(), ViewUtils.getStringOrNull(owner.n(), 2131820794), 0).show();
                    GameDeckSettingsFragment.resetDownloadViews(owner, this.view);
                    break;
                }
                ContributionManager contributionManager = ContributionManager.getInstance(owner.n());
                try {
                    // Any exception while loading or queuing is swallowed without a message.
                    // Requests added before the failure stay queued.
                    ArrayList<GameEntry> entries = GameListProvider.loadGames(owner.n(), 0);
                    for (int i = 0; i < entries.size(); i++) {
                        // The query is fetched again for each entry rather than once per click.
                        contributionManager.add(new FeedRequest(1, GameListProvider.getQuery(owner.n()), entries.get(i)));
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }

            case 2: {
                GameDeckSettingsFragment owner = this.owner;
                if (!GameListProvider.isNetworkAvailable(owner.n())) {
                    Toast.makeText(owner.n(), ViewUtils.getStringOrNull(owner.n(), 2131820794), 0).show();
                    GameDeckSettingsFragment.resetDownloadViews(owner, this.view);
                    break;
                }
                ContributionManager contributionManager = ContributionManager.getInstance(owner.n());
                try {
                    ArrayList<GameEntry> entries = GameListProvider.loadGames(owner.n(), 0);
                    for (int i = 0; i < entries.size(); i++) {
                        contributionManager.add(new FeedRequest(2, GameListProvider.getQuery(owner.n()), entries.get(i)));
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }

            default: {
                GameDeckSettingsFragment owner = this.owner;
                if (!GameListProvider.isNetworkAvailable(owner.n())) {
                    Toast.makeText(owner.n(), ViewUtils.getStringOrNull(owner.n(), 2131820794), 0).show();
                    GameDeckSettingsFragment.resetDownloadViews(owner, this.view);
                    break;
                }
                ContributionManager contributionManager = ContributionManager.getInstance(owner.n());
                try {
                    ArrayList<GameEntry> entries = GameListProvider.loadGames(owner.n(), 0);
                    for (int i = 0; i < entries.size(); i++) {
                        contributionManager.add(new FeedRequest(3, GameListProvider.getQuery(owner.n()), entries.get(i)));
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        }
    }
}
