/*
 * Builds one checkable row per wallpaper effect from the stored settings. The constructor reads
 * the saved effect JSON once into an EffectItem array, which is the list's only data. Binding
 * copies each item's enabled flag into the row's check state and check mark, and attaches a click
 * listener that holds the row's holder.
 */
package effects;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import app.data.FeaturePrefs;
import app.gamedeck.R;
import app.gamedeck.callbacks.SwitchClickListener;
import app.gamedeck.listeners.ResultFocusHandler;

/**
 * The wallpaper effects of the appearance screen, one toggle each. A click (SwitchClickListener
 * kind 1) flips the effect in the stored "wallpaper_effects" JSON and refreshes the preview.
 */
public final class EffectAdapter extends RecyclerView.Adapter<EffectViewHolder> {
    /**
     * Fallback used when nothing is stored: all seven effects off. The keys are unquoted, which
     * org.json's JSONObject parser accepts.
     */
    public static final String DEFAULT_EFFECTS = "{bottom_shadow: {    \"enable\": false  },scan_lines: {    \"enable\": false  },pixelated: {    \"enable\": false  },blur: {    \"enable\": false  },rect_vignette: {    \"enable\": false  },oval_vignette: {    \"enable\": false  },overlay: {    \"enable\": false  }}";

    public final Context context;
    public final FeaturePrefs prefs;
    public final ResultFocusHandler resultHandler;
    public final EffectItem[] items;

    public EffectAdapter(Context context, FeaturePrefs prefs, ResultFocusHandler resultHandler) {
        this.context = context;
        this.prefs = prefs;
        this.resultHandler = resultHandler;
        // keys and labels are parallel arrays, and index i of each makes item i, so both must keep
        // the same order and length.
        String[] keys = {"bottom_shadow", "scan_lines", "pixelated", "blur", "rect_vignette", "oval_vignette", "overlay"};
        int[] labels = {R.string.effect_bottom_shadow, R.string.effect_scan_lines, R.string.effect_pixelated, R.string.effect_blur,
                R.string.effect_rect_vignette, R.string.effect_oval_vignette, R.string.effect_overlay};
        JSONObject stored = null;
        // If the fallback or the stored value can't be read, stored stays null and every effect
        // starts off.
        try {
            stored = prefs.getJson(context, "gamedeck_item_custom_appearance", "wallpaper_effects", new JSONObject(DEFAULT_EFFECTS));
        } catch (Exception e) {}
        items = new EffectItem[keys.length];
        for (int i = 0; i < keys.length; i++) {
            boolean enabled = false;
            try {
                // A missing effect key or a non-boolean enable leaves only that effect off; the
                // others still load.
                if (stored != null) enabled = stored.getJSONObject(keys[i]).getBoolean("enable");
            } catch (Exception e) {}
            items[i] = new EffectItem(keys[i], labels[i], enabled);
        }
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckedTextView view = new CheckedTextView(parent.getContext());
        // 8dp of padding converted to pixels for the current screen density.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics()));
        view.setPadding(padding, padding, padding, padding);
        view.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
        view.setFocusable(true);
        view.setClickable(true);
        return new EffectViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        EffectItem item = items[position];
        holder.view.setText(item.label);
        holder.view.setChecked(item.enabled);
        // The mark drawable is switched together with the checked state, so the box always matches
        // item.enabled.
        holder.view.setCheckMarkDrawable(item.enabled ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        // A fresh listener on each bind ties the click to the holder that now shows this row.
        holder.view.setOnClickListener(new SwitchClickListener(1, holder));
    }
}
