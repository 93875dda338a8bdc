package folders.ui;

import android.widget.TextView;

import recycler.RecyclerViewHolder;

/**
 * Holds the tab label and the text color it had when inflated.
 */
public final class FolderTabViewHolder extends RecyclerViewHolder {

    public int defaultTextColor;
    public TextView label;

    public FolderTabViewHolder(android.view.View itemView) {
        super(itemView);
    }

}
