/*
 * Holds a gradient row's view plus the icon that PickerAdapter sets in kind 0.
 */
package app.ui.picker;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class GradientViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;

    public GradientViewHolder(View view) {
        super(view);
    }
}
