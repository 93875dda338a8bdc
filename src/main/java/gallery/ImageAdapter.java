/*
 * Shows a row of image search results as fixed-size ImageViews built in code, loads each result's
 * thumb with Glide when a cell is bound, and passes the chosen result's url to onPick on click.
 * setItems replaces the whole list and redraws every cell. The holder looks the item up again at
 * click time, so a click reports the result now in that cell, not the one it first showed.
 */
package gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.compat.StringCallback;
import media.SearchImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list of web search results for the edit panel's artwork pickers. Each cell shows the
 * result's thumbnail at a fixed size; clicking a cell hands the full image address to onPick.
 */
public final class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
    public final Context context;
    public final ImageView.ScaleType scaleType;
    public final int itemWidth;
    public final int itemHeight;
    public final StringCallback onPick;
    /**
     * Cleared and refilled in place by setItems, so the holders, which read it at click time,
     * always see the current results.
     */
    public final ArrayList<SearchImage> items = new ArrayList<>();

    public ImageAdapter(Context context, ImageView.ScaleType scaleType, int itemWidth, int itemHeight, StringCallback onPick) {
        this.context = context;
        this.scaleType = scaleType;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.onPick = onPick;
    }

    /**
     * Replaces the shown results.
     */
    public void setItems(List<SearchImage> images) {
        this.items.clear();
        // A null list leaves the adapter empty, which ArtworkSearchListener relies on after a
        // failed search.
        if (images != null) {
            this.items.addAll(images);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(this.itemWidth, this.itemHeight);
        // 4 dp converted to pixels and rounded; at density 2.75 that gives 11 px on every side.
        int margin = Math.round(4 * parent.getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(this.scaleType);
        imageView.setFocusable(true);
        imageView.setClickable(true);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        SearchImage image = this.items.get(position);
        ImageView imageView = (ImageView) holder.itemView;
        Glide.with(this.context).load(image.thumb).into(imageView);
        // The holder itself is the listener, so a rebind reuses it and creates no new listener
        // object.
        imageView.setOnClickListener(holder);
    }

    public final class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageHolder(View view) {
            super(view);
        }

        @Override
        public void onClick(View view) {
            // After notifyDataSetChanged the position is NO_POSITION until the next layout, and a
            // click in that window is dropped.
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && onPick != null) {
                onPick.accept(items.get(position).url);
            }
        }
    }
}
