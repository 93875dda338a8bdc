package app.gamedeck.callbacks;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.gamedeck.MainActivity;
import app.gamedeck.WelcomeActivity;
import app.gamedeck.components.vfx.VisualEffectsImageView;
import app.gamedeck.animation.PostedViewAction;
/* out of the build: first-commit code that no job reaches
import app.gamedeck.async.PlatformHelper;
import app.gamedeck.emoji.EmojiLoader;
*/
import app.gamedeck.model.GameEntry;
/* out of the build: first-commit code that no job reaches
import app.gamedeck.providers.GameListProvider;
*/
import app.gamedeck.purchase.ViewUtils;
import app.gamedeck.ui.ViewCallbackHolder;
/* out of the build: first-commit code that no job reaches
import backends.TransportBackend;
import delivery.DeliveryBackend;
import encoding.EventSerializer;
import persistence.EventStore;
import scheduling.EventScheduler;
import scheduling.PersistEventTask;
import transport.TransportContext;
import transport.TransportEvent;
*/

/* out of the build: first-commit code that no job reaches
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;
*/

// Mode 0 loads a card drawable, any other mode continues from the welcome screen.
public final class DeferredTask implements Runnable {
    /**
     * The types of arg1-arg3 depend on mode, and each case casts them.
     */
    public final int mode;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public DeferredTask(Object arg1, Object arg2, Object arg3, int mode) {
        this.mode = mode;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Always builds a mode 2 task. The serializer is not stored.
     */
/* out of the build: first-commit code that no job reaches
    public DeferredTask(EventScheduler bus, TransportContext event, EventSerializer serializer, TransportEvent payload) {
        this.mode = 2;
        this.arg1 = bus;
        this.arg2 = event;
        this.arg3 = payload;
    }

*/
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // loadDrawable runs on the executing thread. The result is handed to the view
                // through uiHandler.
                Drawable drawable = ((GameEntry) arg2).loadDrawable(((ListLayoutListener) arg1).owner.requireContext());
                ((ListLayoutListener) arg1).owner.uiHandler.post(new LibraryTask((VisualEffectsImageView) arg3, 2, drawable));
/* out of the build: first-commit code that no job reaches
                return;
            }
            case 1: {
                EmojiLoader emojiCompat = (EmojiLoader) arg1;
                PlatformHelper helper = (PlatformHelper) arg2;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) arg3;

                // Any Throwable, including a missing font provider, goes to helper.onFailed. The
                // executor is then shut down, so it accepts no further tasks.
                try {
                    androidx.emoji2.text.f provider = GameListProvider.find(emojiCompat.context);
                    if (provider == null) throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    androidx.emoji2.text.p_2 loader = (androidx.emoji2.text.p_2) provider.b;
                    synchronized (loader.j) {
                        loader.l = executor;
                    }
                    androidx.emoji2.text.i_2 compat = (androidx.emoji2.text.i_2) provider.b;
                    compat.a(new androidx.emoji2.text.k_2(helper, executor));
                } catch (Throwable t) {
                    helper.onFailed(t);
                    executor.shutdown();
                }
                return;
            }
            case 2: {
                EventScheduler bus = (EventScheduler) arg1;
                TransportContext event = (TransportContext) arg2;
                String backendId = event.backendName;

                TransportEvent payload = (TransportEvent) arg3;

                Logger logger = EventScheduler.logger;
                try {
                    TransportBackend factory = bus.backendRegistry.get(backendId);
                    // An unregistered backend only logs a warning. The event is dropped and
                    // nothing is persisted.
                    if (factory == null) {
                        String errorMessage = "Transport backend '" + backendId + "' is not registered";
                        logger.warning(errorMessage);
                        // Created but neither thrown nor passed on
                        new IllegalArgumentException(errorMessage);
                        return;
                    }

                    // The cast requires every registered backend to be a DeliveryBackend. The
                    // decorated payload, not the original, is what gets persisted, inside the
                    // guard's critical section.
                    TransportEvent encodedPayload = ((DeliveryBackend) factory).decorate(payload);
                    ((EventStore) bus.guard).runCriticalSection(new PersistEventTask(bus, event, encodedPayload, 0));
                } catch (Exception error) {
                    // Failures are only logged, so the caller never learns that scheduling failed.
                    logger.warning("Error scheduling event " + error.getMessage());
                }
*/
                return;
            }
            default: {
                ViewCallbackHolder holder = (ViewCallbackHolder) arg1;
                View view1 = (View) arg2;
                View view2 = (View) arg3;

                WelcomeActivity activity = (WelcomeActivity) holder.owner;

                // When allowed, MainActivity opens and this activity finishes, so Back does not
                // return to it. Otherwise both views get posted actions, but only if neither is
                // null.
                boolean allowed = ViewUtils.checkAllowed(activity.getApplicationContext());
                if (allowed) {
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    activity.startActivity(mainIntent);
                    activity.finish();
                } else if (view1 != null && view2 != null) {
                    view1.post(new PostedViewAction(view1, 1));
                    view2.post(new PostedViewAction(view2, 2));
                }
            }
        }
    }
}
