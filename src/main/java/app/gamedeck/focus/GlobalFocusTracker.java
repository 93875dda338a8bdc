package app.gamedeck.focus;

/* out of the build: first-commit code that no job reaches
import android.os.Handler;
import android.os.Looper;
*/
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
/* out of the build: first-commit code that no job reaches

    // Its own main-thread handler, not the focused view, runs each posted reference.
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        ((ImageReference) message.obj).execute();
        return true;
    });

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
*/
}
