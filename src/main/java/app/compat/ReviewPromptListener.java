package app.compat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.data.FeaturePrefs;

/**
 * Records when the review prompt was last answered, then closes the dialog. Built with the
 * activity, it is the "review" button: it also marks the review as done, so the prompt never
 * returns, and asks Play for its in-app review flow, which it launches over the activity once Play
 * has it ready. Without the Play Store the request fails and nothing more happens.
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
            ReviewManager manager = ReviewManagerFactory.create(activity);
            manager.requestReviewFlow().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    manager.launchReviewFlow(activity, task.getResult());
                }
            });
        }
    }
}
