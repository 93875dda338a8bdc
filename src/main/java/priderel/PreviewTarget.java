package priderel;

import android.widget.ImageView;

/**
 * Where an edge-LED picker shows its choice: the swatch or pattern image next to the picker
 * button, and the settings screen that stores the choice.
 */
public final class PreviewTarget {
    public final FenreViaFragment owner;
    public final ImageView view;

    public PreviewTarget(FenreViaFragment owner, ImageView view) {
        this.owner = owner;
        this.view = view;
    }
}
