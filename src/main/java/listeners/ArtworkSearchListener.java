package listeners;

import android.widget.TextView;

import app.gamedeck.R;
import app.gamedeck.purchase.ViewUtils;
import app.search.SearchCallback;
import gallery.ImageAdapter;

import java.util.ArrayList;

/**
 * Receives the artwork web search of one edit-panel picker (kind 12 covers, 13 banners, 14 icons;
 * owner is the click listener that started it) and shows it: the results go into the adapter, the
 * title tells when nothing was found or the search failed. ColorSink reports on the main thread.
 */
public final class ArtworkSearchListener implements SearchCallback {
    public final int kind;
    public final Object owner;
    public final TextView title;
    public final ImageAdapter adapter;

    public ArtworkSearchListener(Object owner, TextView title, ImageAdapter adapter, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.title = title;
        this.adapter = adapter;
    }

    @Override
    public void onResults(ArrayList gridItems) {
        this.adapter.setItems(gridItems);
        if (gridItems == null || gridItems.isEmpty()) {
            this.title.setText(ViewUtils.getStringOrNull(this.title.getContext(), R.string.edit_panel_no_artwork));
        }
    }

    @Override
    public void onError(int errorCode) {
        this.adapter.setItems(null);
        this.title.setText(ViewUtils.getStringOrNull(this.title.getContext(), R.string.edit_panel_artwork_error) + " (" + errorCode + ")");
    }
}
