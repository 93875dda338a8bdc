/*
 * Holds a flag row's view plus the icon that FlagAdapter fills in after inflating.
 */
package app.ui.picker;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class FlagViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;

    public FlagViewHolder(View view) {
        super(view);
    }
}
