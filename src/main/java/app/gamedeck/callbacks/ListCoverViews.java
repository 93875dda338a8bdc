package app.gamedeck.callbacks;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the "list" layout that GameSelectorAdapter measures to find the largest cover that
 * fits: the cover card, the header above it and the title list.
 */
public final class ListCoverViews {
    public final GameCollectionFragment fragment;
    public final CardView card;
    public final View header;
    public final RecyclerView list;

    public ListCoverViews(GameCollectionFragment fragment, CardView card, View header, RecyclerView list) {
        this.fragment = fragment;
        this.card = card;
        this.header = header;
        this.list = list;
    }
}
