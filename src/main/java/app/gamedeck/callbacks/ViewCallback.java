/*
 * Relays game events to a GameCollectionFragment, with flags that decide how a selected game's
 * image is shown. On selection it can reveal the owner's placeholder view and hand image loading
 * to the owner's backgroundExecutor as a DrawableLoadTask, with mode 1 for kind 0 and 6 for every
 * other kind. Launch and removal go through the owner as in MainCallback. The game is launched, or
 * a GameEditFragment for it is shown through the host.
 */
package app.gamedeck.callbacks;

import android.view.View;

import app.gamedeck.MainActivity;
import app.gamedeck.components.vfx.VisualEffectsImageView;

import app.gamedeck.collection.CollectionHost;
import app.gamedeck.collection.GameEditFragment;

import app.gamedeck.model.GameEntry;

public final class ViewCallback implements GameEventListener {
    public final int kind;
    /**
     * Passed through to DrawableLoadTask unchanged and not read here.
     */
    public final boolean fitWallpaper;
    public final GameCollectionFragment owner;
    public final VisualEffectsImageView effectsView;
    public final boolean loadImage;
    public final boolean showPlaceholder;

    public ViewCallback(
            GameCollectionFragment owner,
            boolean showPlaceholder,
            boolean loadImage,
            VisualEffectsImageView effectsView,
            boolean fitWallpaper,
            int kind
    ) {
        this.kind = kind;
        this.owner = owner;
        this.showPlaceholder = showPlaceholder;
        this.loadImage = loadImage;
        this.effectsView = effectsView;
        this.fitWallpaper = fitWallpaper;
    }

    @Override
    public final void onGameSelected(GameEntry game) {
        switch (kind) {
            case 0:
                // A null game, as sent when the adapters clear their selection, changes nothing:
                // the placeholder keeps its state and no load starts.
                if (game != null) {
                    // The placeholder is only made visible here; nothing in this class hides it
                    // again.
                    if (showPlaceholder) {
                        View placeholder = owner.placeholderView;
                        if (placeholder != null) {
                            placeholder.setVisibility(View.VISIBLE);
                        }
                    }
                    if (loadImage) {
                        // The load runs on backgroundExecutor, off the caller's thread. The task
                        // gets this callback, the game, the target view and fitWallpaper, with
                        // mode 1 for kind 0.
                        owner.backgroundExecutor.execute(new DrawableLoadTask(
                                this,
                                game,
                                effectsView,
                                fitWallpaper,
                                1
                        ));
                    }
                }
                return;
            default:
                if (game != null) {
                    if (showPlaceholder) {
                        View placeholder = owner.placeholderView;
                        if (placeholder != null) {
                            placeholder.setVisibility(View.VISIBLE);
                        }
                    }
                    if (loadImage) {
                        // Same as kind 0 except the task mode is 6.
                        owner.backgroundExecutor.execute(new DrawableLoadTask(
                                this,
                                game,
                                effectsView,
                                fitWallpaper,
                                6
                        ));
                    }
                }
        }
    }

    @Override
    public final void onGameLaunched(GameEntry game) {
        // Both branches launch the game, so kind does not matter here.
        switch (kind) {
            case 0:
                owner.launchGame(game);
                return;
            default:
                owner.launchGame(game);
        }
    }

    @Override
    public final void onGameRemoved(GameEntry game) {
        switch (kind) {
            case 0:
                // Nothing happens without a host. The host must be a MainActivity or the cast
                // throws, and requireContext() throws if the owner is detached.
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
}
