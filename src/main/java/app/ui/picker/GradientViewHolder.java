package app.ui.picker;

import android.view.View;
import android.widget.ImageView;

import recycler.RecyclerViewHolder;

/**
 * Holds the icon view that PickerAdapter's gradient list binds into.
 */
public final class GradientViewHolder extends RecyclerViewHolder {
    public ImageView icon;

    public GradientViewHolder(View view) {
        super(view);
    }
}
