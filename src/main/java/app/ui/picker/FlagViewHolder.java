package app.ui.picker;

import android.view.View;
import android.widget.ImageView;

import recycler.RecyclerViewHolder;

/**
 * Holds the icon view that FlagAdapter binds a shape drawable into.
 */
public final class FlagViewHolder extends RecyclerViewHolder {
    public ImageView icon;

    public FlagViewHolder(View view) {
        super(view);
    }
}
