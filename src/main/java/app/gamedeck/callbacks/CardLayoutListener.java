package app.gamedeck.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.gamedeck.MainActivity;
import app.gamedeck.collection.CollectionHost;
import app.gamedeck.collection.GameEditFragment;
import app.gamedeck.components.vfx.VisualEffectsImageView;
import app.gamedeck.model.GameEntry;

/**
 * Game events of the "card" layout. Selecting a game shows its cover in the big selected card,
 * its logo (RequestTask 2 then ImageLoadTask 2) or its title, and, when the banner wallpaper is
 * on, its banner as wallpaper (DrawableLoadTask 4). A null selection clears the big card.
 */
public final class CardLayoutListener implements GameEventListener {
    public final GameCollectionFragment owner;
    public final boolean logoTitle;
    public final TextView titleView;
    public final ImageView logoView;
    public final ImageView selectedCardImage;
    public final boolean bannerWallpaper;
    public final VisualEffectsImageView wallpaper;
    public final boolean fitWallpaper;

    public CardLayoutListener(GameCollectionFragment owner, boolean logoTitle, TextView titleView, ImageView logoView, ImageView selectedCardImage, boolean bannerWallpaper, VisualEffectsImageView wallpaper, boolean fitWallpaper) {
        this.owner = owner;
        this.logoTitle = logoTitle;
        this.titleView = titleView;
        this.logoView = logoView;
        this.selectedCardImage = selectedCardImage;
        this.bannerWallpaper = bannerWallpaper;
        this.wallpaper = wallpaper;
        this.fitWallpaper = fitWallpaper;
    }

    @Override
    public final void onGameSelected(GameEntry entry) {
        if (entry == null) {
            selectedCardImage.setImageDrawable(null);
            return;
        }
        if (owner.placeholderView != null) {
            owner.placeholderView.setVisibility(View.VISIBLE);
        }
        selectedCardImage.setImageDrawable(entry.getCover(selectedCardImage.getContext()));
        if (logoTitle) {
            owner.ioExecutor.execute(new RequestTask(this, entry, titleView, logoView, 2));
        } else {
            logoView.setVisibility(View.GONE);
            GameCollectionFragment.fadeInText(titleView, entry.title);
        }
        if (bannerWallpaper) {
            owner.backgroundExecutor.execute(new DrawableLoadTask(this, entry, wallpaper, fitWallpaper, 4));
        }
    }

    @Override
    public final void onGameLaunched(GameEntry entry) {
        owner.launchGame(entry);
    }

    @Override
    public final void onGameRemoved(GameEntry entry) {
        CollectionHost host = owner.host;
        // Without a host (the settings preview) nothing opens. The host must be a MainActivity.
        if (host != null && entry != null) {
            GameEditFragment editFragment = GameEditFragment.newInstance(owner.requireContext(), entry.id, owner.favoritesMode, host);
            ((MainActivity) host).showFragment(editFragment);
        }
    }
}
