/*
 * Screen that lets the user pick which games or accessories appear, shown as a checkable grid
 * under a titled header, with Refresh and Back buttons when the layout has a console. onCreateView
 * builds the adapter from the checked state stored for the current mode; each onResume clears the
 * adapter and starts a LoadAppsTask that fills it, and onPause cancels that task. Pressing button
 * B asks the host activity to reload its games and update its views.
 */
package app.library;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import app.gamedeck.MainActivity;
import app.gamedeck.R;
import app.gamedeck.collection.CollectionHost;
import app.gamedeck.collection.FocusFragment;
import app.gamedeck.components.console.DPADNavigation;
import app.gamedeck.model.AppEntry;
import app.gamedeck.model.GameEntry;
import app.gamedeck.icons.IntCallback;
import app.gamedeck.icons.NavButton;
import requests.OfferPanelCallback;
import app.gamedeck.provider.GameListProvider;
import app.gamedeck.purchase.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GameListFragment extends FocusFragment implements IntCallback {

    /**
     * Mode value that switches checked state and click persistence over to accessory records;
     * LoadAppsTask also skips type 3 entries in this mode.
     */
    static final int ACCESSORY_MODE = 2;

    /**
     * Only used by onResult, which casts it to MainActivity.
     */
    public CollectionHost host;

    /**
     * Read when views are created and loads start, so it must be set before onCreateView;
     * ItemClickHandler persists clicks only in mode 1 and ACCESSORY_MODE.
     */
    public int mode;
    public AsyncTask loadTask;
    public GameAdapter adapter;

    @Override
    public final void onResume() {
        super.onResume();
        // The list is cleared before each load, so entries are not duplicated when loading
        // repeats. adapter is created in onCreateView, so this must run after the view exists.
        adapter.itemList.clear();
        // loadTask is kept so that onPause can cancel the running load.
        loadTask = new LoadAppsTask(mode, adapter).execute(requireContext());
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancelling with true also interrupts a doInBackground in progress, and the loop there
        // checks isCancelled before each entry.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    public final void onResult(final int keyCode) {
        // Only button B acts; the Refresh button's key code -1 falls through with no effect here.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            if (host != null) {
                ((MainActivity) host).reloadGames();
                ((MainActivity) host).updateViews();
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final View onCreateView(final LayoutInflater inflater,
                               final ViewGroup container,
                               final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_game_list, container, false);
        final DPADNavigation console = view.findViewById(R.id.gamelist_console);
        if (console != null) {
            // Refresh carries key code -1. Back is bound to button B, the key onResult leaves on.
            final List visibleButtons = Arrays.asList(
                    new NavButton(-1, ViewUtils.getStringOrNull(requireContext(), R.string.gamedeck_label_refresh), false),
                    new NavButton(KeyEvent.KEYCODE_BUTTON_B, ViewUtils.getStringOrNull(requireContext(), R.string.gamedeck_label_back), false));
            console.populate(visibleButtons, true, false, this);
            keyListener = this;
        }
        final TextView title = view.findViewById(R.id.gamelist_title);
        final GridView grid = view.findViewById(R.id.gamelist_grid);
        // This same map is handed to GameAdapter and from there to ItemClickHandler, which updates
        // it on each click.
        final HashMap<String, Boolean> checkedMap = new HashMap<>();
        // Accessory mode takes checked state from accessory records keyed by libraryEntryId. Other
        // modes take it from the games GameListProvider.getAllGames returns.
        if (mode == GameListFragment.ACCESSORY_MODE) {
            final ArrayList<AppEntry> accessories = ViewUtils.loadAccessories(requireContext());
            for (int i = 0; i < accessories.size(); i++) {
                final AppEntry accessory = accessories.get(i);
                checkedMap.put(accessory.libraryEntryId, accessory.checked);
            }
            title.setText(ViewUtils.getStringOrNull(requireContext(), R.string.gamedeck_actions_configure_title_features));
        } else {
            final ArrayList<GameEntry> items = GameListProvider.getAllGames(requireContext(), 0);
            for (int i = 0; i < items.size(); i++) {
                final GameEntry item = items.get(i);
                checkedMap.put(item.id, item.checked);
            }
            title.setText(ViewUtils.getStringOrNull(requireContext(), R.string.gamedeck_actions_configure_title_games));
        }
        // OfferPanelCallback wraps this fragment so ItemClickHandler can cast its fragment back to
        // GameListFragment to read mode and the context.
        adapter = new GameAdapter(requireContext(), grid, checkedMap, new OfferPanelCallback(this));
        grid.setAdapter(adapter);
        return view;
    }
}
