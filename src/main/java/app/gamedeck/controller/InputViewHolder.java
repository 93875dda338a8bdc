package app.gamedeck.controller;

import android.view.View;
import android.widget.TextView;

import g0.X_2;

/**
 * The two text fields stay null until InputAdapter assigns them after building the holder.
 */
public final class InputViewHolder extends X_2 {

    public TextView nameView;
    public TextView valueView;

    public InputViewHolder(View itemView) {
        super(itemView);
    }
}
