package app.gamedeck.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.CompatUtils;

/**
 * A popup list anchored to a button: the caller sets the adapter on recyclerView, show opens it,
 * and a row's click handler dismisses window.
 */
public final class Listener {
    public final RecyclerView recyclerView;
    public PopupWindow window;

    public Listener(Context context) {
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setBackgroundColor(CompatUtils.resolveThemeValue(context, android.R.attr.colorBackground));
        recyclerView.setFocusable(true);
    }

    /**
     * Opens the list below the anchor, as wide as the anchor, and moves focus to its first row.
     */
    public void show(Activity activity, View anchor) {
        if (activity == null || anchor == null) return;
        if (recyclerView.getParent() instanceof ViewGroup) ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
        int height = activity.getResources().getDisplayMetrics().heightPixels / 2;
        window = new PopupWindow(recyclerView, anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT, height, true);
        window.setBackgroundDrawable(new ColorDrawable(CompatUtils.resolveThemeValue(activity, android.R.attr.colorBackground)));
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor);
        recyclerView.post(() -> {
            View first = recyclerView.getLayoutManager() != null ? recyclerView.getLayoutManager().findViewByPosition(0) : null;
            if (first != null) first.requestFocus();
        });
    }
}
