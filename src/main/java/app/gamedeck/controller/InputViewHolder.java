/*
 * Row holder whose two TextViews, label and value, InputAdapter assigns after construction.
 */
package app.gamedeck.controller;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class InputViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public TextView valueView;

    public InputViewHolder(View itemView) {
        super(itemView);
    }
}
