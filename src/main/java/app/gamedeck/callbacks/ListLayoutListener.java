/*
 * Reacts to selection, launch and removal in the list layout. Selection may vibrate, using the
 * owner's sortEnabled flag to skip a single vibration and then clearing it. Launch shows the
 * container, queues a DeferredTask to load the banner drawable into effectsView in the background,
 * and decodes the icon on the calling thread. It then loads the logo through RequestTask on
 * ioExecutor or fades in the title, and replaces the owner's pending delayed TaskRunnable. Removal
 * opens a GameEditFragment for the entry through the host. sortEnabled and stateHolder live on the
 * owner fragment and are shared with it.
 */
package app.gamedeck.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.gamedeck.MainActivity;
import app.gamedeck.components.vfx.VisualEffectsImageView;
import app.gamedeck.collection.CollectionHost;
import app.gamedeck.collection.GameEditFragment;
import app.gamedeck.model.GameEntry;

/**
 * Handles game events of the "list" layout. Launching shows the card's image and title and
 * schedules a delayed follow-up task.
 */
public final class ListLayoutListener implements GameEventListener {
    public final GameCollectionFragment owner;
    public final VibratingBitSet vibrator;
    public final View container;
    public final VisualEffectsImageView effectsView;
    public final ImageView imageView;
    public final boolean logoTitle;
    public final TextView titleView;
    public final ImageView iconView;
    public final boolean roundedCorners;
    public final CardView outerCard;
    public final CardView innerCard;
    public final View overlay;
    public final AlphaAnimation fadeIn;

    public ListLayoutListener(GameCollectionFragment owner, VibratingBitSet vibrator, View container, VisualEffectsImageView effectsView, ImageView imageView, boolean logoTitle, TextView titleView, ImageView iconView, boolean roundedCorners, CardView outerCard, CardView innerCard, View overlay, AlphaAnimation fadeIn) {
        this.owner = owner;
        this.vibrator = vibrator;
        this.container = container;
        this.effectsView = effectsView;
        this.imageView = imageView;
        this.logoTitle = logoTitle;
        this.titleView = titleView;
        this.iconView = iconView;
        this.roundedCorners = roundedCorners;
        this.outerCard = outerCard;
        this.innerCard = innerCard;
        this.overlay = overlay;
        this.fadeIn = fadeIn;
    }

    @Override
    public final void onGameSelected(GameEntry entry) {
        GameCollectionFragment collectionFragment = owner;

        // With vibrationEnabled true, a true sortEnabled skips exactly one vibration: that
        // selection stays silent, the flag is reset below, and the next selection vibrates.
        boolean vibrate = collectionFragment.vibrationEnabled && !collectionFragment.sortEnabled;
        if (vibrate) {
            vibrator.vibrate();
        }

        collectionFragment.sortEnabled = false;
    }

    @Override
    public final void onGameLaunched(GameEntry entry) {
        // Any exception in these steps, such as requireContext on a detached fragment, is
        // swallowed, so launch can stop partway with no report.
        try {
            container.setVisibility(View.VISIBLE);
            // DeferredTask mode 0 loads the entry's drawable on the background thread and posts it
            // to effectsView through owner.uiHandler.
            owner.backgroundExecutor.execute(new DeferredTask(this, entry, effectsView, 0));
            ImageView imageView = this.imageView;
            Context context = owner.requireContext();
            BitmapDrawable drawable;
            // The icon is loaded and decoded while holding the entry's lock
            synchronized (entry) {
                // decodeIcon reads entry.iconData, which is why loadIcon is called first.
                entry.loadIcon(context);
                Bitmap src = GameEntry.decodeIcon(entry.iconData);
                drawable = new BitmapDrawable(context.getResources(), src);
            }
            imageView.setImageDrawable(drawable);
            if (logoTitle) {
                // Mode 1 routes the loaded logo back through this list listener; the carousel
                // layout uses mode 0.
                owner.ioExecutor.execute(new RequestTask(this, entry, titleView, iconView, 1));
            } else {
                this.iconView.setVisibility(View.GONE);
                GameCollectionFragment.fadeInText(titleView, entry.title);
            }

            // Corners are squared when roundedCorners is false. When it is true, the cards keep
            // their radius.
            if (!roundedCorners) {
                outerCard.setRadius(0.0F);
                innerCard.setRadius(0.0F);
            }

            // Removing the previous task first leaves only one pending: launches at 0 ms and 300
            // ms give a single run at 800 ms.
            TaskRunnable oldTask = owner.stateHolder;
            if (oldTask != null) overlay.removeCallbacks(oldTask);
            owner.stateHolder = new TaskRunnable(5, this);
            overlay.postDelayed(owner.stateHolder, 500L);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onGameRemoved(GameEntry entry) {
        GameCollectionFragment collectionFragment = owner;
        CollectionHost host = collectionFragment.host;
        // Without a host nothing happens; with one, the host must be a MainActivity or the cast
        // throws.
        if (host != null) {
            GameEditFragment gameFragment = GameEditFragment.newInstance(collectionFragment.requireContext(), entry.id, collectionFragment.favoritesMode, host);
            ((MainActivity) host).showFragment(gameFragment);
        }
    }
}
