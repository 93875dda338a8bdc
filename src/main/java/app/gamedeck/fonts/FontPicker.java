/*
 * Builds one TextView row per font, each drawn in that font's own text appearance, and highlights
 * the row at selectedIndex. A row click runs MultiClickListener kind 1, which calls refreshItem on
 * the old row, moves selectedIndex and selected, then refreshes the new row so both redraw. items
 * must hold FontStyle objects, since binding and selection cast each element.
 */
package app.gamedeck.fonts;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.CompatUtils;

import app.gamedeck.listeners.MultiClickListener;
import app.gamedeck.fonts.FontPreview;
import app.gamedeck.typeface.FontStyle;

import java.util.List;

/**
 * Adapter of the font popup. A row click (MultiClickListener kind 1) stores the font and
 * updates the preview views held in preview.
 */
public final class FontPicker extends RecyclerView.Adapter<FontViewHolder> {
    public final List items;
    public final FontPreview preview;
    public int selectedIndex;
    public FontStyle selected;

    /**
     * The row whose key equals the given style's key starts selected. With no such row, the
     * first row is selected.
     */
    public FontPicker(FontStyle selected, List items, FontPreview preview) {
        this.items = items;
        this.preview = preview;
        this.selectedIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            // The first row with a matching key wins because of the break; a null style leaves row
            // 0 selected.
            if (selected != null && ((FontStyle) items.get(i)).key == selected.key) {
                this.selectedIndex = i;
                break;
            }
        }
        // With an empty list the passed style is kept (possibly null); otherwise selected is the
        // row's own object, e.g. a match at row 2 gives items[2].
        this.selected = items.isEmpty() ? selected : (FontStyle) items.get(this.selectedIndex);
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 12 dp converted to pixels for the display density, e.g. 24 px at density 2.0.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics()));
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setFocusable(true);
        view.setClickable(true);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FontViewHolder viewHolder, int position) {
        FontStyle style = (FontStyle) items.get(position);
        viewHolder.view.setTextAppearance(style.styleRes);
        viewHolder.view.setText(style.label);
        boolean isSelected = position == selectedIndex;
        viewHolder.view.setSelected(isSelected);
        // Unselected rows get colour 0 (transparent), which clears the highlight a recycled holder
        // may still carry.
        viewHolder.view.setBackgroundColor(isSelected ? CompatUtils.resolveThemeValue(viewHolder.view.getContext(), android.R.attr.colorControlHighlight) : 0);
        // The holder is passed, not the position, so the click reads the row's position at click
        // time.
        viewHolder.view.setOnClickListener(new MultiClickListener(this, 1, viewHolder));
    }
}
