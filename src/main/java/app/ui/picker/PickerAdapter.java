/*
 * Serves one of two lists, chosen by kind. Kind 0 shows gradient swatches from data, a List of
 * int[] colour arrays. Kind 1 shows languages: a "default" row first, then every key of
 * LanguageManager.languages. items and data change meaning with kind. The no-argument constructor
 * leaves data null, so it must be set before the RecyclerView asks for a count.
 */
package app.ui.picker;

import app.compat.LanguageManager;
import app.compat.LanguageName;

import language.LanguageViewHolder;

import app.gamedeck.listeners.MultiClickListener;

import app.gamedeck.purchase.ViewUtils;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.gamedeck.collection.PickCallback;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class PickerAdapter extends RecyclerView.Adapter {
    /**
     * Fixed by the constructor. 0 selects the gradient branch, and any other value selects the
     * language branch.
     */
    public final int kind;
    /**
     * Used only in kind 1, as an ArrayList of language keys.
     */
    public Object items;
    public int selected = 0;
    /**
     * In kind 0 this is the List of colour arrays. In kind 1 it holds the PickCallback host.
     */
    public Object data;

    public PickerAdapter() {
        super();
        this.kind = 0;
    }

    public PickerAdapter(PickCallback host, String languageKey) {
        super();
        this.kind = 1;
        // "default" sits at index 0, so language keys start at position 1.
        ArrayList keys = new ArrayList(Collections.singletonList("default"));
        this.items = keys;
        keys.addAll(LanguageManager.languages.keySet());
        // indexOf gives -1 for a key not in the list, and then no row is marked selected. A
        // languageKey of "default" selects row 0.
        this.selected = keys.indexOf(languageKey);
        this.data = host;
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                // The count includes slot 0 even though that element is never drawn as a gradient.
                return ((List) this.data).size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        switch (this.kind) {
            case 0:
                GradientViewHolder gradientViewHolder = (GradientViewHolder) recyclerViewHolder;
                View view = gradientViewHolder.itemView;
                // Position 0 ignores its data element and uses a fixed background resource. With a
                // list of size 5, positions 1 to 4 show gradients.
                if (position > 0) {
                    // The element's colours are spread evenly from left to right across the
                    // swatch.
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, (int[]) ((List) this.data).get(position));
                    gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    gradientViewHolder.icon.setBackground(gradientDrawable);
                } else {
                    gradientViewHolder.icon.setBackgroundResource(2131165411);
                }
                view.setSelected(this.selected == position);
                view.setOnClickListener(new MultiClickListener(this, 2, gradientViewHolder));
                break;
            default:
                LanguageViewHolder languageViewHolder = (LanguageViewHolder) recyclerViewHolder;
                String key = (String) ((ArrayList) this.items).get(position);
                // Row 0 shows a localized string, which may be null, over the literal "System
                // default". Other rows read the LanguageName, and requireNonNull throws if the key
                // has left the map since construction.
                languageViewHolder.title.setText(position != 0 ? ((LanguageName) Objects.requireNonNull(LanguageManager.languages.get(key))).displayName : ViewUtils.getStringOrNull(languageViewHolder.itemView.getContext(), 2131821022));
                languageViewHolder.subtitle.setText(position != 0 ? ((LanguageName) Objects.requireNonNull(LanguageManager.languages.get(key))).englishName : "System default");
                languageViewHolder.itemView.setSelected(position == this.selected);
                // The code given to MultiClickListener selects the click handler: 2 for gradient
                // rows, 6 for language rows.
                languageViewHolder.itemView.setOnClickListener(new MultiClickListener(this, 6, languageViewHolder));
                break;
        }
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.kind) {
            case 0:
                // Each kind inflates its own layout, and its holder type must match the cast in
                // onBindViewHolder.
                GradientViewHolder gradientViewHolder = new GradientViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(2131492928, viewGroup, false));
                gradientViewHolder.icon = (ImageView) gradientViewHolder.itemView.findViewById(2131296641);
                return gradientViewHolder;
            default:
                View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131492939, viewGroup, false);
                LanguageViewHolder languageViewHolder = new LanguageViewHolder(viewInflate);
                languageViewHolder.title = (TextView) viewInflate.findViewById(2131296783);
                languageViewHolder.subtitle = (TextView) viewInflate.findViewById(2131296528);
                return languageViewHolder;
        }
    }
}
