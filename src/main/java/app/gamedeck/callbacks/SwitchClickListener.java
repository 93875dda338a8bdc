/*
 * One click listener class serves many views. kind picks the branch in onClick, and target is cast
 * to whatever that branch needs, such as a fragment, adapter, view holder, activity, URL string or
 * callback. Branches launch or select games, toggle a wallpaper effect in stored preferences, open
 * the system home settings, open a link, show toasts, move from the welcome screen to the main
 * screen or unlock a theme. Kinds without a case of their own fall to the default branch.
 */
package app.gamedeck.callbacks;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

/* out of the build: first-commit code that no job reaches
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
*/

import app.analyzer.AnalyzerSettingsFragment;
import app.gamedeck.MainActivity;
import app.gamedeck.R;
import app.gamedeck.WelcomeActivity;
import app.gamedeck.billing.OfferProductsView;
import app.gamedeck.collection.GameListView;
import app.gamedeck.icons.IntCallback;
import app.gamedeck.keyboardcarousel.KeyboardCarouselAdapter;
import app.gamedeck.listeners.AppearanceFragment;
import app.gamedeck.listeners.ResultFocusHandler;
import app.gamedeck.purchase.KeysetData;
import app.gamedeck.purchase.ViewUtils;
import app.selector.GameSelectorAdapter;
import settings.SettingsFragment;
import app.gamedeck.model.GameEntry;
import effects.EffectAdapter;
import effects.EffectItem;
import effects.EffectViewHolder;
/* out of the build: first-commit code that no job reaches
import messaging.MessageSender;
import actions.ClickAction;
import menuitems.ExpandableMenuItem;

import toolbarmenu.ToolbarMenuState;

import com.google.android.material.datepicker.j_2;
*/

import org.json.JSONException;
import org.json.JSONObject;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Branch selector; kinds 5, 6, 9 and 10 have no case of their own and reach the default
     * branch.
     */
    public final int kind;
    public final Object target;

    public SwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Launches the adapter's current selection rather than anything tied to the clicked
            // view.
            case 0: {
                GameCollectionFragment fragment = (GameCollectionFragment) this.target;
                fragment.launchGame(fragment.adapter.getSelected());
                return;
            }
            case 1: {
                EffectViewHolder holder = (EffectViewHolder) this.target;
                // The holder's current adapter position indexes directly into the adapter's items
                // array.
                int position = holder.getBindingAdapterPosition();
                EffectAdapter state = holder.adapter;
                EffectItem item = state.items[position];
                // The new state is the inverse of the item's current flag.
                boolean enabled = !item.enabled;
                String key = (String) item.key;
                try {
                    // Reads the stored effects object, falling back to a default in which all
                    // seven effects are disabled. It then sets this effect's enable flag and
                    // writes the object back.
                    JSONObject json = state.prefs.getJson(state.context, "gamedeck_item_custom_appearance", "wallpaper_effects",
                            new JSONObject("{bottom_shadow: {    \"enable\": false  },scan_lines: {    \"enable\": false  },pixelated: {    \"enable\": false  },blur: {    \"enable\": false  },rect_vignette: {    \"enable\": false  },oval_vignette: {    \"enable\": false  },overlay: {    \"enable\": false  }}"));
                    // A key missing from the stored object throws JSONException here. The
                    // exception is swallowed, so the preference stays unchanged.
                    json.getJSONObject(key).put("enable", enabled);
                    state.prefs.putJson(state.context, "gamedeck_item_custom_appearance", "wallpaper_effects", json,
                            new JSONObject("{bottom_shadow: {    \"enable\": false  },scan_lines: {    \"enable\": false  },pixelated: {    \"enable\": false  },blur: {    \"enable\": false  },rect_vignette: {    \"enable\": false  },oval_vignette: {    \"enable\": false  },overlay: {    \"enable\": false  }}"));
                } catch (JSONException ex) {
                }
                // The in-memory item and its row are updated even if storing failed, so the list
                // can disagree with the stored preference.
                state.items[position].enabled = enabled;
                state.notifyItemChanged(position);
                // When a handler is attached, the appearance screen is marked as having a pending
                // change and asked to refresh.
                ResultFocusHandler resultHandler = state.resultHandler;
                if (resultHandler != null) {
                    AppearanceFragment fragment = resultHandler.host;
                    fragment.pendingChange = true;
                    fragment.scheduleRefresh();
                }
                return;
            }
            case 2: {
                KeyboardCarouselAdapter adapter = (KeyboardCarouselAdapter) this.target;
                GameEventListener listener = adapter.listener;
                try {
                    // Does nothing while the carousel has no children or no listener. Any
                    // exception from the lookup or the listener is swallowed.
                    if (adapter.recyclerView.getChildAt(0) != null && listener != null) {
                        // The position comes from the clicked child view, so the launched entry is
                        // the one that was tapped.
                        int position = adapter.recyclerView.getChildAdapterPosition(view);
                        listener.onGameLaunched((GameEntry) adapter.store.getItem(position));
                    }
                } catch (Exception ex) {
                }
                return;
            }
            case 3: {
                GameSelectorAdapter adapter = (GameSelectorAdapter) this.target;
                // Selects the tapped row, passing true as the second argument.
                adapter.selectItem(adapter.recyclerView.getChildAdapterPosition(view), true);
                return;
            }
            case 4: {
                SettingsFragment fragment = (SettingsFragment) this.target;
                // Opens the system home settings screen, then refreshes the activity, which must
                // be a GameListView, if the fragment is still attached.
                fragment.requireContext().startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
                GameListView listView = (GameListView) fragment.getActivity();
                if (listView != null) {
                    listView.refresh();
                }
/* out of the build: first-commit code that no job reaches
                return;
            }
            case 5: {
                j_2 picker = (j_2) this.target;
                int mode = picker.e0;
                if (mode == 2) {
                    picker.Q(1);
                } else if (mode == 1) {
                    picker.Q(2);
                }
                return;
            }
            case 6: {
                MessageSender holder = (MessageSender) this.target;
                holder.handler.obtainMessage(1, holder.payload).sendToTarget();
*/
                return;
            }
            case 7: {
                // For this kind, the target is the link itself.
                String url = (String) this.target;
                com.bumptech.glide.LauncherUtils.openLink(view.getContext(), url);
                return;
            }
            case 8: {
                AnalyzerSettingsFragment fragment = (AnalyzerSettingsFragment) this.target;
                // Only tells the user that the action is unsupported.
                Toast.makeText(fragment.requireContext(), ViewUtils.getStringOrNull(fragment.requireContext(), R.string.errors_unsupported_action), Toast.LENGTH_LONG).show();
                return;
            }
            case 11: {
                WelcomeActivity activity = (WelcomeActivity) this.target;
                // Starts the main screen and finishes the welcome screen, so it is not left in the
                // back stack.
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            case 12: {
                View offerView = (OfferProductsView) this.target;
                // A toast duration of 0 is Toast.LENGTH_SHORT; the toast is shown before the
                // unlock is stored.
                Toast.makeText(offerView.getContext(), ViewUtils.getStringOrNull(offerView.getContext(), R.string.errors_unlocked_theme_toast_message), 0).show();
                KeysetData.getInstance(offerView.getContext()).unlock(offerView.getContext());
                return;
            }
            default: {
                // Sends the B button key code to the callback; a null target makes the click do
                // nothing.
                IntCallback callback = (IntCallback) this.target;
                if (callback != null) {
                    callback.onResult(KeyEvent.KEYCODE_BUTTON_B);
                }
                return;
            }
        }
    }
}
