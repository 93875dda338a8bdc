package app.compat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.data.FeaturePrefs;

/**
 * Records when the review prompt was last answered, then closes the dialog. Built with the
 * activity, it is the "review" button: it also marks the review as done, so the prompt never
 * returns, and opens the app's store page.
 */
public final class ReviewPromptListener implements View.OnClickListener {

    public final Context context;
    public final Dialog dialog;
    public final FeaturePrefs preferences;
    public final Activity activity;

    public ReviewPromptListener(FeaturePrefs preferences, Context context, Dialog dialog) {
        this.preferences = preferences;
        this.context = context;
        this.dialog = dialog;
        this.activity = null;
    }

    public ReviewPromptListener(FeaturePrefs preferences, Context context, Activity activity, Dialog dialog) {
        this.preferences = preferences;
        this.context = context;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Stored as epoch milliseconds.
        preferences.putLong(context, "app_review_last_time_ask_for_review", System.currentTimeMillis());
        dialog.dismiss();
        if (activity != null) {
            preferences.putBoolean(context, "gamedeck_item_freeware", "app_review_has_review_done", true);
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
