/*
 * Inflates one row per position, sets the row's icon from the shape built for that position, and
 * marks the row equal to selected as selected. It also gives every row a click listener with code
 * 3.
 */
package app.ui.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.gamedeck.async.PlatformHelper;

import app.gamedeck.listeners.MultiClickListener;

import priderel.PreviewTarget;

import style.StyleConfig;

import shape.ShapeDrawable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows a fixed seven items. Each position is passed to PlatformHelper.createShape to build that
 * item's shape.
 */
public final class FlagAdapter extends RecyclerView.Adapter {
    public PreviewTarget preview;
    public int selected = 0;
    public Context context;
    public StyleConfig style;

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        return 7;
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        FlagViewHolder flagViewHolder = (FlagViewHolder) recyclerViewHolder;
        View view = flagViewHolder.itemView;
        ShapeDrawable shapeDrawable = PlatformHelper.createShape(this.context, this.style, position);
        // A null shape leaves the icon's current drawable unchanged.
        if (shapeDrawable != null) {
            flagViewHolder.icon.setImageDrawable(shapeDrawable.toDrawable(this.context));
        }
        // Selection is only re-evaluated on bind, so a change to selected shows after the affected
        // rows are rebound.
        view.setSelected(this.selected == position);
        // A new listener is created on each bind, carrying this adapter, code 3 and the bound
        // holder.
        view.setOnClickListener(new MultiClickListener(this, 3, flagViewHolder));
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        FlagViewHolder flagViewHolder = new FlagViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131492930, viewGroup, false));
        // The icon is looked up once per holder here, so binding does not search the view tree
        // each time.
        flagViewHolder.icon = (ImageView) flagViewHolder.itemView.findViewById(2131296641);
        return flagViewHolder;
    }
}
