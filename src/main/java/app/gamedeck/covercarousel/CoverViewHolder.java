/*
 * Holds the card and cover image views that CoverCarouselAdapter finds once in
 * onCreateViewHolder() and reuses on every bind.
 */
package app.gamedeck.covercarousel;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import androidx.recyclerview.widget.RecyclerView;

public final class CoverViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public ImageView imageView;

    public CoverViewHolder(View view) {
        super(view);
    }
}
