/*
 * Holds the card and cover image views that KeyboardCarouselAdapter finds once in
 * onCreateViewHolder() and reuses on every bind.
 */
package app.gamedeck.keyboardcarousel;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import androidx.recyclerview.widget.RecyclerView;

public final class KeyboardViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public ImageView imageView;

    public KeyboardViewHolder(View view) {
        super(view);
    }
}
