/*
 * Treats a tap on a changelog row as an accordion toggle. Each other entry is collapsed and
 * rebound, then the tapped entry's flag is flipped, so at most one entry stays expanded.
 */
package app.gamedeck.changelog;

import android.view.View;

public final class ChangelogItemClickListener implements View.OnClickListener {
    public final ChangelogAdapter adapter;
    public final int position;
    public final ChangelogEntry entry;

    public ChangelogItemClickListener(ChangelogAdapter changelogAdapter, ChangelogEntry changelogEntry, int position) {
        this.adapter = changelogAdapter;
        this.entry = changelogEntry;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ChangelogAdapter changelogAdapter = this.adapter;
        for (int i = 0; i < changelogAdapter.items.size(); i++) {
            ChangelogEntry changelogEntry = changelogAdapter.items.get(i);
            // ChangelogEntry does not override equals, so this compares identity, and only the
            // tapped object is skipped.
            if (!this.entry.equals(changelogEntry)) {
                changelogEntry.selected = false;
                changelogAdapter.notifyItemChanged(i);
            }
        }
        // XOR with true flips the flag, so tapping the open entry collapses it and leaves no entry
        // expanded.
        this.entry.selected = true ^ this.entry.selected;
        changelogAdapter.notifyItemChanged(this.position);
    }
}
