package app.gamedeck.listeners;

import android.content.Context;

/// Deferred callback carrying target, payload, and value for multiple task types.
public final class DeferredTask implements Runnable {

    /// Dispatch discriminator selecting the operation to execute.
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int value;

    /**
     * Generic form: the caller picks kind, and target and payload must fit the casts that run()
     * applies for that kind.
     */
    public DeferredTask(int value, int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                AppearanceFragment host = ((RadioSelectionListener) target).host;
                Context context = host.getContext();
                // The task runs after a delay, so it skips the update if host.getContext() returns null by
                // then. value is a dimension resource id, and payload names the layout whose cover
                // height is set.
                if (context != null) {
                    host.setCoverHeight((String) payload, context.getResources().getDimension(value));
                }
                return;
        }
    }
}
