package app.gamedeck.fonts;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of the font popup: the font name drawn in its own font.
 */
public final class FontViewHolder extends RecyclerView.ViewHolder {
    public final TextView view;

    public FontViewHolder(TextView view) {
        super(view);
        this.view = view;
    }
}
