package layout;

import android.view.ViewTreeObserver;

import app.gamedeck.components.basic.SkeletonCardView;

/**
 * Starts the shimmer once the card has been laid out (its width sets the band's travel), then
 * removes itself.
 */
public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final SkeletonCardView view;

    public LayoutReadyListener(int kind, SkeletonCardView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        view.startShimmer();
    }
}
