package app.gamedeck.ui;

import android.content.Context;

import dock.DockCallback;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * State of the artwork download thread (MultiTaskRunnable kind 5): the pending requests, the run
 * flag, the dock used to show progress (null when no activity has attached one) and the app context.
 */
public final class RequestWorker {
    public final LinkedBlockingQueue<FeedRequest> queue = new LinkedBlockingQueue<>();
    public volatile boolean running;
    public volatile DockCallback dock;
    public final Context context;

    public RequestWorker(Context context) {
        this.context = context;
    }
}
