/*
 * Shows a loaded drawable on a VisualEffectsImageView by making the view visible and cross-fading
 * to the new drawable. DrawableLoadTask posts it to the UI handler after loading. It pairs with
 * VisibilityDetachListener, which hides the view on detach.
 */
package app.gamedeck.callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.gamedeck.components.vfx.VisualEffectsImageView;
import app.gamedeck.purchase.ViewUtils;

/**
 * Runs on the thread of the handler it is posted to, which is where the view may be changed.
 */
public final class ImageFadeInTask implements Runnable {
    /**
     * Does not change behaviour: every branch, including default, does the same two steps.
     */
    public final int kind;
    public final VisualEffectsImageView view;
    /**
     * Handed to crossFadeDrawable unchanged, with no null check here.
     */
    public final Drawable drawable;
    public final boolean fitWallpaper;

    public ImageFadeInTask(VisualEffectsImageView view, Drawable drawable, boolean fitWallpaper, int kind) {
        this.kind = kind;
        this.view = view;
        this.drawable = drawable;
        this.fitWallpaper = fitWallpaper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VisualEffectsImageView visualEffectsImageView;
        switch (this.kind) {
            case 0:
                visualEffectsImageView = this.view;
                // This undoes a GONE set by the detach listener, so the fade is not run on a
                // hidden view.
                visualEffectsImageView.setVisibility(View.VISIBLE);
                // Visibility is set before the fade starts, and every branch passes the same 300.
                ViewUtils.crossFadeDrawable(visualEffectsImageView, this.drawable, this.fitWallpaper, 300);
                return;
            case 1:
                visualEffectsImageView = this.view;
                visualEffectsImageView.setVisibility(View.VISIBLE);
                ViewUtils.crossFadeDrawable(visualEffectsImageView, this.drawable, this.fitWallpaper, 300);
                return;
            case 2:
                visualEffectsImageView = this.view;
                visualEffectsImageView.setVisibility(View.VISIBLE);
                ViewUtils.crossFadeDrawable(visualEffectsImageView, this.drawable, this.fitWallpaper, 300);
                return;
            case 3:
                visualEffectsImageView = this.view;
                visualEffectsImageView.setVisibility(View.VISIBLE);
                ViewUtils.crossFadeDrawable(visualEffectsImageView, this.drawable, this.fitWallpaper, 300);
                return;
            case 4:
                visualEffectsImageView = this.view;
                visualEffectsImageView.setVisibility(View.VISIBLE);
                ViewUtils.crossFadeDrawable(visualEffectsImageView, this.drawable, this.fitWallpaper, 300);
                return;
            case 5:
                visualEffectsImageView = this.view;
                visualEffectsImageView.setVisibility(View.VISIBLE);
                ViewUtils.crossFadeDrawable(visualEffectsImageView, this.drawable, this.fitWallpaper, 300);
                return;
            // Taken by kind 6, which is what DrawableLoadTask forwards for unknown kinds.
            default:
                visualEffectsImageView = this.view;
                visualEffectsImageView.setVisibility(View.VISIBLE);
                ViewUtils.crossFadeDrawable(visualEffectsImageView, this.drawable, this.fitWallpaper, 300);
                return;
        }
    }
}
