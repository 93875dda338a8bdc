/*
 * Keeps a ColorSink of game entries for a keyboard-driven cover carousel and binds each entry to a
 * game_cover_item card. The adapter stores no selection: getSelected() reads the
 * BaseLayoutManager's current position. onAttachedToRecyclerView() installs KeyNavigationListener
 * in mode 0, so D-pad left and right scroll between covers. onCreateViewHolder() recomputes the
 * cover size from settings, capped by the height left in the recycler's parent, and
 * onBindViewHolder() applies it with the click handlers and any custom selector color.
 */
package app.gamedeck.keyboardcarousel;

import app.data.ColorSink;
import app.data.FeaturePrefs;
import app.data.TypedWrapper;
import app.gamedeck.R;
import app.gamedeck.callbacks.GameEventListener;
import app.gamedeck.callbacks.ScanResultListener;
import app.gamedeck.callbacks.SwitchClickListener;
import app.gamedeck.callbacks.SwitchLongClickListener;
import app.gamedeck.callbacks.TaskRunnable;

import app.gamedeck.purchase.ViewUtils;

import app.gamedeck.features.accessories.layout.common.BaseLayoutManager;

import app.ui.swipe.DeferredSwipeTask;

import layout.CoverSize;
import app.gamedeck.model.GameEntry;
import games.EntryComparator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/* out of the build: first-commit code that no job reaches
import g0.X_2;
import g0.z_2;

*/
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Keyboard-driven carousel adapter, with entries kept in the order given by EntryComparator for
 * sortMode. Scan callbacks are posted to the list view and dropped until onAttachedToRecyclerView() stores it.
 */
public final class KeyboardCarouselAdapter extends RecyclerView.Adapter implements ScanResultListener {
    /**
     * Null until onAttachedToRecyclerView() runs. onCreateViewHolder() and getSelected() both
     * dereference it.
     */
    public RecyclerView recyclerView;
    public boolean favoritesMode = false;
    public final GameEventListener listener;
    public final int sortMode;
    public boolean roundedCorners = true;
    public final FeaturePrefs settings;
    /**
     * itemWidth and itemHeight are written by onCreateViewHolder() and read by every
     * onBindViewHolder().
     */
    public float itemWidth;
    public TypedWrapper listenerHolder;
    public ColorSink store;
    public float itemHeight;

    public KeyboardCarouselAdapter(FeaturePrefs featurePrefs, boolean favoritesMode, int sortMode, GameEventListener gameEventListener) {
        this.settings = featurePrefs;
        this.sortMode = sortMode;
        this.store = new ColorSink(new EntryComparator(sortMode));
        this.favoritesMode = favoritesMode;
        this.listener = gameEventListener;
    }

    @Override
    public final GameEntry getFirst() {
        // Outside favorites mode the bound excludes the last entry. Example: 4 entries give
        // nextInt(3), so index 0 to 2. A bound of 0 or less makes nextInt throw, and null is
        // returned.
        int size = this.favoritesMode ? this.store.entries.size() : this.store.entries.size() - 1;
        try {
            return (GameEntry) this.store.get(new Random(System.nanoTime()).nextInt(size));
        } catch (Exception ignored) {
            return null;
        }
    }

    @Override
    public final void clear() {
        View view = this.recyclerView;
        if (view != null) {
            // Queued behind callbacks posted before it, so earlier inserts and removals are
            // applied first.
            view.post(new TaskRunnable(26, this));
        }
    }

    @Override
    public final void onRemoved(GameEntry gameEntry) {
        View view = this.recyclerView;
        if (view != null) {
            view.post(new KeyboardItemRunnable(this, gameEntry, 1));
        }
    }

    @Override
    public final void onFound(GameEntry gameEntry) {
        View view = this.recyclerView;
        if (view != null) {
            view.post(new KeyboardItemRunnable(this, gameEntry, 0));
        }
    }

    @Override
    public final void onScanned(ArrayList arrayList, boolean replace) {
        View view = this.recyclerView;
        if (view != null) {
            view.post(new DeferredSwipeTask(3, this, arrayList, replace));
        }
    }

    @Override
    public final GameEntry getSelected() {
        // Needs a BaseLayoutManager. Its current position goes to the store with no bounds check
        // in this method.
        return (GameEntry) this.store.get(((BaseLayoutManager) this.recyclerView.getLayoutManager()).getCurrentPosition());
    }

    @Override
    public final List getItems() {
        // Returns the store's own entries list rather than a copy.
        return this.store.entries;
    }

    @Override
    public final int getItemCount() {
        ColorSink items = this.store;
        // A null store reports zero items.
        if (items != null) {
            return items.entries.size();
        }
        return 0;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Key navigation is bound to the list itself in mode 0, which casts this adapter back to
        // KeyboardCarouselAdapter.
        recyclerView.setOnKeyListener(new KeyNavigationListener(this, recyclerView, 0));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        KeyboardViewHolder keyboardViewHolder = (KeyboardViewHolder) viewHolder;
        ColorSink items = this.store;
        if (items != null) {
            // The entry is picked by the holder's layout position rather than by the position
            // argument.
            GameEntry gameEntry = (GameEntry) items.get(keyboardViewHolder.getLayoutPosition());
            View view = keyboardViewHolder.itemView;
            keyboardViewHolder.imageView.setImageDrawable(gameEntry.getCover(view.getContext()));
            view.setOnClickListener(new SwitchClickListener(2, this));
            view.setOnLongClickListener(new SwitchLongClickListener(1, this));
            // The size comes from the values computed in onCreateViewHolder(), so every bound cover uses the latest
            // computation.
            view.getLayoutParams().height = Math.round(this.itemHeight);
            view.getLayoutParams().width = Math.round(this.itemWidth);
            // Only a false setting changes the card, setting its radius to 0; otherwise the radius
            // is left as it is.
            if (!this.roundedCorners) {
                keyboardViewHolder.cardView.setRadius(0.0f);
            }
            com.bumptech.glide.CompatUtils.resolveThemeValue(view.getContext(), R.attr.gameSelectorColor);
            FeaturePrefs featurePrefs = this.settings;
            Context context = view.getContext();
            // The stored float is cast to int. -1 means no custom color, and the int -1 equals
            // -1.0f after widening in the comparison.
            int color = (int) featurePrefs.getFloat2(context, "gamedeck_item_custom_appearance", "game_selector_color", -1.0f);
            if (color != -1.0f) {
                view.getBackground().setTint(color);
                // The foreground ripple uses the custom color, with an opaque ColorDrawable as its
                // mask so the ripple stays within the view's bounds.
                view.setForeground(new RippleDrawable(ColorStateList.valueOf(color), null, new ColorDrawable(-1)));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.game_cover_item, viewGroup, false);
        // recyclerView must already be set. The rounded-corner flag is refreshed on every holder
        // creation.
        this.roundedCorners = ViewUtils.isCoverRounded(this.recyclerView.getContext(), this.settings);
        CoverSize coverSize = ViewUtils.getCoverSize(this.recyclerView.getContext(), this.settings);
        View view = (ViewGroup) this.recyclerView.getParent();
        View selectorView = view.findViewById(R.id.game_selector);
        // Example: a parent height of 1200, padding of 40 top and 40 bottom, and a selector height
        // of 220 give a maxHeight of 900.
        float maxHeight = (float) (((view.getHeight() - view.getPaddingTop()) - view.getPaddingBottom()) - selectorView.getHeight());
        float maxWidth = (float) ((view.getWidth() - view.getPaddingLeft()) - view.getPaddingRight());
        // Both limits are saved to settings each time a holder is created.
        this.settings.putFloat(this.recyclerView.getContext(), "gamedeck_item_freeware", "game_cover_carousel_max_width", maxWidth);
        this.settings.putFloat(this.recyclerView.getContext(), "gamedeck_item_freeware", "game_cover_carousel_max_height", maxHeight);
        float height = coverSize.height;
        // Only the height is capped. Example: a cover height of 1000, a maxHeight of 900 and an
        // aspect ratio of 0.7 give 900 × 630.
        if (height > maxHeight) {
            height = maxHeight;
        }
        this.itemHeight = height;
        // Unlike CoverCarouselAdapter, this method pushes no width to the recycler and sets no
        // minimum height.
        this.itemWidth = height * coverSize.aspectRatio;
        KeyboardViewHolder keyboardViewHolder = new KeyboardViewHolder(itemView);
        keyboardViewHolder.cardView = (CardView) itemView.findViewById(R.id.card_view);
        keyboardViewHolder.imageView = (ImageView) itemView.findViewById(R.id.image);
        itemView.setFocusable(true);
        return keyboardViewHolder;
    }
}
