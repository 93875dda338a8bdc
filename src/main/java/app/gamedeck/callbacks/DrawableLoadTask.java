/*
 * Loads a game's drawable off the UI thread and hands it to the owning fragment's UI handler for
 * display. The owner is held as a plain Object and cast back in run() according to kind, only to
 * reach the GameCollectionFragment it refers to. That fragment supplies both the context for
 * loading and the handler that runs the resulting ImageFadeInTask. ThumbnailRequest creates these
 * tasks and runs them on the fragment's background executor.
 */
package app.gamedeck.callbacks;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.gamedeck.components.vfx.VisualEffectsImageView;
import app.gamedeck.model.GameEntry;

/**
 * Loads a game's drawable on the calling thread and posts the fade-in to the fragment's UI
 * handler. kind fixes the owner type. Kinds 0, 2 and 5 take a ThumbnailRequest, 3 a
 * CarouselLayoutListener, 4 a CardLayoutListener, and 1 and any other value a ViewCallback. A
 * mismatched owner throws ClassCastException.
 */
public final class DrawableLoadTask implements Runnable {
    /**
     * Chooses both the owner cast and the kind forwarded to ImageFadeInTask. Only the owner cast
     * differs between branches.
     */
    public final int kind;
    public final VisualEffectsImageView view;
    /**
     * Must match kind: it is read through a cast, not checked beforehand.
     */
    public final Object owner;
    public final GameEntry game;
    /**
     * Not used here; it is passed straight through to ImageFadeInTask.
     */
    public final boolean fitWallpaper;

    public DrawableLoadTask(Object owner, GameEntry game, VisualEffectsImageView view, boolean fitWallpaper, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.game = game;
        this.view = view;
        this.fitWallpaper = fitWallpaper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 5 forward their own number. The default branch forwards 6 for any other
        // value, so kind 1 gives 1 and kind 9 gives 6.
        switch (this.kind) {
            case 0:
                ThumbnailRequest thumbnailRequest = (ThumbnailRequest) this.owner;
                GameCollectionFragment gameCollectionFragment = thumbnailRequest.fragment;
                // The load runs on whatever thread runs this task. requireContext() throws if the
                // fragment is no longer attached, and then nothing is posted.
                Drawable drawable = this.game.loadDrawable(gameCollectionFragment.requireContext());
                // Posting moves the view update back onto the handler's thread; the view is never
                // touched here.
                gameCollectionFragment.uiHandler.post(new ImageFadeInTask(this.view, drawable, this.fitWallpaper, 0));
                return;
            case 1:
                ViewCallback viewCallback = (ViewCallback) this.owner;
                GameCollectionFragment gameCollectionFragment3 = viewCallback.owner;
                Drawable drawable2 = this.game.loadDrawable(gameCollectionFragment3.requireContext());
                gameCollectionFragment3.uiHandler.post(new ImageFadeInTask(this.view, drawable2, this.fitWallpaper, 1));
                return;
            case 2:
                ThumbnailRequest thumbnailRequest2 = (ThumbnailRequest) this.owner;
                GameCollectionFragment gameCollectionFragment5 = thumbnailRequest2.fragment;
                Drawable drawable3 = this.game.loadDrawable(gameCollectionFragment5.requireContext());
                gameCollectionFragment5.uiHandler.post(new ImageFadeInTask(this.view, drawable3, this.fitWallpaper, 2));
                return;
            case 3:
                CarouselLayoutListener carouselListener = (CarouselLayoutListener) this.owner;
                GameCollectionFragment gameCollectionFragment7 = carouselListener.owner;
                Drawable drawable4 = this.game.loadDrawable(gameCollectionFragment7.requireContext());
                gameCollectionFragment7.uiHandler.post(new ImageFadeInTask(this.view, drawable4, this.fitWallpaper, 3));
                return;
            case 4:
                CardLayoutListener cardListener = (CardLayoutListener) this.owner;
                GameCollectionFragment gameCollectionFragment9 = cardListener.owner;
                Drawable drawable5 = this.game.loadDrawable(gameCollectionFragment9.requireContext());
                gameCollectionFragment9.uiHandler.post(new ImageFadeInTask(this.view, drawable5, this.fitWallpaper, 4));
                return;
            case 5:
                ThumbnailRequest thumbnailRequest3 = (ThumbnailRequest) this.owner;
                GameCollectionFragment gameCollectionFragment11 = thumbnailRequest3.fragment;
                Drawable drawable6 = this.game.loadDrawable(gameCollectionFragment11.requireContext());
                gameCollectionFragment11.uiHandler.post(new ImageFadeInTask(this.view, drawable6, this.fitWallpaper, 5));
                return;
            // Reached by kinds 6 and up and by negative values, all treated as a ViewCallback
            // owner.
            default:
                ViewCallback viewCallback2 = (ViewCallback) this.owner;
                GameCollectionFragment gameCollectionFragment13 = viewCallback2.owner;
                Drawable drawable7 = this.game.loadDrawable(gameCollectionFragment13.requireContext());
                gameCollectionFragment13.uiHandler.post(new ImageFadeInTask(this.view, drawable7, this.fitWallpaper, 6));
                return;
        }
    }
}
