/*
 * Shows changelog entries as an accordion list in a RecyclerView. The constructors mark the first
 * entry selected, and onBindViewHolder shows an entry's body with a down arrow only while it is
 * selected, otherwise a right arrow. Each bind attaches a ChangelogItemClickListener that changes
 * the selected flags and asks this adapter to rebind the affected rows. The entry list is kept by
 * reference, so the caller, the adapter and every listener read and change the same entry objects.
 */
package app.gamedeck.changelog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.gamedeck.R;

import app.gamedeck.async.PlatformHelper;
import app.gamedeck.collection.FocusFragment;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ChangelogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<ChangelogEntry> items;

    /**
     * Java picks this overload for any argument whose static type is ArrayList, and it calls
     * isEmpty() at once, so a null ArrayList throws NullPointerException here.
     */
    public ChangelogAdapter(ArrayList<ChangelogEntry> changelogEntries) {
        this.items = changelogEntries;
        if (!changelogEntries.isEmpty()) {
            changelogEntries.get(0).selected = true;
        }
    }

    /**
     * An empty list leaves nothing selected, so every row starts collapsed.
     */
    public ChangelogAdapter(List<ChangelogEntry> changelogEntryList) {
        this.items = changelogEntryList;
        if (changelogEntryList != null && !changelogEntryList.isEmpty()) {
            changelogEntryList.get(0).selected = true;
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_change_log_entry, viewGroup, false);
        ChangelogViewHolder changelogViewHolder = new ChangelogViewHolder(itemView);
        changelogViewHolder.container = itemView.findViewById(R.id.container);
        changelogViewHolder.titleView = itemView.findViewById(R.id.title);
        changelogViewHolder.descriptionView = itemView.findViewById(R.id.description);
        changelogViewHolder.iconView = itemView.findViewById(R.id.icon);
        if (PlatformHelper.hasInputDevices()) {
            FocusFragment.makeFocusable(itemView, true);
        }
        return changelogViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChangelogViewHolder changelogViewHolder = (ChangelogViewHolder) viewHolder;
        ChangelogEntry changelogEntry = this.items.get(position);
        changelogViewHolder.titleView.setText(changelogEntry.title);
        changelogViewHolder.descriptionView.setText(changelogEntry.body);
        // GONE removes the body from layout, so an unselected row shrinks to its title line.
        changelogViewHolder.descriptionView.setVisibility(changelogEntry.selected ? View.VISIBLE : View.GONE);
        changelogViewHolder.iconView.setBackgroundResource(
                changelogEntry.selected
                        ? R.drawable.ic_arrow_down
                        : R.drawable.ic_arrow_right
        );
        // A fresh listener is built on each bind and keeps the position current at bind time,
        // which it later passes to notifyItemChanged.
        changelogViewHolder.container.setOnClickListener(new ChangelogItemClickListener(this, changelogEntry, position));
    }
}
