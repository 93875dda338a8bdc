package app.compat;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.data.FeaturePrefs;

/**
 * Records when the review prompt was last answered, then closes the dialog.
 */
public final class ReviewPromptListener implements View.OnClickListener {

    public final Context context;
    public final Dialog dialog;
    public final FeaturePrefs preferences;

    public ReviewPromptListener(FeaturePrefs preferences, Context context, Dialog dialog) {
        this.preferences = preferences;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Stored as epoch milliseconds.
        preferences.putLong(context, "app_review_last_time_ask_for_review", System.currentTimeMillis());
        dialog.dismiss();
    }
}
