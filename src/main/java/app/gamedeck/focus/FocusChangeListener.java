package app.gamedeck.focus;

import android.view.View;
import android.view.ViewTreeObserver;

public final class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final GlobalFocusTracker tracker;

    public FocusChangeListener(GlobalFocusTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Stores the newly focused view in the tracker's focusedView field, replacing its previous value;
     * oldFocus is not used.
     */
    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        GlobalFocusTracker tracker = this.tracker;
        tracker.getClass();
        tracker.focusedView = newFocus;
    }
}
