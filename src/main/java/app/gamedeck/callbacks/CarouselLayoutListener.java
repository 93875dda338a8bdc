package app.gamedeck.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.gamedeck.MainActivity;
import app.gamedeck.components.basic.NeonGlowView;
import app.gamedeck.components.vfx.VisualEffectsImageView;
import app.gamedeck.collection.CollectionHost;
import app.gamedeck.collection.GameEditFragment;
import app.gamedeck.model.GameEntry;

/**
 * Game events of the carousel layout. Selecting a game shows its container and loads its logo
 * and banner wallpaper; a null selection hides only the glow view.
 */
public final class CarouselLayoutListener implements GameEventListener {

    public final GameCollectionFragment owner;
    public final View container;
    public final boolean logoTitle;
    public final TextView titleView;
    public final ImageView iconView;
    public final boolean bannerWallpaper;
    public final VisualEffectsImageView effectsView;
    public final boolean fitWallpaper;
    public final NeonGlowView glowView;

    public CarouselLayoutListener(GameCollectionFragment owner, View container, boolean logoTitle, TextView titleView, ImageView iconView, boolean bannerWallpaper, VisualEffectsImageView effectsView, boolean fitWallpaper, NeonGlowView glowView) {
        this.owner = owner;
        this.container = container;
        this.logoTitle = logoTitle;
        this.titleView = titleView;
        this.iconView = iconView;
        this.bannerWallpaper = bannerWallpaper;
        this.effectsView = effectsView;
        this.fitWallpaper = fitWallpaper;
        this.glowView = glowView;
    }

    @Override
    public final void onGameSelected(GameEntry entry) {
        // A null entry leaves the placeholder and container as they are.
        if (entry != null) {
            if (owner.placeholderView != null)
                owner.placeholderView.setVisibility(View.VISIBLE);

            container.setVisibility(View.VISIBLE);
            // With logoTitle set, RequestTask mode 0 loads the image on ioExecutor. Otherwise the
            // icon is hidden and the title is shown at once.
            if (logoTitle) {
                owner.ioExecutor.execute(new RequestTask(this, entry, titleView, iconView, 0));
            } else {
                iconView.setVisibility(View.GONE);
                GameCollectionFragment.fadeInText(titleView, entry.title);
            }

            // The banner load goes to backgroundExecutor and does not depend on logoTitle.
            if (bannerWallpaper)
                owner.backgroundExecutor.execute(new DrawableLoadTask(this, entry, effectsView, fitWallpaper, 3));

        } else glowView.setVisibility(View.GONE);
    }

    @Override
    public final void onGameLaunched(GameEntry entry) {
        owner.launchGame(entry);
    }

    @Override
    public final void onGameRemoved(GameEntry entry) {
        GameCollectionFragment collectionFragment = owner;
        CollectionHost host = collectionFragment.host;
        // Without a host this does nothing. The cast requires the host to be a MainActivity.
        if (host != null) {
            GameEditFragment gameFragment = GameEditFragment.newInstance(collectionFragment.requireContext(), entry.id, collectionFragment.favoritesMode, host);
            ((MainActivity) host).showFragment(gameFragment);
        }
    }
}
