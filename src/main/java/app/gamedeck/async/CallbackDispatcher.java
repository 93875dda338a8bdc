/*
 * Hands one argument to the payload chosen by kind: kind 0 passes a purchase with a wrapped empty
 * list to a product cache callback, 1 forwards a purchase to a listener, 2 forwards a task result
 * to a color sink, and any other kind notifies the callbacks pending in TaskCache under the
 * payload key.
 */
package app.gamedeck.async;

import callbacks.Listener;
import app.data.ColorSink;
import app.data.TypedWrapper;
import pool.Callback;
import app.gamedeck.purchase.ProductCacheCallback;
import tasks.TaskCache;
import tasks.TaskResult;

import java.util.ArrayList;

/**
 * Callback whose behaviour is selected by {@code kind}.
 */
public final class CallbackDispatcher implements Callback {

    public final int kind;
    public final Object payload;

    public CallbackDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(Object arg) {
        switch (kind) {
            case 0: {
                final Purchase purchase = (Purchase) arg;
                ArrayList list = new ArrayList();
                new ArrayList();
                TypedWrapper wrapper = new TypedWrapper(5, list);
                ((ProductCacheCallback) payload).onProductsLoaded(purchase, wrapper);
                break;
            }
            case 1: {
                ((Listener) payload).onPurchase((Purchase) arg);
                break;
            }
            case 2: {
                Object response = (TaskResult) arg;
                if (response == null) {
                    // A null result becomes TaskResult(-3), so the sink is always given a non-null
                    // result.
                    response = new TaskResult(-3);
                }
                ((ColorSink) payload).deliver((TaskResult) response);
                break;
            }
            default: {
                Object result = (TaskResult) arg;
                ArrayList callbacks;
                // Lookup and removal share the lock, so only one accept for a key takes the list;
                // a later one for the same key finds nothing and returns.
                synchronized (TaskCache.lock) {
                    callbacks = (ArrayList) TaskCache.pending.get((String) payload);
                    if (callbacks == null) {
                        return;
                    }
                    TaskCache.pending.remove((String) payload);
                }
                // Pending callbacks are notified outside the lock.
                for (int i = 0; i < callbacks.size(); i++) {
                    ((Callback) callbacks.get(i)).accept(result);
                }
                break;
            }
        }
    }
}
