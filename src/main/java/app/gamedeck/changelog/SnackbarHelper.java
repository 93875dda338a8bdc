package app.gamedeck.changelog;

/* out of the build: first-commit code that no job reaches
import android.content.Context;
*/
import android.content.res.ColorStateList;
/* out of the build: first-commit code that no job reaches
import android.content.res.TypedArray;
*/
import android.graphics.Color;
/* out of the build: first-commit code that no job reaches
import android.os.DeadObjectException;
import android.os.IInterface;
import android.os.Parcel;
*/
import android.view.LayoutInflater;
import android.view.View;
/* out of the build: first-commit code that no job reaches
import android.view.ViewGroup;
import android.widget.FrameLayout;
*/
import android.widget.TextView;
/* out of the build: first-commit code that no job reaches

import androidx.coordinatorlayout.widget.CoordinatorLayout;
*/

import app.gamedeck.R;

/* out of the build: first-commit code that no job reaches
import api.ApiClient;
import bars.MessageBar;
import bars.MessageBarLayout;
import bars.TransientBar;
*/
import app.gamedeck.callbacks.LibraryTask;
import app.gamedeck.callbacks.MultiTaskRunnable;
/* out of the build: first-commit code that no job reaches
import features.ApiFeature;
import loading.LoadRequest;
import parcels.ParcelHelper;
import requests.OfferPanelCallback;
import service.ServiceClient;
import service.ServiceProxy;
import tasks.PendingTask;
import tasks.TaskSource;
import util.Checks;
import util.ServiceRequest;
*/

import com.google.android.material.snackbar.Snackbar;

/**
 * The progress message bar at the bottom of the main screen (kind 0): a Snackbar that stays up
 * with the item_snackbar text and a close button.
 */
public final class SnackbarHelper {
    /**
     * Always 0: the message bar.
     */
    public final int kind;

    /**
     * Created by getInstance and always of kind 0.
     */
    public static SnackbarHelper instance;
    public final Object holder;
    public final Object target;
    public boolean paused;

    public SnackbarHelper(View view) {
        this.kind = 0;
        this.paused = false;
        // Snackbar.make walks up from the view to a CoordinatorLayout or the content FrameLayout,
        // and throws IllegalArgumentException when there is neither.
        Snackbar bar = Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE);
        this.holder = bar;
        // Black at alpha 0xBF, about 75% opaque.
        bar.getView().setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#BF000000")));
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) bar.getView();
        View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.item_snackbar, null);
        this.target = (TextView) contentView.findViewById(R.id.snackbar_text);
        // The stock children are removed, so only the inflated item_snackbar view is shown.
        snackbarLayout.removeAllViews();
        snackbarLayout.addView(contentView);
        // Closing pauses the bar: it stays hidden until the search queue drains (MultiTaskRunnable
        // clears paused then).
        contentView.findViewById(R.id.close).setOnClickListener(v -> {
            this.paused = true;
            bar.dismiss();
        });
    }

    /**
     * The first view passed creates the instance. A view of another screen (the activity built
     * anew) replaces it, so the bar never stays on a destroyed screen.
     */
    public static synchronized SnackbarHelper getInstance(View view) {
        SnackbarHelper helper;
        synchronized (SnackbarHelper.class) {
            if (instance == null || ((TextView) instance.target).getContext() != view.getContext()) {
                instance = new SnackbarHelper(view);
            }
            helper = instance;
        }
        return helper;
    }

    /**
     * Kind 0 only. The text is set through post on the view's thread. The bar is shown only if it
     * is not already shown and not paused. Any exception is swallowed.
     */
    public final void showMessage(String message) {
        Snackbar messageBar = (Snackbar) this.holder;
        try {
            ((TextView) this.target).post(new LibraryTask(this, 8, message));
            if (!messageBar.isShown() && !this.paused) {
                messageBar.show();
                messageBar.getView().post(new MultiTaskRunnable(19, this));
            }
        } catch (Exception e) {
        }
    }
/* out of the build: first-commit code that no job reaches

*/
    /**
     * Kind 2 only. Null counts as cleared. Both removals always run, and the request is cleared
     * only if it was in either set.
     */
/* out of the build: first-commit code that no job reaches
    public final boolean clearAndRemove(LoadRequest request) {
        if (request == null) {
            return true;
        }
        boolean remove = ((Set) this.holder).remove(request);
        boolean removedPending = ((HashSet) this.target).remove(request);
        boolean cleared = true;
        if (!removedPending && !remove) {
            cleared = false;
        }
        if (cleared) {
            request.clear();
        }
        return cleared;
    }

*/
    /**
     * Kind 3 only. Sends one binder transaction, then completes the task with a null result.
     */
/* out of the build: first-commit code that no job reaches
    public final void invokeService(ApiClient apiClient, TaskSource taskSource) {
        try {
            OfferPanelCallback listenerList = (OfferPanelCallback) ((OfferPanelCallback) this.target).value;
            Objects.requireNonNull(listenerList);
            com.google.android.gms.common.internal.a_2 client = (ServiceClient) apiClient;
            IInterface service;
            synchronized (client.f) {
                if (client.m == 5) {
                    throw new DeadObjectException();
                }
                if (!client.a()) {
                    throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
                }
                service = client.j;
                Checks.checkNotNull(service, "Client is connected but service is null");
            }
            ServiceProxy proxy = (ServiceProxy) service;
            ServiceRequest request = (ServiceRequest) listenerList.value;
            // Recycled in finally even when transact throws.
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(proxy.descriptor);
            // Touches the parcel helper class before the request is written.
            int loadMarker = ParcelHelper.loadMarker;
            // A leading 0 or 1 marks an absent or present request, as Parcelable fields are
            // written.
            if (request == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                request.writeToParcel(parcel, 0);
            }
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed.
                proxy.remote.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            PendingTask task = taskSource.task;
            synchronized (task.lock) {
                // checkNotComplete runs under the lock so the task completes only once. Listeners
                // are flushed outside it.
                task.checkNotComplete();
                task.complete = true;
                task.result = null;
            }
            task.listeners.flush(task);
        } catch (Throwable throwable) {
            // Lets checked exceptions such as DeadObjectException propagate unwrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public final String toString() {
        // Only kind 2 reports the request count and paused state.
        switch (this.kind) {
            case 2:
                return super.toString() + "{numRequests=" + ((Set) this.holder).size() + ", isPaused=" + this.paused + "}";
            default:
                return super.toString();

        }
    }

    // Rethrows checked exceptions from the binder call without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
*/
}
