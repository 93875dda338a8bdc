/*
 * Toggles one option's selected flag and clears the option recorded in the adapter's
 * selectedPosition when a different row is clicked, refreshing each row it changes.
 */
package app.intent.args;

import android.view.View;

import adapter.OptionAdapter;

public final class SelectionClickListener implements View.OnClickListener {
    public final OptionAdapter owner;
    public final PlatformOptionViewHolder holder;
    public final Option option;
    public final int index;

    public SelectionClickListener(OptionAdapter owner, PlatformOptionViewHolder holder, Option option, int index) {
        this.owner = owner;
        this.holder = holder;
        this.option = option;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int selectedPosition = owner.selectedPosition;

        int adapterPosition = holder.getAdapterPosition();
        if (selectedPosition != adapterPosition) {
            int selectedPosition2 = owner.selectedPosition;

            // Deselect the previously selected option
            if (selectedPosition2 >= 0) {
                ((Option) owner.options.get(selectedPosition2)).selected = false;
                owner.notifyItemChanged(owner.selectedPosition);
            }
        }

        Option option = this.option;
        boolean selected = option.selected;
        option.selected = !option.selected;

        // Example: selectedPosition is 2 and unselected row 5 is clicked, so row 2 is cleared and
        // refreshed, option 5 becomes selected and selectedPosition becomes 5. Clicking row 5
        // again only clears it, and selectedPosition stays 5.
        if (!selected) {
            owner.selectedPosition = holder.getAdapterPosition();
        }

        // index is the position given when the listener was made, while selectedPosition is taken
        // from the current adapter position.
        owner.notifyItemChanged(index);
    }
}
