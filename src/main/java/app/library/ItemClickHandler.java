/*
 * Toggles a grid cell's checkbox when tapped and stores the new selection for the clicked entry.
 * Memory state is changed first: the checkbox, the entry's checked flag and the shared selection
 * map. Storage then depends on the owning fragment's mode: accessory mode enables or deletes
 * accessory rows, mode 1 enables or deletes the game, and any other mode stores nothing.
 */
package app.library;

import app.data.AppDatabaseHelper;
import app.gamedeck.model.GameEntry;
import requests.OfferPanelCallback;
import app.gamedeck.provider.GameListProvider;
import app.gamedeck.purchase.ViewUtils;

import app.gamedeck.R;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import java.util.HashMap;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {

    public final GameAdapter adapter;
    public final HashMap<String, Boolean> selectedMap;
    public final OfferPanelCallback fragmentRef;

    public ItemClickHandler(GameAdapter adapter,
                                  HashMap<String, Boolean> selectedMap,
                                  OfferPanelCallback fragmentRef) {
        this.adapter = adapter;
        this.selectedMap = selectedMap;
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
        final CheckBox box = view.findViewById(R.id.gamelist_checkbox);
        // The new state is the inverse of what the cell's checkbox currently shows.
        final boolean checked = !box.isChecked();
        box.setChecked(checked);
        final GameEntry item = (GameEntry) adapter.itemList.itemAt(pos);
        if (item != null) {
            final String packageName = item.id;
            item.checked = checked;
            selectedMap.put(packageName, checked);
            try {
                final GameListFragment fragment = (GameListFragment) fragmentRef.fragment;
                if (fragment.mode == GameListFragment.ACCESSORY_MODE) {
                    if (item.checked) {
                        ViewUtils.setAccessoryEnabled(fragment.requireContext(), packageName, item.checked);
                    } else {
                        // Unchecking removes every accessory row whose library_entry_id is this
                        // entry's id; a failed delete is printed and the transaction ends without
                        // being marked successful, which rolls it back.
                        final SQLiteDatabase db =
                                AppDatabaseHelper.getInstance(fragment.requireContext()).getWritableDatabase();
                        db.beginTransaction();
                        try {
                            final String whereClause = "library_entry_id = ?";
                            final String[] whereArgs = new String[]{packageName};
                            db.delete("accessory", whereClause, whereArgs);
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            db.endTransaction();
                        }
                    }

                } else if (fragment.mode == 1) {
                    if (item.checked) {
                        GameListProvider.setGameEnabled(fragment.requireContext(), packageName, item.checked);
                    } else {
                        GameListProvider.deleteGame(fragment.requireContext(), packageName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
