package app.gamedeck.ui;

import android.content.Context;

import app.gamedeck.callbacks.MultiTaskRunnable;

/**
 * The app-wide artwork download queue. Requests are handled one at a time by a worker thread,
 * which is started with the first request.
 */
public final class DownloadQueue {
    private static DownloadQueue instance;

    public final RequestWorker worker;
    private Thread thread;

    private DownloadQueue(Context context) {
        this.worker = new RequestWorker(context.getApplicationContext());
    }

    public static synchronized DownloadQueue getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadQueue(context);
        }
        return instance;
    }

    public synchronized void enqueue(FeedRequest request) {
        worker.queue.offer(request);
        if (thread == null || !thread.isAlive()) {
            worker.running = true;
            thread = new Thread(new MultiTaskRunnable(5, worker), "artwork-downloader");
            thread.setDaemon(true);
            thread.start();
        }
    }
}
