/*
 * Row holder for GameSelectorAdapter; titleText is filled in by onCreateViewHolder after
 * construction.
 */
package app.selector;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;

    public ItemViewHolder(View view) {
        super(view);
    }
}
