package app.gamedeck.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.gamedeck.WelcomeActivity;
import app.gamedeck.callbacks.DeferredTask;
import app.gamedeck.callbacks.LibraryTask;
import app.gamedeck.callbacks.TaskRunnable;
/* out of the build: first-commit code that no job reaches
import factory.InstanceFactory;
import app.gamedeck.purchase.KeysetData;
*/
import app.search.SearchCallback;

import java.util.ArrayList;
/* out of the build: first-commit code that no job reaches
import java.util.concurrent.Executor;
*/

/**
 * Untyped slots whose meaning depends on which constructor ran. Each method casts them and
 * works only with its matching constructor. owner is the screen, messageView its status text.
 */
public final class ViewCallbackHolder implements SearchCallback {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object messageView;
    public final Object owner;

    public ViewCallbackHolder(GameDeckSettingsFragment fragment, View checkButton, ProgressBar progress, View statusView, TextView messageView) {
        this.owner = fragment;
        this.first = checkButton;
        this.third = progress;
        this.second = statusView;
        this.messageView = messageView;
    }

    /**
     * Slot order differs from the settings constructor: firstScanView goes to second and menuView to third.
     */
    public ViewCallbackHolder(WelcomeActivity activity, TextView messageView, View miniMenuView, View firstScanView, View menuView) {
        this.owner = activity;
        this.messageView = messageView;
        this.first = miniMenuView;
        this.second = firstScanView;
        this.third = menuView;
    }

    /**
     * Requires the welcome constructor. Both tasks go to the main looper: LibraryTask after 2 s
     * with messageView and first, DeferredTask after 3 s with second and third.
     */
    public void scheduleTasks() {
        Handler handler = new Handler(Looper.getMainLooper());
        TextView textView = (TextView) this.messageView;
        View view = (View) this.first;
        handler.postDelayed(new LibraryTask(textView, 7, view), 2000L);

        Handler handler2 = new Handler(Looper.getMainLooper());
        View view2 = (View) this.second;
        View view3 = (View) this.third;
        handler2.postDelayed(new DeferredTask(this, view2, view3, 3), 3000L);
/* out of the build: first-commit code that no job reaches
    }

    @Override
    public Object get() {
        // Only valid with the InstanceSource constructor. Sources are queried on every call, so
        // each get builds a new TaskScheduler.
        Executor executor = (Executor) ((supply.InstanceSource) this.first).get();
        backend.BackendSet backends = (backend.BackendSet) ((supply.InstanceSource) this.second).get();
        scheduling.WorkScheduler workScheduler = (scheduling.WorkScheduler) ((KeysetData) this.third).get();
        events.EventStorage eventStore = (events.EventStorage) ((supply.InstanceSource) this.fourth).get();
        sync.SyncGuard guard = (sync.SyncGuard) ((supply.InstanceSource) this.fifth).get();
        return new scheduler.TaskScheduler(executor, backends, workScheduler, eventStore, guard);
    }

    public ViewCallbackHolder(supply.InstanceSource executorSource, supply.InstanceSource backendSource, KeysetData keysetData, supply.InstanceSource storeSource, supply.InstanceSource guardSource) {
        this.first = executorSource;
        this.second = backendSource;
        this.third = keysetData;
        this.fourth = storeSource;
        this.fifth = guardSource;
*/
    }

    /**
     * Results can arrive off the UI thread; posting through the first view moves the follow-up
     * onto it.
     */
    @Override
    public void onResults(ArrayList text) {
        ((View) this.first).post(new TaskRunnable(17, this));
    }

    @Override
    public void onError(int i) {
        ((View) this.first).post(new errors.ErrorRunnable(i, 1, this));
    }
}
