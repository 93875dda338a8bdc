package app.gamedeck.callbacks;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.gamedeck.components.basic.CustomRecyclerView;

/**
 * "card" layout: before every frame the big selected card is centred over the cover the strip
 * has selected (its centre view); the card is hidden while the strip has none. The card and the
 * strip share a parent, so their coordinates compare directly. The title and logo views are
 * filled by CardLayoutListener.
 */
public final class CardPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final GameCollectionFragment fragment;
    public final CustomRecyclerView recyclerView;
    public final CardView selectedCard;
    public final TextView titleView;
    public final ImageView logoView;

    public CardPreDrawListener(GameCollectionFragment fragment, CustomRecyclerView recyclerView, CardView selectedCard, TextView titleView, ImageView logoView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.selectedCard = selectedCard;
        this.titleView = titleView;
        this.logoView = logoView;
    }

    @Override
    public boolean onPreDraw() {
        View center = recyclerView.getCenterView();
        if (center == null || center.getParent() != recyclerView || recyclerView.getChildCount() == 0) {
            if (selectedCard.getVisibility() != View.INVISIBLE) {
                selectedCard.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        if (selectedCard.getVisibility() != View.VISIBLE) {
            selectedCard.setVisibility(View.VISIBLE);
        }
        float x = recyclerView.getX() + center.getX() + (center.getWidth() - selectedCard.getWidth()) / 2f;
        float y = recyclerView.getY() + center.getY() + (center.getHeight() - selectedCard.getHeight()) / 2f;
        if (selectedCard.getX() != x || selectedCard.getY() != y) {
            selectedCard.setX(x);
            selectedCard.setY(y);
        }
        return true;
    }
}
