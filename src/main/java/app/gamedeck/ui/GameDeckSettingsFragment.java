/*
 * Builds the Game Art Downloader screen and handles its controller keys. onCreateView inflates the
 * layout, fills a back-only navigation bar, loads the stored key and auto-download flag from the
 * gamedeck_item_freeware section of FeaturePrefs, and hands this fragment to a small listener
 * object for each control. resetDownloadViews returns the key check to its start state, and
 * onResult handles B.
 */
package app.gamedeck.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.data.FeaturePrefs;
import app.gamedeck.R;
import app.gamedeck.collection.FocusFragment;
import app.gamedeck.collection.GameListView;
import app.gamedeck.components.console.DPADNavigation;
import app.gamedeck.icons.IntCallback;
import app.gamedeck.icons.NavButton;
import app.gamedeck.purchase.ViewUtils;

import java.util.Arrays;

/**
 * Game Art Downloader accessory: the SteamGridDB API key (stored as typed, checked on demand),
 * automatic cover download for new games, and downloads of covers, banners or logos for the whole
 * library through the download queue.
 */
public class GameDeckSettingsFragment extends FocusFragment implements IntCallback {
    public String apiKey;
    /**
     * Built in onCreateView from the check button, progress bar, status badge and message line, so
     * it is null before then.
     */
    public ViewCallbackHolder searchCallback;

    /**
     * Puts the key check back to its starting state: check button shown, progress and result
     * badge hidden, the hint text in the message line.
     */
    public static void resetDownloadViews(GameDeckSettingsFragment fragment, View root) {
        // Views are found by id under root, so root must be the view inflated from
        // game_art_downloader.
        root.findViewById(R.id.game_art_check_key).setVisibility(View.VISIBLE);
        root.findViewById(R.id.game_art_check_progress).setVisibility(View.GONE);
        root.findViewById(R.id.game_art_key_status).setVisibility(View.GONE);
        ((TextView) root.findViewById(R.id.game_art_message)).setText(ViewUtils.getStringOrNull(fragment.requireContext(), R.string.game_art_hint));
    }

    @Override
    public void onResult(int keyCode) {
        // Only the B button acts here, and any other key code is ignored.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            // getActivity is null once the fragment is detached, so the refresh is skipped then;
            // the cast needs the host to be a GameListView.
            GameListView activity = (GameListView) getActivity();
            if (activity != null) {
                activity.refresh();
            }
            ViewUtils.hideKeyboard(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.game_art_downloader, container, false);
        FeaturePrefs prefs = FeaturePrefs.getInstance(requireContext());
        DPADNavigation navigation = view.findViewById(R.id.navigation);
        // The bar has a single button with key -1, labelled back, and this fragment is passed as
        // its IntCallback.
        navigation.populate(Arrays.asList(new NavButton(-1, ViewUtils.getStringOrNull(requireContext(), R.string.item_back), false)), true, false, this);
        this.keyListener = this;

        // The default is an empty string, so the field starts blank when no key has been stored.
        this.apiKey = prefs.getString(requireContext(), "gamedeck_item_freeware", "game_art_downloader_api_key", "");
        TextView keyField = view.findViewById(R.id.game_art_api_key);
        keyField.setText(this.apiKey);
        // The watcher is added after setText, so putting the stored key in the field does not pass
        // through the watcher.
        keyField.addTextChangedListener(new ApiKeyTextWatcher(this, prefs));

        Button checkButton = view.findViewById(R.id.game_art_check_key);
        ProgressBar progress = view.findViewById(R.id.game_art_check_progress);
        TextView status = view.findViewById(R.id.game_art_key_status);
        TextView message = view.findViewById(R.id.game_art_message);
        this.searchCallback = new ViewCallbackHolder(this, checkButton, progress, status, message);
        checkButton.setOnClickListener(new OnClickDispatcher(this, checkButton, progress, message, 0));
        // The result badge starts the check over.
        status.setOnClickListener(new ActionClickListener(this, view, 0));

        CheckBox autoDownload = view.findViewById(R.id.game_art_auto_download);
        // The default is true, so covers download automatically until the box is unchecked.
        autoDownload.setChecked(prefs.getBoolean(requireContext(), "gamedeck_item_freeware", "game_art_downloader_auto_download_covers", true));
        // The listener is attached after setChecked, so setting the stored state does not fire it.
        autoDownload.setOnCheckedChangeListener(new CheckChangeListener(this, prefs, 0));

        // Kinds 1, 2 and 3 go with the covers, banners and logos buttons, and kind 0 goes with the
        // status badge.
        view.findViewById(R.id.game_art_download_covers).setOnClickListener(new ActionClickListener(this, view, 1));
        view.findViewById(R.id.game_art_download_banners).setOnClickListener(new ActionClickListener(this, view, 2));
        view.findViewById(R.id.game_art_download_logos).setOnClickListener(new ActionClickListener(this, view, 3));
        return view;
    }
}
