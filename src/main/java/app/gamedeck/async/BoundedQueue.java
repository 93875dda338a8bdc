package app.gamedeck.async;

/* out of the build: first-commit code that no job reaches
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import actions.ViewTransformer;
import bytes.ByteArrayResource;
import dialog.AppDialog;
import dialog.DialogBuilder;
import dialog.DialogController;
import dialog.ItemClickListener;
import dialog.SimpleListAdapter;
import keys.DialogKeyListener;
import model.SizeSpec;
import options.LoadOptions;
import resource.ImageReference;
import app.transform.ResourceTransformation;
import util.Checks;

import com.google.android.gms.internal.play_billing.I1_2;
import com.google.android.gms.internal.play_billing.e_2;
import com.google.android.gms.internal.play_billing.f;
import com.google.android.gms.internal.play_billing.g;
import com.google.android.gms.internal.play_billing.j_2;
import com.google.android.gms.internal.play_billing.s_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
*/
import java.util.ArrayDeque;
/* out of the build: first-commit code that no job reaches
import java.util.ArrayList;
import java.util.Collections;
*/

/**
 * Helper whose behaviour is selected by {@code kind}; {@code limit} and
 * {@code target} are interpreted per kind.
 */
public final class BoundedQueue {

    /**
     * limit is the deque capacity for kind 1.
     */
    public final int kind;
    public final int limit;
    public final Object target;

    @Override
    public String toString() {
        switch (kind) {
            case 1: {
                return ((ArrayDeque) target).toString();
            }
            default: return super.toString();
        }
    }

    /**
     * Kind 1 is a deque that offerBounded keeps to at most n items, for n of at least 1.
     */
    public BoundedQueue(int n) {
        this.kind = 1;
        this.limit = n;
        this.target = new ArrayDeque<>(n);
/* out of the build: first-commit code that no job reaches
    }

    public BoundedQueue(int kind, byte marker) {
        this.kind = kind;
        switch (kind) {
            // Kind 5 sets up JPEG at quality 100 for transform. Every other kind gets limit 1 and
            // a one-element list holding null.
            case 5: {
                // Bitmaps are compressed to JPEG at full quality.
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                this.target = format;
                this.limit = 100;
                return;
            }
            default:
                this.limit = 1;
                this.target = Collections.singletonList(null);
                return;
        }
*/
    }

    /**
     * Only valid for kind 1. When the deque is full, the oldest item is dropped first: with limit
     * 3 holding a, b, c, offering d leaves b, c, d.
     */
    public void offerBounded(Object item) {
        ArrayDeque deque = (ArrayDeque) target;
        if (deque.size() == limit) {
            deque.poll();
        }
        deque.offer(item);
    }
/* out of the build: first-commit code that no job reaches

    @Override
    public boolean onSheetClick(View view) {
        ((BottomSheetBehavior) target).C(limit);
        // The click is always reported as handled.
        return true;
    }

    @Override
    public ImageReference transform(ImageReference source, LoadOptions options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ((Bitmap) source.get()).compress((Bitmap.CompressFormat) target, limit, stream);
        source.release();
        return new ByteArrayResource(stream.toByteArray());
    }

    public AppDialog createDialog() {
        DialogBuilder builder = (DialogBuilder) target;
        AppDialog dialog = new AppDialog(builder.context, limit);
        View customView = builder.customView;
        DialogController controller = dialog.controller;
        // A custom view replaces title and icon, which are applied only without one. Their views
        // are updated only if they already exist.
        if (customView != null) {
            controller.customView = customView;
        } else {
            CharSequence title = builder.title;
            if (title != null) {
                controller.title = title;
                TextView titleView = controller.titleView;
                if (titleView != null) titleView.setText(title);
            }
            Drawable icon = builder.icon;
            if (icon != null) {
                controller.icon = icon;
                ImageView iconView = controller.iconView;
                if (iconView != null) {
                    iconView.setVisibility(0);
                    controller.iconView.setImageDrawable(icon);
                }
            }
        }
        if (builder.adapter != null) {
            AlertController$RecycleListView listView = (AlertController$RecycleListView)
                    builder.inflater.inflate(controller.listLayout, null);
            // checked selects checkedLayout and single-choice mode; otherwise the multi-choice
            // layout is used.
            int resId = builder.checked ? controller.checkedLayout : controller.multiChoiceLayout;
            Object list = builder.adapter;
            controller.adapter = list == null
                    ? new SimpleListAdapter(builder.context, resId, android.R.id.text1, null)
                    : (ListAdapter) list;
            controller.checkedItem = builder.checkedItem;
            if (builder.onClickListener != null) {
                listView.setOnItemClickListener(new ItemClickListener(builder, controller));
            }
            if (builder.checked) listView.setChoiceMode(1);
            controller.listView = listView;
        }
        // Whatever the builder holds, the dialog is always cancelable and its cancel and dismiss
        // listeners are cleared. Only the key listener is copied over.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogKeyListener keyListener = builder.onKeyListener;
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }

    public String fetchBillingOverride(I1_2 listener) {
        BillingClient client = (BillingClient) target;
        int limit = this.limit;
        String method;
        try {
            // throw null raises a NullPointerException, so a missing service goes through the same
            // catch as a failed call.
            if (client.service == null) {
                throw null;
            }
            j_2 service = client.service;
            String pkg = client.context.getPackageName();
            // limit picks the method name. Any value outside 2 to 6 asks for
            // QUERY_PRODUCT_DETAILS_ASYNC.
            switch (limit) {
                case 2: method = "LAUNCH_BILLING_FLOW"; break;
                case 3: method = "ACKNOWLEDGE_PURCHASE"; break;
                case 4: method = "CONSUME_ASYNC"; break;
                case 5: method = "IS_FEATURE_SUPPORTED"; break;
                case 6: method = "START_CONNECTION"; break;
                default: method = "QUERY_PRODUCT_DETAILS_ASYNC"; break;
            }
            BillingOverrideBinder callback = new BillingOverrideBinder(listener);
            e_2 stub = (g) service;
            Parcel data = stub.a();
            data.writeString(pkg);
            data.writeString(method);
            int i = f.a;
            data.writeStrongBinder(callback);
            try {
                // Flag 1 makes this a one-way call, so no reply parcel is read. data is recycled
                // even if transact throws.
                stub.b.transact(1, data, null, 1);
            } finally {
                data.recycle();
            }
        } catch (Exception e) {
            client.reportError(95, 28, BillingResults.serviceError);
            s_2.i("BillingClientTesting",
                    "An error occurred while retrieving billing override.", e);
            listener.a(0);
        }
        // The same fixed name is returned on success and on failure.
        return "billingOverrideService.getBillingOverride";
    }
*/
}
