/*
 * Keeps the settings fragment's apiKey in step with an edit field. On each text change it trims
 * the typed text, stores it on the fragment and writes it to FeaturePrefs under
 * game_art_downloader_api_key in the gamedeck_item_freeware group.
 */
package app.gamedeck.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import app.data.FeaturePrefs;

public final class ApiKeyTextWatcher implements TextWatcher {
    public final GameDeckSettingsFragment fragment;
    public final FeaturePrefs prefs;

    public ApiKeyTextWatcher(GameDeckSettingsFragment gameDeckSettingsFragment, FeaturePrefs prefs) {
        this.fragment = gameDeckSettingsFragment;
        this.prefs = prefs;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Trimming stores " abc " as "abc", and an entry of only spaces is stored as an empty
        // string.
        String typedKey = charSequence.toString().trim();
        GameDeckSettingsFragment gameDeckSettingsFragment = this.fragment;
        gameDeckSettingsFragment.apiKey = typedKey;
        Context context = gameDeckSettingsFragment.requireContext();
        String apiKey = gameDeckSettingsFragment.apiKey;
        this.prefs.putString(context, "gamedeck_item_freeware", "game_art_downloader_api_key", apiKey);
    }
}
