/*
 * Starts loading the game currently selected in a KeyboardCarouselAdapter. It optionally shows the
 * fragment's placeholder and queues a DrawableLoadTask on the fragment's background executor. The
 * task receives this request as its owner and reads its fragment field back. Its kind must
 * therefore be one that DrawableLoadTask casts to ThumbnailRequest, and dispatch() only forwards
 * 0, 2 or 5.
 */
package app.gamedeck.callbacks;

import android.view.View;

import app.gamedeck.components.vfx.VisualEffectsImageView;
import app.gamedeck.keyboardcarousel.KeyboardCarouselAdapter;
import app.gamedeck.model.GameEntry;

public final class ThumbnailRequest {
    /**
     * Maps to the DrawableLoadTask kind: 0 gives 0, 1 gives 2, and any other value gives 5.
     */
    public final int kind;
    public final KeyboardCarouselAdapter source;
    public final GameCollectionFragment fragment;
    public final VisualEffectsImageView view;
    /**
     * When true, the placeholder is made visible before loading. It is not hidden again here.
     */
    public final boolean showProgress;
    /**
     * When false, dispatch only affects the placeholder and no image is loaded.
     */
    public final boolean loadImage;
    public final boolean fitWallpaper;

    public ThumbnailRequest(GameCollectionFragment fragment, KeyboardCarouselAdapter source, boolean showProgress, boolean loadImage, VisualEffectsImageView view, boolean fitWallpaper, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.source = source;
        this.showProgress = showProgress;
        this.loadImage = loadImage;
        this.view = view;
        this.fitWallpaper = fitWallpaper;
    }

    public final void dispatch() {
        switch (this.kind) {
            case 0:
                // With no selection nothing happens at all, not even the placeholder.
                GameEntry selected = this.source.getSelected();
                if (selected != null) {
                    if (this.showProgress) {
                        View view = this.fragment.placeholderView;
                        // A missing placeholder view is skipped, and loading still goes ahead.
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                    if (this.loadImage) {
                        // Passing this as owner lets the task reach the fragment for the context
                        // and the UI handler.
                        this.fragment.backgroundExecutor.execute(new DrawableLoadTask(this, selected, this.view, this.fitWallpaper, 0));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                GameEntry selected2 = this.source.getSelected();
                if (selected2 != null) {
                    if (this.showProgress) {
                        View view2 = this.fragment.placeholderView;
                        if (view2 != null) {
                            view2.setVisibility(View.VISIBLE);
                        }
                    }
                    if (this.loadImage) {
                        // Kind 1 forwards 2, another kind that DrawableLoadTask treats as a
                        // ThumbnailRequest owner.
                        this.fragment.backgroundExecutor.execute(new DrawableLoadTask(this, selected2, this.view, this.fitWallpaper, 2));
                        return;
                    }
                    return;
                }
                return;
            default:
                GameEntry selected3 = this.source.getSelected();
                if (selected3 != null) {
                    if (this.showProgress) {
                        View view3 = this.fragment.placeholderView;
                        if (view3 != null) {
                            view3.setVisibility(View.VISIBLE);
                        }
                    }
                    if (this.loadImage) {
                        // Any other kind forwards 5, again a ThumbnailRequest kind in
                        // DrawableLoadTask.
                        this.fragment.backgroundExecutor.execute(new DrawableLoadTask(this, selected3, this.view, this.fitWallpaper, 5));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
