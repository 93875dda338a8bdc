/*
 * Keeps a ColorSink of game entries for a cover carousel and binds each entry to a game_cover_item
 * card. onCreateViewHolder() recomputes the cover size from settings, capped by the height left in
 * the recycler's parent after padding and the game_selector view. It records the available space
 * in settings and pushes the width and a minimum height to the CustomRecyclerView.
 * onBindViewHolder() then applies that size, the click handlers and any custom selector color.
 * selectedIndex is clamped by CoverItemRunnable and read by getSelected().
 */
package app.gamedeck.covercarousel;

import app.data.ColorSink;
import app.data.FeaturePrefs;
import app.gamedeck.R;
import app.gamedeck.callbacks.CarouselLayoutListener;
import app.gamedeck.callbacks.ScanResultListener;
import app.gamedeck.callbacks.TaskRunnable;

import app.gamedeck.purchase.ViewUtils;

import app.gamelist.ItemLongClickListener;

import app.ui.swipe.DeferredSwipeTask;

import app.gamedeck.listeners.MultiClickListener;
import app.gamedeck.listeners.RecyclerFocusListener;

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

import app.gamedeck.components.basic.CustomRecyclerView;
import app.gamedeck.components.basic.DiagonalShineImageView;

/* out of the build: first-commit code that no job reaches
import g0.X_2;
import g0.z_2;

*/
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Cover carousel adapter whose entries are kept in the order given by EntryComparator for
 * sortMode. Scan callbacks are posted to the list view, so list changes run on its thread.
 * Callbacks that arrive before onAttachedToRecyclerView() stores the list are dropped.
 */
public final class CoverCarouselAdapter extends RecyclerView.Adapter implements ScanResultListener {
    /**
     * Null until onAttachedToRecyclerView() runs. onCreateViewHolder() dereferences it, so the
     * adapter must be attached before holders are created.
     */
    public RecyclerView recyclerView;
    public DiagonalShineImageView shineView;
    public boolean favoritesMode = false;
    public final CarouselLayoutListener listener;
    public final int sortMode;
    public boolean roundedCorners = true;
    public final FeaturePrefs settings;
    /**
     * itemWidth and itemHeight are written by onCreateViewHolder() and read by every
     * onBindViewHolder().
     */
    public float itemWidth;
    /**
     * -1 means nothing has been selected yet. CoverItemRunnable raises it to at least 0 after any
     * insert or removal it applies.
     */
    public int selectedIndex = -1;
    public ColorSink store;
    public float itemHeight;

    public CoverCarouselAdapter(FeaturePrefs featurePrefs, boolean favoritesMode, int sortMode, CarouselLayoutListener carouselListener) {
        this.settings = featurePrefs;
        this.sortMode = sortMode;
        this.store = new ColorSink(new EntryComparator(sortMode));
        this.favoritesMode = favoritesMode;
        this.listener = carouselListener;
    }

    @Override
    public final GameEntry getFirst() {
        // Outside favorites mode the bound is one less than the size, so the last entry is never
        // picked. Example: 3 entries give nextInt(2), so index 0 or 1. With 0 or 1 entries, or an
        // empty list in favorites mode, the bound is at most 0, nextInt throws and null is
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
            view.post(new TaskRunnable(24, this));
        }
    }

    @Override
    public final void onRemoved(GameEntry gameEntry) {
        View view = this.recyclerView;
        if (view != null) {
            view.post(new CoverItemRunnable(this, gameEntry, 1));
        }
    }

    @Override
    public final void onFound(GameEntry gameEntry) {
        View view = this.recyclerView;
        if (view != null) {
            view.post(new CoverItemRunnable(this, gameEntry, 0));
        }
    }

    @Override
    public final void onScanned(ArrayList arrayList, boolean replace) {
        View view = this.recyclerView;
        if (view != null) {
            view.post(new DeferredSwipeTask(2, this, arrayList, replace));
        }
    }

    @Override
    public final GameEntry getSelected() {
        // Uses selectedIndex as kept by CoverItemRunnable, not the recycler's scroll position.
        return (GameEntry) this.store.get(this.selectedIndex);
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
        // The focus listener is installed on the same view, and the cast requires a
        // CustomRecyclerView.
        this.recyclerView = recyclerView;
        ((CustomRecyclerView) recyclerView).setOnItemFocusChangeListener(new RecyclerFocusListener(this, recyclerView, 2));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CoverViewHolder coverViewHolder = (CoverViewHolder) viewHolder;
        ColorSink items = this.store;
        if (items != null) {
            // The entry is picked by the holder's layout position rather than by the position
            // argument.
            GameEntry gameEntry = (GameEntry) items.get(coverViewHolder.getLayoutPosition());
            View view = coverViewHolder.itemView;
            coverViewHolder.imageView.setImageDrawable(gameEntry.getCover(view.getContext()));
            view.setOnClickListener(new MultiClickListener(this, 5, coverViewHolder));
            view.setOnLongClickListener(new ItemLongClickListener(this, coverViewHolder, 1));
            // The size comes from the values computed in onCreateViewHolder(), so every bound cover uses the latest
            // computation.
            view.getLayoutParams().height = Math.round(this.itemHeight);
            view.getLayoutParams().width = Math.round(this.itemWidth);
            // Only a false setting changes the card, setting its radius to 0; otherwise the radius
            // is left as it is.
            if (!this.roundedCorners) {
                coverViewHolder.cardView.setRadius(0.0f);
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
        // recyclerView must already be set by onAttachedToRecyclerView(). The rounded-corner flag
        // is refreshed here and read by later binds.
        this.roundedCorners = ViewUtils.isCoverRounded(this.recyclerView.getContext(), this.settings);
        CoverSize coverSize = ViewUtils.getCoverSize(this.recyclerView.getContext(), this.settings);
        View view = (ViewGroup) this.recyclerView.getParent();
        View selectorView = view.findViewById(R.id.game_selector);
        // Example: a parent height of 1000, padding of 20 top and 30 bottom, and a selector height
        // of 150 give a maxHeight of 800.
        float maxHeight = (float) (((view.getHeight() - view.getPaddingTop()) - view.getPaddingBottom()) - selectorView.getHeight());
        float maxWidth = (float) ((view.getWidth() - view.getPaddingLeft()) - view.getPaddingRight());
        // Both limits are saved to settings each time a holder is created.
        this.settings.putFloat(this.recyclerView.getContext(), "gamedeck_item_freeware", "game_cover_carousel_max_width", maxWidth);
        this.settings.putFloat(this.recyclerView.getContext(), "gamedeck_item_freeware", "game_cover_carousel_max_height", maxHeight);
        float height = coverSize.height;
        // Only the height is capped, and the width follows from the capped height. Example: a
        // cover height of 900, a maxHeight of 800 and an aspect ratio of 0.75 give 800 × 600.
        if (height > maxHeight) {
            height = maxHeight;
        }
        this.itemHeight = height;
        float width = height * coverSize.aspectRatio;
        this.itemWidth = width;
        CustomRecyclerView customRecyclerView = (CustomRecyclerView) this.recyclerView;
        // The recycler gets the same width. ceil keeps its minimum height from falling below a
        // fractional item height; for example 799.5 becomes 800.
        customRecyclerView.itemWidth = width;
        customRecyclerView.setMinimumHeight((int) Math.ceil(height));
        CoverViewHolder coverViewHolder = new CoverViewHolder(itemView);
        coverViewHolder.cardView = (CardView) itemView.findViewById(R.id.card_view);
        coverViewHolder.imageView = (ImageView) itemView.findViewById(R.id.image);
        itemView.setFocusable(true);
        return coverViewHolder;
    }
}
