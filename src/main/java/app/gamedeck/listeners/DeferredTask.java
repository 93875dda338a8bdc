package app.gamedeck.listeners;

import android.content.Context;
/* out of the build: first-commit code that no job reaches
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.Serializable;
*/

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

    /**
     * Always kind 4, which run() handles in its default branch; the view is stored as payload and
     * the typeface as target.
     */
/* out of the build: first-commit code that no job reaches
    public DeferredTask(TextView view, Typeface face, int style) {
        this.kind = 4;
        this.payload = view;
        this.target = face;
        this.value = style;
    }

*/
    /**
     * code becomes kind, so it must be 2 or 3 for run() to treat target as the dispatcher.
     */
/* out of the build: first-commit code that no job reaches
    public DeferredTask(androidx.activity.g dispatcher, int intentType, Object data, int code) {
        this.kind = code;
        this.target = dispatcher;
        this.value = intentType;
        this.payload = data;
    }

*/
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
/* out of the build: first-commit code that no job reaches
            case 1:
                ((BottomSheetBehavior) target).F((View) payload, value, false);
                return;
            case 2:
                androidx.activity.result.g dispatcher = (androidx.activity.g) target;
                Serializable result = (Serializable) ((X.a_2) payload).g;
                String sentinel = (String) dispatcher.a.get(value);
                if (sentinel != null) {
                    androidx.activity.result.e_2 registration = (androidx.activity.result.e_2) dispatcher.e.get(sentinel);
                    // With no entry in e, the key is removed from g and the result is kept in f.
                    // Otherwise the callback fires only if the key was still in d.
                    if (registration == null) {
                        dispatcher.g.remove(sentinel);
                        dispatcher.f.put(sentinel, result);
                    } else {
                        androidx.activity.result.b_2 callback = registration.a;
                        if (dispatcher.d.remove(sentinel)) {
                            callback.a(result);
                        }
                    }
                }
                return;
            case 3:
                androidx.activity.result.g fallback = (androidx.activity.g) target;
                Intent request = new Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                                (IntentSender.SendIntentException) payload);
                // Result code 0 equals Activity.RESULT_CANCELED, and the exception is carried as
                // the extra.
                fallback.a(value, 0, request);
                return;
            default:
                ((TextView) payload).setTypeface((Typeface) target, value);
*/
        }
    }
}
