/*
 * Lazily creates one shared instance on the first getInstance call, under a class-level lock. That
 * instance is built with kind 0, so its lock is a nested kind-1 instance, which starts a
 * four-thread pool.
 */
package app.concurrent;

import app.gamedeck.async.PlatformHelper;

import java.util.concurrent.Executors;

public final class SharedExecutors extends PlatformHelper {
    public static volatile SharedExecutors INSTANCE;
    // kind 1 holds a plain lock object, any other kind holds a kind-1 instance
    public final Object lock;

    public SharedExecutors(int kind) {
        super(0);
        if (kind == 1) {
            this.lock = new Object();
            Executors.newFixedThreadPool(4, new WorkerThreadFactory());
        } else {
            this.lock = new SharedExecutors(1);
        }
    }

    public static SharedExecutors getInstance() {
        SharedExecutors result = INSTANCE;
        if (result != null)
            return result;

        // The second null check under the class lock lets only the first of several racing callers
        // construct the instance.
        synchronized (SharedExecutors.class) {
            if (INSTANCE == null)
                INSTANCE = new SharedExecutors(0);
        }

        return INSTANCE;
    }
}
