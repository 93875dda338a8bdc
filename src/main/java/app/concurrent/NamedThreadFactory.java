/*
 * Builds WorkerThreads whose task wraps each runnable with this factory. Each thread is named from
 * the factory's name plus a per-factory counter.
 */
package app.concurrent;

import com.google.android.gms.internal.play_billing.W_2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadPriority priority;
    public final String name;
    public final ThreadPolicy policy;
    public final boolean strict;
    public final AtomicInteger threadNumber = new AtomicInteger();

    public NamedThreadFactory(
            ThreadPriority threadPriority, String name, boolean strict) {
        this.priority = threadPriority;
        this.name = name;
        this.policy = ThreadPolicy.DEFAULT;
        this.strict = strict;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        W_2 task = new W_2(13, this, runnable, false);
        // Throws NullPointerException if the factory was built with a null priority. The value is
        // not otherwise read here.
        this.priority.getClass();
        WorkerThread workerThread = new WorkerThread(task);
        // The counter starts at 0 and getAndIncrement is atomic, so concurrent calls get distinct
        // names. With name "source", the names are "glide-source-thread-0", then "-1", and so on.
        workerThread.setName("glide-" + this.name + "-thread-" + this.threadNumber.getAndIncrement());
        return workerThread;
    }
}
