package app.gamedeck.focus;

import android.os.Handler;
import android.view.ViewTreeObserver;

import app.base.BaseActivity;
import images.ImageReference;

public final class GlobalFocusTracker {
    public static GlobalFocusTracker instance;
    public boolean busy;
    public Object handler;

    /**
     * Creates the tracker once, with double-checked locking, and hooks it to this activity's decor
     * view. Later calls ignore the context.
     */
    public static GlobalFocusTracker getInstance(BaseActivity context) {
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

    // Runs the reference right away unless a run is in progress or posting was requested.
    public synchronized void runOrPost(ImageReference ref, boolean post) {
        if (busy || post) {
            ((Handler) handler).obtainMessage(1, ref).sendToTarget();
        } else {
            // Because the method is synchronized and reentrant, a nested call made from inside
            // execute sees busy as true and posts instead of recursing.
            busy = true;
            ref.execute();
            busy = false;
        }
    }
}
