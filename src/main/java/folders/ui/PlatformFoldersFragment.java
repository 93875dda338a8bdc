/*
 * Lists each platform from platforms.json as an option row and lets the user pick a document tree
 * as that platform's game folder. When the tree picker returns, onTreePicked takes the row from
 * the adapter's pendingPosition, saves the folder through LauncherUtils.setPlatformFolder and
 * redraws that row. Controller buttons arrive in onResult. B hides a visible offer panel, or
 * otherwise refreshes the host list. Y opens the offer panel when customizing is not allowed.
 */
package folders.ui;

import android.view.KeyEvent;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.OptionAdapter;

import app.gamedeck.R;
import app.gamedeck.billing.OfferProductsView;
import app.gamedeck.collection.FocusFragment;
import app.gamedeck.collection.GameListView;
import app.gamedeck.components.console.DPADNavigation;
import app.gamedeck.icons.IntCallback;
import app.gamedeck.icons.NavButton;
import app.gamedeck.provider.GameListProvider;
import app.gamedeck.purchase.ViewUtils;
import app.intent.args.Option;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import requests.OfferPanelCallback;

/**
 * Game folders: for each platform of platforms.json the document tree holding its game files and
 * the player (emulator) whose filename pattern selects them. Without access the controls open the
 * purchase offer instead.
 */
public class PlatformFoldersFragment extends FocusFragment implements IntCallback {
    public ActivityResultLauncher<Intent> treeLauncher;
    public OptionAdapter adapter;
    public OfferProductsView offerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering the launcher here, before the fragment starts, is required by the Activity
        // Result API; registering later throws.
        treeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onTreePicked);
    }

    /**
     * Stores the picked tree (with a lasting read grant) as the folder of the row that opened the
     * picker, and redraws that row.
     */
    public final void onTreePicked(ActivityResult result) {
        // pendingPosition is expected to name the row that launched the picker. With no adapter it
        // is -1, and the result is dropped.
        int position = adapter != null ? adapter.pendingPosition : -1;
        // A cancelled pick, an empty result or an out-of-range row changes nothing.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getData() == null
                || position < 0 || position >= adapter.options.size()) {
            return;
        }
        Uri uri = result.getData().getData();
        try {
            // Persisting the read grant keeps the tree readable after restarts; if this fails, the
            // folder is still saved.
            requireContext().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The folder is stored under the row's platform id, as the text form of the tree URI.
        com.bumptech.glide.LauncherUtils.setPlatformFolder(requireContext(), adapter.options.get(position).key, uri.toString());
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onResult(int button) {
        switch (button) {
            // Back first closes a visible offer panel; otherwise the host goes back.
            case KeyEvent.KEYCODE_BUTTON_B:
                if (offerView != null && offerView.getVisibility() == View.VISIBLE) {
                    offerView.setPanelHidden(true);
                    FocusFragment.focusFirst(getView());
                } else {
                    // With no panel to close, the host activity, cast to GameListView, refreshes
                    // its list instead.
                    GameListView listView = (GameListView) getActivity();
                    if (listView != null) {
                        listView.refresh();
                    }
                }
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                // Y is ignored once customizing is allowed, which matches the nav bar showing Y
                // only without access.
                if (!ViewUtils.canCustomize(getContext()) && offerView != null) {
                    offerView.showPanel();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_platform_folders, container, false);
        boolean hasAccess = ViewUtils.canCustomize(getContext());

        DPADNavigation nav = view.findViewById(R.id.platform_nav);
        List<NavButton> buttons = new ArrayList<>();
        // The first two buttons are always shown; the Y purchase prompt is added only without
        // access.
        buttons.add(new NavButton(-1, ViewUtils.getStringOrNull(getContext(), 2131820821), false));
        buttons.add(new NavButton(KeyEvent.KEYCODE_BUTTON_A, ViewUtils.getStringOrNull(getContext(), 2131820826), false));
        if (!hasAccess) {
            buttons.add(new NavButton(KeyEvent.KEYCODE_BUTTON_Y, ViewUtils.getStringOrNull(getContext(), 2131820820), true));
        }
        nav.populate(buttons, true, !hasAccess, this);
        // Makes this fragment the key listener inherited from FocusFragment.
        keyListener = this;

        JSONObject platforms = GameListProvider.loadPlatforms(requireContext());
        List<Option> options = new ArrayList<>();
        // Rows follow the key order of the platforms JSON. A platform that is not an object, or
        // has no name, shows its id.
        Iterator<String> keys = platforms.keys();
        while (keys.hasNext()) {
            String platformId = keys.next();
            JSONObject platform = platforms.optJSONObject(platformId);
            options.add(new Option(platformId, platform != null ? platform.optString("name", platformId) : platformId));
        }

        // The adapter gets the whole platforms JSON and the access flag along with the rows.
        adapter = new OptionAdapter(requireContext(), options, platforms, hasAccess, new OfferPanelCallback(this));
        RecyclerView list = view.findViewById(R.id.platform_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);

        // The offer panel gets its own OfferPanelCallback for this fragment, separate from the
        // adapter's.
        offerView = view.findViewById(R.id.offer_panel);
        offerView.bindProducts(getActivity(), new OfferPanelCallback(this));
        return view;
    }
}
