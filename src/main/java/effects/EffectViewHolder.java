/*
 * Row holder for EffectAdapter that keeps the row's CheckedTextView and the adapter, so a click
 * listener given the holder can reach both.
 */
package effects;

import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EffectViewHolder extends RecyclerView.ViewHolder {
    public final EffectAdapter adapter;
    public final CheckedTextView view;

    public EffectViewHolder(EffectAdapter adapter, CheckedTextView view) {
        super(view);
        this.adapter = adapter;
        this.view = view;
    }
}
