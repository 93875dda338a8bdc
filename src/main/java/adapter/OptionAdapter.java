package adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.gamedeck.R;
import app.gamedeck.purchase.ViewUtils;
import app.intent.args.ActionClickListener;
import app.intent.args.PlatformOptionViewHolder;
import app.intent.args.OpenTreeClickListener;
import app.intent.args.Option;
import app.intent.args.RadioChangeListener;
import app.intent.args.SelectionClickListener;

import java.util.Iterator;
import java.util.List;

import model.FolderEntry;

import org.json.JSONObject;

import requests.OfferPanelCallback;

/**
 * One row per platform of platforms.json (Option.key = platform id). Tapping a row selects it and
 * shows its controls: choose the game folder, scan it, remove it, and pick the player (the
 * emulator) whose filename pattern the scan uses. Without access (enabled false) every control
 * only calls listener.dismiss().
 */
public final class OptionAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<Option> options;
    public final JSONObject platforms;
    public final boolean enabled;
    public final OfferPanelCallback listener;
    /** The row whose folder picker is open; the picked tree is stored for it. */
    public int pendingPosition = -1;
    /** The selected (expanded) row, -1 for none. */
    public int selectedPosition = -1;

    public OptionAdapter(Context context, List<Option> options, JSONObject platforms, boolean enabled, OfferPanelCallback listener) {
        this.context = context;
        this.options = options;
        this.platforms = platforms;
        this.enabled = enabled;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlatformOptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_platform_option, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PlatformOptionViewHolder holder = (PlatformOptionViewHolder) viewHolder;
        Option option = options.get(position);
        FolderEntry folder = com.bumptech.glide.LauncherUtils.getPlatformFolder(context, option.key);

        holder.title.setText(option.label);
        holder.statusText.setText(folder.uriString != null
                ? Uri.decode(Uri.parse(folder.uriString).getLastPathSegment())
                : ViewUtils.getStringOrNull(context, 2131820999));
        holder.itemView.setSelected(option.selected);
        holder.details.setVisibility(option.selected ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new SelectionClickListener(this, holder, option, position));
        holder.openButton.setOnClickListener(new OpenTreeClickListener(this, enabled, holder));
        holder.scanButton.setOnClickListener(new ActionClickListener(this, enabled, folder, option));
        holder.removeButton.setOnClickListener(new ActionClickListener(this, enabled, option, holder));

        // The players are rebuilt on every bind; the saved one is checked before the listener is
        // set, so binding stores nothing.
        holder.playerGroup.setOnCheckedChangeListener(null);
        holder.playerGroup.removeAllViews();
        JSONObject platform = platforms.optJSONObject(option.key);
        JSONObject players = platform != null ? platform.optJSONObject("playerList") : null;
        if (players != null) {
            Iterator<String> keys = players.keys();
            while (keys.hasNext()) {
                String playerKey = keys.next();
                JSONObject player = players.optJSONObject(playerKey);
                RadioButton button = new RadioButton(context);
                button.setId(View.generateViewId());
                button.setText(player != null ? player.optString("name", playerKey) : playerKey);
                button.setTag(playerKey);
                holder.playerGroup.addView(button);
                if (playerKey.equals(folder.playerKey)) {
                    holder.playerGroup.check(button.getId());
                }
            }
        }
        holder.playerGroup.setOnCheckedChangeListener(new RadioChangeListener(this, enabled, option));
    }
}
