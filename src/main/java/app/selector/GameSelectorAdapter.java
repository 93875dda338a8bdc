/*
 * Backs a RecyclerView that lists games by title and tracks one selected row. Entries are kept in
 * a ColorSink ordered by an EntryComparator for the given sort mode. Scan callbacks may arrive
 * from elsewhere, so each one is posted to the attached RecyclerView and applied in order on its
 * UI thread. Callbacks that arrive before the adapter is attached are dropped. Binding colours the
 * selected row and wires its click and long-click handlers. selectItem clamps the index and
 * reports the chosen entry to the ListLayoutListener. When the cover holder is present, creating a
 * row also records how much space the cover card may take.
 */
package app.selector;

import app.data.ColorSink;
import app.data.FeaturePrefs;

import app.gamedeck.R;
import app.gamedeck.callbacks.ListLayoutListener;
import app.gamedeck.callbacks.GameCollectionFragment;
import app.gamedeck.callbacks.ListCoverViews;
import app.gamedeck.callbacks.ScanResultListener;
import app.gamedeck.callbacks.SwitchClickListener;
import app.gamedeck.callbacks.TaskRunnable;
import app.gamedeck.listeners.RecyclerFocusListener;
import app.gamedeck.keyboardcarousel.KeyNavigationListener;
import app.gamedeck.purchase.ViewUtils;
import app.gamelist.ItemLongClickListener;
import app.ui.swipe.DeferredSwipeTask;

import app.gamedeck.model.GameEntry;
import games.EntryComparator;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class GameSelectorAdapter extends RecyclerView.Adapter implements ScanResultListener {
    public final ListLayoutListener selectionListener;
    /**
     * Insert and remove on this list return the affected index, which SelectionRunnable passes
     * straight to the RecyclerView notify calls.
     */
    public ColorSink itemList;
    public RecyclerView recyclerView;
    public final ListCoverViews coverHolder;
    public boolean favoritesMode = false;
    /**
     * This is refreshed each time a row is created and read each time a row is bound; when false,
     * a row's background corners are flattened.
     */
    public boolean roundCorners = true;
    /**
     * This is always kept between 0 and size minus 1 by selectItem and SelectionRunnable. With an
     * empty list it stays 0.
     */
    public int selectedIndex = 0;
    public final FeaturePrefs preferences;
    public final int sortMode;

    public GameSelectorAdapter(final FeaturePrefs preferences, final boolean favoritesMode, final int sortMode, final ListLayoutListener selectionListener, final ListCoverViews coverHolder) {
        this.preferences = preferences;
        this.sortMode = sortMode;
        this.itemList = new ColorSink(new EntryComparator(sortMode));
        this.favoritesMode = favoritesMode;
        this.selectionListener = selectionListener;
        this.coverHolder = coverHolder;
    }

    // Picks a random entry; without favoritesMode the last entry is never picked.
    @Override
    public GameEntry getFirst() {
        // With favoritesMode off and 4 items the bound is 3, so only indices 0 to 2 can be picked.
        // With 0 items, or 1 item and favoritesMode off, the bound is at most 0, nextInt throws, and
        // null is returned.
        final int bound = (this.favoritesMode ? this.itemList.entries.size() : (this.itemList.entries.size() - 1));
        try {
            return (GameEntry)this.itemList.get(new Random(System.nanoTime()).nextInt(bound));
        }
        catch (Exception ex) {
            return null;
        }
    }

    @Override
    public void clear() {
        final View recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // Like the other scan callbacks, the change is posted so that it runs on the UI thread
            // after the events queued before it.
            recyclerView.post(new TaskRunnable(28, this));
        }
    }

    @Override
    public void onRemoved(final GameEntry gameEntry) {
        final View recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // Mode 1 makes SelectionRunnable remove the entry.
            recyclerView.post(new SelectionRunnable(this, gameEntry, 1));
        }
    }

    @Override
    public void onFound(final GameEntry gameEntry) {
        final View recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // Mode 0 makes SelectionRunnable insert the entry.
            recyclerView.post(new SelectionRunnable(this, gameEntry, 0));
        }
    }

    @Override
    public void onScanned(final ArrayList list, final boolean addImport) {
        final View recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.post(new DeferredSwipeTask(5, this, list, addImport));
        }
    }

    @Override
    public GameEntry getSelected() {
        // This assumes the list is not empty; the clamping elsewhere keeps the index at 0 or above
        // but cannot make an empty list non-empty.
        return (GameEntry)this.itemList.get(this.selectedIndex);
    }

    @Override
    public List getItems() {
        return this.itemList.entries;
    }

    @Override
    public int getItemCount() {
        return this.itemList.entries.size();
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // This reference must be set before rows are created, because onCreateViewHolder reads its
        // context; RecyclerView calls this method when the adapter is set.
        this.recyclerView = recyclerView;
        recyclerView.setOnKeyListener(new KeyNavigationListener(this, recyclerView, 1));
        this.recyclerView.setOnFocusChangeListener(new RecyclerFocusListener(3, this));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder recyclerViewHolder, final int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder)recyclerViewHolder;
        // The entry is looked up by the holder's layout position, while the selection test below
        // uses the position argument.
        final GameEntry gameEntry = (GameEntry)this.itemList.get(itemViewHolder.getLayoutPosition());
        final TextView titleText = itemViewHolder.titleText;
        titleText.setText(gameEntry.title);
        boolean selected;
        if (this.selectedIndex == position) {
            selected = true;
        }
        else {
            selected = false;
        }
        recyclerViewHolder.itemView.setSelected(selected);
        // Selection state is set first, so the colour choice here follows the row's actual
        // selected flag.
        if (recyclerViewHolder.itemView.isSelected()) {
            titleText.setTextColor(com.bumptech.glide.CompatUtils.resolveThemeValue(this.recyclerView.getContext(), R.attr.gameTitleSelectedColor));
        }
        else {
            titleText.setTextColor(com.bumptech.glide.CompatUtils.resolveThemeValue(this.recyclerView.getContext(), R.attr.gameTitleColor));
        }
        recyclerViewHolder.itemView.setOnClickListener(new SwitchClickListener(3, this));
        recyclerViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, itemViewHolder, 2));
        // Binding the selected first row reports it to the listener without passing refresh, so no
        // rebind happens and no loop can start. Rows other than 0 are reported only through
        // selectItem.
        if (selected && this.selectionListener != null && this.selectedIndex == 0) {
            this.selectItem(itemViewHolder.getLayoutPosition(), false);
        }
        if (!this.roundCorners) {
            // This relies on the row background being a StateListDrawable whose current state is a
            // GradientDrawable. mutate is called first so the zero radius does not spread to other
            // rows that share the same drawable state.
            final GradientDrawable gradientDrawable = (GradientDrawable)((StateListDrawable)recyclerViewHolder.itemView.getBackground()).getCurrent();
            if (gradientDrawable != null) {
                gradientDrawable.mutate();
                gradientDrawable.setCornerRadius(0.0f);
            }
        }
        com.bumptech.glide.CompatUtils.resolveThemeValue(recyclerViewHolder.itemView.getContext(), R.attr.gameSelectorColor);
        // The stored float is cast to int; -1 is the default and means no custom colour, in which
        // case the theme background is left as it is.
        final int color = (int)this.preferences.getFloat(recyclerViewHolder.itemView.getContext(), "gamedeck_item_custom_appearance", "game_selector_color", -1.0f);
        if (color != -1.0f) {
            recyclerViewHolder.itemView.getBackground().setTint(color);
            final ColorStateList valueOf = ColorStateList.valueOf(Color.WHITE);
            final ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
            // With a custom colour, the ripple is set as a white foreground so the press feedback
            // still shows over the tint.
            recyclerViewHolder.itemView.setForeground(new RippleDrawable(valueOf, null, colorDrawable));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.game_selector_item, viewGroup, false);
        // roundCorners is read here from the list's context, so every row bound after this
        // creation uses the current preference.
        this.roundCorners = ViewUtils.isCoverRounded(this.recyclerView.getContext(), this.preferences);
        final ListCoverViews coverHolder = this.coverHolder;
        if (coverHolder != null) {
            final View view = coverHolder.list;
            final GameCollectionFragment gameCollectionFragment = coverHolder.fragment;
            try {
                final ViewGroup viewGroup2 = (ViewGroup)coverHolder.card.getParent();
                // For example, a parent 1000 high with 20 padding at top and bottom, a 100 header
                // and an 80 toolbar gives 1000-20-20-100-80 = 780.
                final float maxHeight = (float)(viewGroup2.getHeight() - viewGroup2.getPaddingTop() - viewGroup2.getPaddingBottom() - coverHolder.header.getHeight() - gameCollectionFragment.toolbarView.getHeight());
                final float maxWidth = (float)(viewGroup2.getWidth() - viewGroup2.getPaddingLeft() - viewGroup2.getPaddingRight());
                gameCollectionFragment.prefs.putFloat(view.getContext(), "gamedeck_item_freeware", "game_cover_list_max_width", maxWidth);
                gameCollectionFragment.prefs.putFloat(view.getContext(), "gamedeck_item_freeware", "game_cover_list_max_height", maxHeight);
            }
            catch (Exception ex) {}
        }
        final ItemViewHolder itemViewHolder = new ItemViewHolder(inflate);
        itemViewHolder.titleText = (TextView)inflate.findViewById(R.id.cover_item_label);
        return itemViewHolder;
    }

    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder recyclerViewHolder) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder)recyclerViewHolder;
    }

    public void selectItem(int selectedIndex, final boolean refresh) {
        // The index is clamped to the list. For example, with 5 entries a request for 9 becomes 4
        // and a request for -2 becomes 0; with an empty list it becomes 0.
        selectedIndex = Math.max(0, Math.min(selectedIndex, this.itemList.entries.size() - 1));
        this.selectedIndex = selectedIndex;
        if (refresh) {
            // Only a refresh rebinds the rows, which moves the selected highlight; without it,
            // just the index and the listener change.
            notifyDataSetChanged();
        }
        final ListLayoutListener selectionListener = this.selectionListener;
        if (selectionListener != null) {
            // The listener is told about the clamped entry, not the raw index that was asked for.
            selectionListener.onGameLaunched((GameEntry)this.itemList.get(selectedIndex));
        }
    }
}
