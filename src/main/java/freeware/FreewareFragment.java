/*
 * Info page listing the free accessories: the freeware intro text, then one bullet line for each
 * menu item whose category is gamedeck_item_freeware.
 */
package freeware;

import android.content.Context;

import app.gamedeck.R;
import app.gamedeck.menu.MenuItemsConfig;
import app.gamedeck.model.AppEntry;
import app.gamedeck.purchase.ViewUtils;
import info.InfoFragment;

import java.util.ArrayList;
import java.util.List;

/** The accessories that are free (menu category "gamedeck_item_freeware"), listed by name. */
public class FreewareFragment extends InfoFragment {
    @Override
    public int titleRes() {
        return 2131820575;
    }

    @Override
    public CharSequence text(Context context) {
        StringBuilder text = new StringBuilder(context.getString(R.string.info_freeware_text));
        // Main, settings and secondary items are merged in that order, so the bullets follow it;
        // an item present in two lists is listed twice.
        List<AppEntry> items = new ArrayList<>(MenuItemsConfig.mainItems);
        items.addAll(MenuItemsConfig.settingsItems);
        items.addAll(MenuItemsConfig.secondaryItems);
        for (AppEntry item : items) {
            if ("gamedeck_item_freeware".equals(item.category)) {
                text.append("\n• ").append(ViewUtils.getStringOrNull(context, item.titleRes));
            }
        }
        return text;
    }
}
