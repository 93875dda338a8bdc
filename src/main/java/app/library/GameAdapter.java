/*
 * Feeds the game-selection grid: it holds the entries to show, renders each into a card with
 * title, icon and checkbox, and installs the click handler that toggles selection. Entries arrive
 * through postItemUpdate, usually from LoadAppsTask's background thread, and are added on the
 * grid's UI thread before the grid is told to refresh. Checked state is read from a map keyed by
 * entry id that the click handler also writes, so recycled cells show the current selection.
 */
package app.library;

import games.EntryComparator;

import app.data.ColorSink;
import app.data.FeaturePrefs;
import app.gamedeck.model.GameEntry;
import requests.OfferPanelCallback;

import app.gamedeck.R;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

/* out of the build: first-commit code that no job reaches
import com.google.android.gms.internal.play_billing.W_2;

*/
import java.util.ArrayList;
import java.util.HashMap;

public final class GameAdapter extends BaseAdapter {

    public final ColorSink itemList;
    public final Context context;

    public final GridView gridView;
    public final HashMap<String, Boolean> checkedMap;
    public final FeaturePrefs settings;

    public int selectedColor;

    public GameAdapter(final Context context,
                final GridView gridView,
                final HashMap<String, Boolean> checkedMap,
                final OfferPanelCallback fragmentRef) {
        // Entries are kept in a ColorSink built with an EntryComparator(3); getCount and getItem
        // read from it by position.
        itemList = new ColorSink(new EntryComparator(3));
        this.settings = FeaturePrefs.getInstance(context);
        this.context = context;
        this.gridView = gridView;
        this.checkedMap = checkedMap;
        this.gridView.setOnItemClickListener(new ItemClickHandler(this, checkedMap, fragmentRef));
    }

    public final void postItemUpdate(final GameEntry item) {
        // Both the add and notifyDataSetChanged run inside the posted runnable, so the list is
        // only changed on the UI thread and the grid is redrawn right after each addition.
        final Runnable runnable = () -> {
            itemList.add(item);
            notifyDataSetChanged();
        };
        gridView.post(runnable);
    }

    @Override
    public final int getCount() { return itemList.items.size(); }

    @Override
    public final Object getItem(final int position) { return itemList.itemAt(position); }

    /**
     * Every row reports id 0, so item ids are not used to tell rows apart.
     */
    @Override
    public final long getItemId(final int position) { return 0L; }

    @Override
    public final View getView(final int index, final View view, final ViewGroup parent) {
        View resultView;
        ViewHolder holder;
        // A new cell is inflated and its child views cached in a ViewHolder tag; a recycled cell
        // reuses that holder.
        if (view == null) {
            resultView = ((Activity) context)
                    .getLayoutInflater()
                    .inflate(R.layout.list_item_prop, parent, false);
            holder = new ViewHolder();
            holder.cardView = resultView.findViewById(R.id.gamelist_item_card);
            holder.titleView = resultView.findViewById(R.id.gamelist_item_title);
            holder.iconView = resultView.findViewById(R.id.gamelist_item_icon);
            holder.checkBox = resultView.findViewById(R.id.gamelist_checkbox);
            resultView.setTag(holder);
        } else {
            resultView = view;
            holder = (ViewHolder) resultView.getTag();
        }
        final GameEntry item = (GameEntry) itemList.itemAt(index);
        if (item != null) {
            final Boolean checked = checkedMap.get(item.id);
            holder.titleView.setText(item.getTitle());
            holder.iconView.setImageDrawable(item.getIcon(context));
            // An id missing from the map shows as unchecked.
            holder.checkBox.setChecked(checked != null && checked);
            selectedColor = com.bumptech.glide.CompatUtils.resolveThemeValue(context, R.attr.colorGameAction);
            final String settingsKey = "gamedeck_item_custom_appearance";
            final String keyColor = "game_selector_color";
            // The preference defaults to -1.0F, which casts to -1 and equals -1.0F in the
            // comparison below, so with no custom color the theme color stays and neither the
            // selector tint nor the ripple is applied.
            final int queriedColor = (int) settings.getFloat2(context, settingsKey, keyColor, -1.0F);
            if (queriedColor != -1.0F) {
                selectedColor = queriedColor;
                gridView.getSelector().setTint(selectedColor);
                final ColorStateList rippleColor = ColorStateList.valueOf(selectedColor);
                final Drawable mask = new ColorDrawable(Color.WHITE);
                final RippleDrawable ripple = new RippleDrawable(rippleColor, null, mask);
                holder.cardView.setForeground(ripple);
            }
        }
        return resultView;
    }
}
