/*
 * Relays collection and folder events to a GameCollectionFragment. Folder changes are posted as a
 * TaskRunnable onto the owner's tabFolder view, so the refresh runs later on the UI thread; every
 * task id chosen there makes TaskRunnable call owner.refreshGames(). Launch events start the game
 * through the owner. Removal events open a GameEditFragment for that game through the owner's
 * host. Selection events are ignored.
 */
package app.gamedeck.callbacks;

import app.gamedeck.MainActivity;

import app.gamedeck.collection.CollectionHost;
import app.gamedeck.collection.GameEditFragment;

import folders.ui.OnFolderChangeListener;

import app.gamedeck.model.GameEntry;

public final class MainCallback implements GameEventListener, OnFolderChangeListener {
    public final int kind;
    public final GameCollectionFragment owner;

    public MainCallback(GameCollectionFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private void ignoreResult(GameEntry game) {
    }

    private void ignoreError(GameEntry game) {
    }

    @Override
    public void onChanged() {
        // kind picks the TaskRunnable id: 0 gives 0, 1 gives 3, 3 gives 4, 4 gives 2, 5 gives 6,
        // and any other kind, including 2, gives 7. Every one of these ids reaches the same
        // refreshGames() call, so the choice only changes which case runs.
        switch (kind) {
            case 0:
                owner.tabFolder.post(new TaskRunnable(0, this));
                return;
            case 1:
                owner.tabFolder.post(new TaskRunnable(3, this));
                return;
            case 3:
                owner.tabFolder.post(new TaskRunnable(4, this));
                return;
            case 4:
                owner.tabFolder.post(new TaskRunnable(2, this));
                return;
            case 5:
                owner.tabFolder.post(new TaskRunnable(6, this));
                return;
            default:
                owner.tabFolder.post(new TaskRunnable(7, this));
        }
    }

    @Override
    public void onGameLaunched(GameEntry game) {
        // Both branches call launchGame, so kind has no effect here.
        switch (kind) {
            case 2:
                owner.launchGame(game);
                return;
            default:
                owner.launchGame(game);
        }
    }

    @Override
    public void onGameRemoved(GameEntry game) {
        switch (kind) {
            case 2:
                // Nothing is shown when the owner has no host. The host must be a MainActivity or
                // the cast throws ClassCastException, and requireContext() throws if the owner is
                // not attached.
                CollectionHost host = owner.host;
                if (host != null) {
                    // game must not be null, since its id is read directly.
                    GameEditFragment fragment = GameEditFragment.newInstance(owner.requireContext(), game.id, owner.favoritesMode, owner.host);
                    ((MainActivity) host).showFragment(fragment);
                    return;
                }
                return;
            default:
                CollectionHost host2 = owner.host;
                if (host2 != null) {
                    GameEditFragment fragment = GameEditFragment.newInstance(owner.requireContext(), game.id, owner.favoritesMode, owner.host);
                    ((MainActivity) host2).showFragment(fragment);
                    return;
                }
        }
    }

    @Override
    public void onGameSelected(GameEntry game) {
        // Selection is ignored for every kind.
        switch (kind) {
            default:
        }
    }
}
