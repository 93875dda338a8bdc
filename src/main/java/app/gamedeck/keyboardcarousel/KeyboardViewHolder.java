package app.gamedeck.keyboardcarousel;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import g0.X_2;

/**
 * The card and image fields are set by the adapter right after construction.
 */
public final class KeyboardViewHolder extends X_2 {
    public CardView cardView;
    public ImageView imageView;

    public KeyboardViewHolder(View view) {
        super(view);
    }
}
