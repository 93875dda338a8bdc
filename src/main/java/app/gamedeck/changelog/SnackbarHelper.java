package app.gamedeck.changelog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.DeadObjectException;
import android.os.IInterface;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.gamedeck.R;

import api.ApiClient;
import bars.MessageBar;
import bars.MessageBarLayout;
import bars.TransientBar;
import app.gamedeck.callbacks.LibraryTask;
import app.gamedeck.callbacks.MultiTaskRunnable;
import features.ApiFeature;
import loading.LoadRequest;
import parcels.ParcelHelper;
import requests.RequestListenerList;
import service.ServiceClient;
import service.ServiceProxy;
import tasks.PendingTask;
import tasks.TaskSource;
import util.Checks;
import util.ServiceRequest;

import com.google.android.material.datepicker.k_2;
import com.google.android.material.snackbar.Snackbar$SnackbarLayout;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Shared holder whose fields are used differently depending on kind:
 * 0 shows a message bar, 1 holds a lock with a list,
 * 2 tracks requests, 3 holds a listener list with features.
 */
public final class SnackbarHelper {
    /**
     * Records which constructor filled the fields, and so how holder and target must be cast. A
     * method used with the wrong kind fails with ClassCastException.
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
        int[] styleAttrs = MessageBar.BUTTON_STYLE_ATTRS;
        ViewGroup viewGroup = null;
        View view2 = view;
        // Walks up from the view. A CoordinatorLayout, or a FrameLayout with the id below, ends
        // the search. Any other FrameLayout is remembered and the walk continues, so the outermost
        // one wins.
        do {
            if ((view2 instanceof CoordinatorLayout)) {
                viewGroup = (ViewGroup) view2;
                break;
            } else if (view2 instanceof FrameLayout) {
                if (view2.getId() == 16908290) {
                    viewGroup = (ViewGroup) view2;
                    break;
                } else {
                    viewGroup = (ViewGroup) view2;
                }
            }
            // Stops once a parent is not a View.
            view2 = view2 != null ? view2.getParent() instanceof View ? (View) view2.getParent() : null : null;
        } while (view2 != null);
        if (viewGroup != null) {
            Context context = viewGroup.getContext();
            LayoutInflater from = LayoutInflater.from(context);
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(MessageBar.BUTTON_STYLE_ATTRS);
            // -1 marks a missing style attribute. If either is missing, the first layout is
            // inflated.
            int resourceId = obtainStyledAttributes.getResourceId(0, -1);
            int resourceId2 = obtainStyledAttributes.getResourceId(1, -1);
            // Both ids must be read first, because the TypedArray cannot be used after recycle.
            obtainStyledAttributes.recycle();
            SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) from.inflate((resourceId == -1 || resourceId2 == -1) ? 2131492901 : 2131493007, viewGroup, false);
            TransientBar bar = new MessageBar(context, viewGroup, snackbarContentLayout, snackbarContentLayout);
            MessageBarLayout barLayout = bar.view;
            ((SnackbarContentLayout) barLayout.getChildAt(0)).getMessageView().setText("");
            bar.duration = -2;
            this.holder = bar;
            // Black at alpha 0xBF, about 75% opaque.
            barLayout.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#BF000000")));
            Snackbar$SnackbarLayout snackbarLayout = (Snackbar$SnackbarLayout) barLayout;
            View inflate = LayoutInflater.from(view.getContext()).inflate(R.layout.item_snackbar, null);
            this.target = (TextView) inflate.findViewById(R.id.snackbar_text);
            // The stock children are removed, so only the inflated item_snackbar view is shown.
            snackbarLayout.removeAllViews();
            snackbarLayout.addView(inflate);
            inflate.findViewById(R.id.close).setOnClickListener(new k_2(4, this));
            return;
        }
        // Reached when neither the view nor any ancestor is a CoordinatorLayout or FrameLayout.
        throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
    }

    /**
     * Kind 2. The request set holds its keys weakly, while target keeps strong references.
     */
    public SnackbarHelper() {
        this.kind = 2;
        this.holder = Collections.newSetFromMap(new WeakHashMap<>());
        this.target = new HashSet();
    }

    /**
     * Kind 3. paused is true only when features is non-null and enabled is set.
     */
    public SnackbarHelper(RequestListenerList requestListenerList, ApiFeature[] features, boolean enabled) {
        this.kind = 3;
        this.target = requestListenerList;
        this.holder = features;
        this.paused = features != null && enabled;
    }

    /**
     * Kind 1. Both arguments are ignored: holder is a fresh lock object and target an empty list.
     */
    public SnackbarHelper(androidx.activity.j_2 component, androidx.activity.d_2 action) {
        this.kind = 1;
        this.holder = new Object();
        this.target = new ArrayList<>();
    }

    /**
     * The first view passed creates the instance. Later views are ignored.
     */
    public static synchronized SnackbarHelper getInstance(View view) {
        SnackbarHelper helper;
        synchronized (SnackbarHelper.class) {
            if (instance == null) {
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
        MessageBar messageBar = (MessageBar) this.holder;
        try {
            ((TextView) this.target).post(new LibraryTask(this, 8, message));
            if (!messageBar.isShown() && !this.paused) {
                messageBar.show();
                messageBar.view.post(new MultiTaskRunnable(19, this));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Kind 2 only. Null counts as cleared. Both removals always run, and the request is cleared
     * only if it was in either set.
     */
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

    /**
     * Kind 3 only. Sends one binder transaction, then completes the task with a null result.
     */
    public final void invokeService(ApiClient apiClient, TaskSource taskSource) {
        try {
            RequestListenerList listenerList = (RequestListenerList) ((RequestListenerList) this.target).value;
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
}
