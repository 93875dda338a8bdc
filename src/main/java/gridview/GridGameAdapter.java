/*
 * Feeds a GridView from a ColorSink store ordered by an EntryComparator for the sort mode, and
 * serves as the grid's click, long-click and selection listener. Scan events (clear, found,
 * removed, a whole batch) arrive through ScanResultListener and are posted to the grid, so scan
 * changes to the store and selectedIndex run on the grid's thread, each followed by
 * notifyDataSetChanged. selectedIndex is shared by the listener callbacks and getSelected, which
 * reads it back from the store. Columns and cells take their size from ViewUtils.getCoverSize.
 */
package gridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.data.ColorSink;
import app.data.FeaturePrefs;
import app.gamedeck.R;
import app.gamedeck.callbacks.GameEventListener;
import app.gamedeck.callbacks.ScanResultListener;
import app.gamedeck.model.GameEntry;
import app.gamedeck.purchase.ViewUtils;
import app.ui.swipe.DeferredSwipeTask;
import games.EntryComparator;
import layout.CoverSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The "grid" layout: covers in a GridView, kept in the order of the sort mode (sortMode).
 * Scan callbacks are posted to the grid, so list changes run on its thread. Selecting a cell
 * reports onGameSelected, a click onGameLaunched and a long click onGameRemoved (edit).
 */
public final class GridGameAdapter extends BaseAdapter implements ScanResultListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener {
    public final Context context;
    public final FeaturePrefs settings;
    public final boolean favoritesMode;
    public final int sortMode;
    public final GridView gridView;
    public final GameEventListener listener;
    public ColorSink store;
    /**
     * -1 means no cell is chosen yet. clear resets it to -1, and getSelected then returns null
     * through the caught lookup error.
     */
    public int selectedIndex = -1;

    public GridGameAdapter(Context context, FeaturePrefs settings, boolean favoritesMode, int sortMode, GridView gridView, GameEventListener listener) {
        this.context = context;
        this.settings = settings;
        this.favoritesMode = favoritesMode;
        this.sortMode = sortMode;
        this.gridView = gridView;
        this.listener = listener;
        // The comparator follows sortMode, which is fixed for the adapter's life.
        this.store = new ColorSink(new EntryComparator(sortMode));
        // Columns are one cover wide, so auto_fit fills the width with whole covers.
        gridView.setColumnWidth(Math.round(ViewUtils.getCoverSize(context, settings).width));
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        gridView.setOnItemSelectedListener(this);
    }

    /**
     * The grid reads its count and cells from this same list, so changes to it belong inside
     * posted tasks followed by notifyDataSetChanged.
     */
    public ArrayList entries() {
        return (ArrayList) store.entries;
    }

    @Override
    public GameEntry getFirst() {
        // A random entry; without favoritesMode the last entry is never picked, as in the other
        // layouts. Too few entries make nextInt throw, and null is returned.
        int bound = favoritesMode ? entries().size() : entries().size() - 1;
        try {
            return (GameEntry) store.get(new Random(System.nanoTime()).nextInt(bound));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void clear() {
        // Posted so a scan thread never changes the list the grid is drawing from. The listener is
        // then told that nothing is selected.
        gridView.post(() -> {
            selectedIndex = -1;
            store.clear();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onGameSelected(null);
            }
        });
    }

    @Override
    public void onRemoved(GameEntry entry) {
        gridView.post(() -> {
            // Only entries passing isInSelectedFolder are removed. A non-negative result from
            // remove marks an entry that was in the store; otherwise nothing is redrawn.
            if (com.bumptech.glide.LauncherUtils.isInSelectedFolder(gridView.getContext(), entry) && store.remove(entry) >= 0) {
                // Clamps the selection into the shorter list: with 3 entries left and
                // selectedIndex 3, it becomes 2. An empty store gives 0, which getSelected turns
                // into null.
                selectedIndex = Math.max(0, Math.min(selectedIndex, entries().size() - 1));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onFound(GameEntry entry) {
        gridView.post(() -> {
            if (com.bumptech.glide.LauncherUtils.isInSelectedFolder(gridView.getContext(), entry)) {
                // The store places the entry by the comparator, so an insert can shift the
                // position of the selected entry.
                store.insert(entry);
                selectedIndex = Math.max(0, Math.min(selectedIndex, entries().size() - 1));
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onScanned(ArrayList list, boolean addImport) {
        // A whole scan result goes through a DeferredSwipeTask posted to the grid, like the
        // single-entry events.
        gridView.post(new DeferredSwipeTask(4, this, list, addImport));
    }

    @Override
    public GameEntry getSelected() {
        try {
            return (GameEntry) store.get(selectedIndex);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public List getItems() {
        return entries();
    }

    @Override
    public int getCount() {
        return entries().size();
    }

    @Override
    public Object getItem(int position) {
        return store.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever an insert or removal shifts entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only newly inflated cells get their size and corner radius; a recycled convertView keeps
        // the values it was built with.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_cover_item, parent, false);
            CoverSize coverSize = ViewUtils.getCoverSize(parent.getContext(), settings);
            view.setLayoutParams(new GridView.LayoutParams(Math.round(coverSize.width), Math.round(coverSize.height)));
            if (!ViewUtils.isCoverRounded(parent.getContext(), settings)) {
                ((CardView) view.findViewById(R.id.card_view)).setRadius(0.0f);
            }
            // The cell itself takes no focus, so the GridView keeps focus and reports selection
            // and clicks itself.
            view.setFocusable(false);
        }
        GameEntry entry = (GameEntry) store.get(position);
        ((ImageView) view.findViewById(R.id.image)).setImageDrawable(entry.getCover(parent.getContext()));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click, long click and selection each record the position first, so getSelected matches
        // the entry just handed to the listener.
        selectedIndex = position;
        if (listener != null) {
            listener.onGameLaunched((GameEntry) store.get(position));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        if (listener != null) {
            listener.onGameRemoved((GameEntry) store.get(position));
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
        if (listener != null) {
            listener.onGameSelected((GameEntry) store.get(position));
        }
    }

    /**
     * Losing the selection leaves selectedIndex unchanged, so getSelected still returns the last
     * chosen entry.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
