/*
 * Holds one tab's label and its original text color, both set by
 * FolderTabAdapter.onCreateViewHolder.
 */
package folders.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FolderTabViewHolder extends RecyclerView.ViewHolder {

    public int defaultTextColor;
    public TextView label;

    public FolderTabViewHolder(android.view.View itemView) {
        super(itemView);
    }

}
