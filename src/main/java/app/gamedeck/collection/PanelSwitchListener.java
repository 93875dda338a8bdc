package app.gamedeck.collection;

import android.view.View;
import android.widget.Button;

import app.gamedeck.R;

/**
 * Closes an image picker panel and returns focus to its button. Slot 0 reverses
 * AppListClickListener. Slot 1 reverses ScaleTypeClickListener slot 0, and any other slot reverses
 * ScaleTypeClickListener's other slots. The panel hidden is the one the opener shows.
 */
public final class PanelSwitchListener implements View.OnClickListener {
    public final int slot;
    public final View root;
    public final Button button;

    public PanelSwitchListener(View root, Button button, int slot) {
        this.slot = slot;
        this.root = root;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        switch (this.slot) {
            case 0:
                View root = this.root;
                root.findViewById(R.id.set_as_banner_btn).setVisibility(View.GONE);
                root.findViewById(2131296547).setVisibility(View.VISIBLE);
                root.findViewById(2131296447).setVisibility(View.GONE);
                // Focus goes back to the button so that it does not stay on a view that is now
                // hidden.
                this.button.requestFocus();
                break;

            case 1:
                View root2 = this.root;
                root2.findViewById(R.id.set_as_cover_btn).setVisibility(View.GONE);
                root2.findViewById(2131296546).setVisibility(View.VISIBLE);
                root2.findViewById(2131296367).setVisibility(View.GONE);
                this.button.requestFocus();
                break;

            default:
                View root3 = this.root;
                root3.findViewById(R.id.set_as_icon_btn).setVisibility(View.GONE);
                root3.findViewById(2131296548).setVisibility(View.VISIBLE);
                root3.findViewById(2131296699).setVisibility(View.GONE);
                this.button.requestFocus();
                break;
        }
    }
}
