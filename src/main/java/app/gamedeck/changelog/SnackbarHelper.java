package app.gamedeck.changelog;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.gamedeck.R;

import app.gamedeck.callbacks.LibraryTask;
import app.gamedeck.callbacks.MultiTaskRunnable;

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
        View inflate = LayoutInflater.from(view.getContext()).inflate(R.layout.item_snackbar, null);
        this.target = (TextView) inflate.findViewById(R.id.snackbar_text);
        // The stock children are removed, so only the inflated item_snackbar view is shown.
        snackbarLayout.removeAllViews();
        snackbarLayout.addView(inflate);
        // Closing pauses the bar: it stays hidden until the search queue drains (MultiTaskRunnable
        // clears paused then).
        inflate.findViewById(R.id.close).setOnClickListener(v -> {
            this.paused = true;
            bar.dismiss();
        });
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
}
