package app.gamedeck.focus;

import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

public final class GlobalFocusTracker {
    public static GlobalFocusTracker instance;
    public boolean busy;
    public Object focusedView;

    /**
     * Creates the tracker once, with double-checked locking, and hooks it to this activity's decor
     * view. Later calls ignore the context.
     */
    public static GlobalFocusTracker getInstance(FragmentActivity context) {
        if (instance == null) {
            synchronized (GlobalFocusTracker.class) {
                if (instance == null) {
                    GlobalFocusTracker tracker = new GlobalFocusTracker();
                    tracker.busy = false;
                    ViewTreeObserver observer = context.getWindow().getDecorView().getViewTreeObserver();
                    observer.addOnGlobalFocusChangeListener(new FocusChangeListener(tracker));
                    instance = tracker;
                }
            }
        }
        return instance;
    }
}
