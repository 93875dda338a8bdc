package app.intent.args;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the game-folders list (OptionAdapter): the platform's name, the status line
 * (its folder, or "no folder"), and the folder buttons and player choice shown while the row is
 * selected.
 */
public final class PlatformOptionViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView statusText;
    public final View details;
    public final Button openButton;
    public final Button scanButton;
    public final Button removeButton;
    public final RadioGroup playerGroup;

    public PlatformOptionViewHolder(View view) {
        super(view);
        this.title = view.findViewById(app.gamedeck.R.id.option_title);
        this.statusText = view.findViewById(app.gamedeck.R.id.option_status);
        this.details = view.findViewById(app.gamedeck.R.id.option_details);
        this.openButton = view.findViewById(app.gamedeck.R.id.option_open);
        this.scanButton = view.findViewById(app.gamedeck.R.id.option_scan);
        this.removeButton = view.findViewById(app.gamedeck.R.id.option_remove);
        this.playerGroup = view.findViewById(app.gamedeck.R.id.option_players);
    }
}
