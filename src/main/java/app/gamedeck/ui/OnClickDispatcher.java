package app.gamedeck.ui;

import android.content.Context;
/* out of the build: first-commit code that no job reaches
import android.content.ContextWrapper;
*/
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

/* out of the build: first-commit code that no job reaches
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

*/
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
    public OnClickDispatcher(FocusFragment fragment, Object first, Object second, TextView third, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.first = first;
        this.second = second;
        this.third = third;
/* out of the build: first-commit code that no job reaches
    }

*/
    /**
     * Mode 2 resolves the named method reflectively from the view's context chain, as
     * android:onClick does.
     */
/* out of the build: first-commit code that no job reaches
    public OnClickDispatcher(View view, String str) {
        this.mode = 2;
        this.first = view;
        this.second = str;
*/
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((View) this.first).setVisibility(View.GONE);
                ((ProgressBar) this.second).setVisibility(View.VISIBLE);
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
/* out of the build: first-commit code that no job reaches

            default:
                View hostView = (View) this.first;

                // Look up the handler method once, walking the context chain.
                resolve: {
                    // Resolved once; afterwards third holds the Method and fourth the Context it
                    // was found on.
                    if (this.third == null) {
                        Context context = hostView.getContext();
                        String name = (String) this.second;
                        while (context != null) {
                            try {
                                // Restricted contexts are skipped. The search then unwraps
                                // ContextWrapper base contexts until a non-wrapper is reached.
                                if (!context.isRestricted()) {
                                    // getMethod finds only public methods, inherited ones
                                    // included, taking exactly one View.
                                    Method m = context.getClass().getMethod(name, View.class);
                                    if (m != null) {
                                        this.third = m;
                                        this.fourth = context;
                                        break resolve;
                                    }
                                }
                            } catch (NoSuchMethodException ignored) {
                            }
                            if (context instanceof ContextWrapper) {
                                context = ((ContextWrapper) context).getBaseContext();
                            } else {
                                context = null;
                            }
                        }
                        // -1 is View.NO_ID; the error message then omits the id part.
                        int id = hostView.getId();
                        String idText = id == -1 ? ""
                                : " with id '" + hostView.getContext().getResources().getResourceEntryName(id) + "'";
                        throw new IllegalStateException("Could not find method " + name
                                + "(View) in a parent or ancestor Context for android:onClick attribute defined on view "
                                + String.valueOf(hostView.getClass()) + idText);
                    }
                }

                // Failures from the handler itself surface wrapped in IllegalStateException.
                try {
                    ((Method) this.third).invoke((Context) this.fourth, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Could not execute method for android:onClick", e);
                }
*/
        }
    }
}
