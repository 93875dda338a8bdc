/*
 * Ties CenterGlowDrawListener to the recycler's time in the window. On attach it registers the
 * draw listener held in owner.delegate on the recycler's ViewTreeObserver. On detach it removes
 * that listener and posts a TaskRunnable to glowView.
 */
package app.gamedeck.covercarousel;

import app.data.TypedWrapper;
import app.gamedeck.callbacks.TaskRunnable;

import android.view.View;
import android.view.ViewTreeObserver;

import app.gamedeck.components.basic.CustomRecyclerView;
import app.gamedeck.components.basic.NeonGlowView;

public final class GlowAttachListener implements View.OnAttachStateChangeListener {
    public final TypedWrapper owner;
    public final CustomRecyclerView recyclerView;
    public final NeonGlowView glowView;

    public GlowAttachListener(TypedWrapper typedWrapper, CustomRecyclerView customRecyclerView, NeonGlowView neonGlowView) {
        this.owner = typedWrapper;
        this.recyclerView = customRecyclerView;
        this.glowView = neonGlowView;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // owner.delegate must be a CenterGlowDrawListener, or the cast throws ClassCastException.
        this.recyclerView.getViewTreeObserver().addOnDrawListener((CenterGlowDrawListener) this.owner.delegate);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        ViewTreeObserver viewTreeObserver = this.recyclerView.getViewTreeObserver();
        // Removing from an observer that is no longer alive throws IllegalStateException, so a
        // dead observer is skipped.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnDrawListener((CenterGlowDrawListener) this.owner.delegate);
        }
        this.glowView.post(new TaskRunnable(22, this));
    }
}
