package app.gamedeck.ui;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.gamedeck.popup.Listener;
import app.gamedeck.collection.FocusFragment;
import app.gamedeck.collection.PickCallback;
import app.ui.picker.PickerAdapter;
import app.gamedeck.purchase.ViewUtils;
import app.search.AutocompleteTask;
import settings.SettingsFragment;

/**
 * One click listener whose slots mean different things per mode: 0 starts a search, 1 opens a
 * picker. fragment is the screen that owns the button.
 */
public final class OnClickDispatcher implements View.OnClickListener {
    public final Object first;
    public final int mode;
    public final Object second;
    public Object third;
    public Object fragment;

    /**
     * Mode 0 expects fragment to be a GameDeckSettingsFragment, first a View and second a
     * ProgressBar. Mode 1 expects a SettingsFragment, a String in first, the FeaturePrefs in
     * second and the language button in third.
     */
    public OnClickDispatcher(FocusFragment focusFragment, Object object, Object object2, TextView textView, int i) {
        this.mode = i;
        this.fragment = focusFragment;
        this.first = object;
        this.second = object2;
        this.third = textView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((View) this.first).setVisibility(8);
                ((ProgressBar) this.second).setVisibility(0);
                TextView textView = (TextView) this.third;
                GameDeckSettingsFragment gameDeckSettingsFragment = (GameDeckSettingsFragment) this.fragment;
                textView.setText(ViewUtils.getStringOrNull(gameDeckSettingsFragment.requireContext(), 2131820798));
                Context fragmentContext = gameDeckSettingsFragment.requireContext();
                String apiKey = gameDeckSettingsFragment.apiKey;
                ViewCallbackHolder viewCallbackHolder = gameDeckSettingsFragment.searchCallback;
                AutocompleteTask autocompleteTask = new AutocompleteTask("asphalt", apiKey, viewCallbackHolder, 1, fragmentContext);
                // The search runs on a new thread, and its results come back through
                // searchCallback.
                new Thread(autocompleteTask).start();
                return;

            default:
                Fragment settingsFragment = (SettingsFragment) this.fragment;
                Context settingsContext = settingsFragment.requireContext();
                Listener materialSelectListDialogFragment = new Listener(settingsContext);
                String selection = (String) this.first;
                PickCallback clickHandler = new PickCallback(this, 2, materialSelectListDialogFragment);
                PickerAdapter selectListAdapter = new PickerAdapter(clickHandler, selection);
                ((RecyclerView) materialSelectListDialogFragment.recyclerView).setAdapter(selectListAdapter);
                materialSelectListDialogFragment.show(settingsFragment.getActivity(), view);
                return;
        }
    }
}
