package app.selector;

import android.view.View;
import android.widget.TextView;

import app.recycler.RecyclerViewHolder;

/**
 * titleText is filled in by GameSelectorAdapter.onCreateViewHolder after construction.
 */
public final class ItemViewHolder extends RecyclerViewHolder {
    public TextView titleText;

    public ItemViewHolder(View view) {
        super(view);
    }
}
