/*
 * Holds one row's views. ChangelogAdapter.onCreateViewHolder fills the fields after construction,
 * so they stay null until then.
 */
package app.gamedeck.changelog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChangelogViewHolder extends RecyclerView.ViewHolder {
    public View container;

    public TextView titleView;
    
    public TextView descriptionView;
    
    public ImageView iconView;

    public ChangelogViewHolder(View view) {
        super(view);
    }
}
