/*
 * Keeps the latest reading for each input name and shows them in a RecyclerView list, newest
 * change first. updateValue writes into entriesByKey, rebuilds the sorted entries list from it and
 * redraws every row, while getItemCount and onBindViewHolder read only entries.
 */
package app.gamedeck.controller;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.gamedeck.R;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public final class InputAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One sample per key, replaced by a new object on each change rather than updated in place.
     */
    public final HashMap<String, InputSample> entriesByKey = new HashMap<>();
    /**
     * Sorted copy of the map's values that the adapter binds from; it is reassigned on every
     * accepted update.
     */
    public ArrayList<InputSample> entries = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return entries.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.fragment_gamepad_debug_item, parent, false);

        // Caching both TextViews in the holder lets binding skip findViewById.
        InputViewHolder holder = new InputViewHolder(view);
        holder.nameView = view.findViewById(R.id.text_name);
        holder.valueView = view.findViewById(R.id.text_value);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final InputViewHolder viewHolder = (InputViewHolder) holder;
        final InputSample sample = entries.get(position);
        // Inactive rows are dimmed and active ones are drawn white.
        final int color = sample.active ? Color.WHITE : Color.parseColor("#ff6775a9");

        final TextView nameView = viewHolder.nameView;
        final TextView valueView = viewHolder.valueView;

        nameView.setText(sample.label);
        valueView.setText(String.valueOf(sample.value));
        nameView.setTextColor(color);
        valueView.setTextColor(color);
    }

    public final void updateValue(String key, float value) {
        // Highlighted when the value rounded to one decimal is non-zero
        final boolean active = (double) Math.round((double) value * 10.0) / 10.0 != 0.0;
        final InputSample recent = entriesByKey.get(key);

        // A key first seen with 0, such as an axis at rest, gets no row, and repeating the stored
        // value changes nothing, so that row keeps its place. For example, 0.04 stored and then
        // 0.04 again is skipped; a following 0.06 adds a new sample that is active, since
        // round(0.6)/10 = 0.1.
        if (recent == null && value != 0f || recent != null && recent.value != value) {
            final InputSample sample = new InputSample();
            sample.label = key;
            sample.value = value;
            sample.active = active;
            sample.timestampNanos = System.nanoTime();

            entriesByKey.put(key, sample);
            // The list is rebuilt from every map entry and re-sorted each time, newest sample
            // first, which keeps it matching the map.
            entries = new ArrayList<>(entriesByKey.values());
            entries.sort((a, b) -> Long.compare(b.timestampNanos, a.timestampNanos));
            notifyDataSetChanged();
        }
    }
}
