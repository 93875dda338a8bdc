/*
 * Builds the folder settings screen. onCreateView inflates the layout, fills the D-pad navigation
 * bar and picks the real or a mock FeaturePrefs depending on access. It then loads four checkboxes
 * from stored values and gives each a FolderCheckListener that writes back on toggle. Every write
 * goes through scheduleRefresh, which keeps at most one pending MultiTaskRunnable on the
 * main-thread handler. Navigation button presses arrive in onResult because the fragment sets
 * itself as keyListener and passes itself to populate.
 */
package folders.ui;

import app.gamedeck.callbacks.MultiTaskRunnable;
import app.gamedeck.callbacks.TaskRunnable;

import android.view.KeyEvent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.gamedeck.R;
import app.data.FeaturePrefs;
import app.gamedeck.billing.OfferProductsView;
import app.gamedeck.collection.FocusFragment;
import app.gamedeck.collection.GameListView;
import app.gamedeck.components.console.DPADNavigation;
import app.gamedeck.icons.ButtonIconProvider;
import app.gamedeck.icons.IntCallback;
import app.gamedeck.icons.NavButton;
import app.gamedeck.purchase.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FolderSettingsFragment extends FocusFragment implements IntCallback {

    /**
     * Set in onCreateView. It also decides which prefs instance is used, so without access the
     * toggles go to the mock store.
     */
    public boolean premium;
    public FeaturePrefs prefs;
    public OfferProductsView offerView;
    /**
     * Bound to the main looper, so scheduled refreshes run on the UI thread whatever thread calls
     * scheduleRefresh.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The only runnable that scheduleRefresh cancels. Each call replaces it.
     */
    public MultiTaskRunnable pendingRefresh;
    public long lastRefreshTime = 0;

    // Replaces any pending refresh with a new one delayed by 200 ms.
    public static void scheduleRefresh(FolderSettingsFragment fragment) {
        Handler h = fragment.handler;
        // Any exception from removing or posting is swallowed, so a failed schedule simply leaves
        // no refresh pending.
        try {
            // Cancelling the previous runnable first is what merges bursts. Three toggles within
            // 200 ms give a single refresh, 200 ms after the last one.
            if (fragment.pendingRefresh != null) {
                h.removeCallbacks(fragment.pendingRefresh);
            }
            fragment.pendingRefresh = new MultiTaskRunnable(4, fragment);
            h.postDelayed(fragment.pendingRefresh, 200);
        } catch (Exception ignored) {}
    }


    @Override
    public void onFirstShow() {
        if (getContext() != null) {
            // The TaskRunnable is posted rather than run inline, so it runs on a later pass of the
            // main loop, after onFirstShow returns.
            Handler handler = new Handler(getContext().getMainLooper());
            handler.post(new TaskRunnable(16, this));
        }
    }

    @Override
    public void onResult(int button) {

        switch (button) {

            case KeyEvent.KEYCODE_BUTTON_B:
                // B first closes an open offer panel and moves focus to the first focusable view.
                // Only when no panel is visible does it cast the activity to GameListView and
                // refresh it.
                if (offerView != null && offerView.getVisibility() == View.VISIBLE) {
                    offerView.setPanelHidden(true);
                    FocusFragment.focusFirst(getView());
                } else {
                    GameListView listView = (GameListView) getActivity();
                    if (listView != null)
                        listView.refresh();
                }
                break;
            // The Y button is added only without access, and it rechecks access before showing the
            // panel.
            case KeyEvent.KEYCODE_BUTTON_Y:
                if (!ViewUtils.canCustomize(getContext())) {
                    if (offerView != null) {
                        offerView.showPanel();
                    }
                }
                break;
        }

    }


    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {

        android.view.View view = inflater.inflate(2131492931, container, false);

        DPADNavigation nav = view.findViewById(R.id.Importers_Navigation);
        if (nav != null) {

            // canBuy is just the inverse of hasAccess, passed to populate with the button list.
            boolean hasAccess = ViewUtils.canCustomize(getContext());
            boolean canBuy = !hasAccess;

            // The D-pad hint (-1) and the A button are always present. The last argument is true only for the
            // purchase button.
            List<NavButton> buttons = new ArrayList<>(Arrays.asList(new NavButton[]{
                    new NavButton(-1, ViewUtils.getStringOrNull(getContext(), 2131820821), false),
                    new NavButton(KeyEvent.KEYCODE_BUTTON_A, ViewUtils.getStringOrNull(getContext(), 2131820826), false)
            }));

            if (!hasAccess) {
                buttons.add(new NavButton(KeyEvent.KEYCODE_BUTTON_Y, ViewUtils.getStringOrNull(getContext(), 2131820820), true));
            }

            nav.populate(buttons, true, canBuy, this);
            // Registers this fragment to receive the key presses that onResult handles.
            keyListener = this;

        }

        // Access is read again here, even when nav is missing, because the prefs choice and the
        // premium-only label depend on it.
        premium = ViewUtils.canCustomize(getContext());
        // Without access, reads and writes go to the instance from createMockInstance, not the one
        // from getInstance.
        prefs = premium ? FeaturePrefs.getInstance(getContext()) : FeaturePrefs.createMockInstance(getContext());

        offerView = view.findViewById(R.id.OfferProducts);
        offerView.bindProducts(getActivity(), new ButtonIconProvider(6));

        TextView premiumOnly = view.findViewById(R.id.text_premium_only);
        premiumOnly.setVisibility(premium ? android.view.View.GONE : android.view.View.VISIBLE);

        CheckBox enable = view.findViewById(R.id.Enable_Folders);
        // The checked state is set before the listener is attached, so loading the stored value
        // does not write it back or schedule a refresh.
        enable.setChecked(prefs.getBoolean2(getContext(), "gamedeck_lifetime_license", "folder_enable", false));
        enable.setOnCheckedChangeListener(new FolderCheckListener(this, 0));

        CheckBox includeAll = view.findViewById(R.id.Include_All);
        // Defaults differ: include-all starts checked when nothing is stored, and the other three
        // start unchecked.
        includeAll.setChecked(prefs.getBoolean2(getContext(), "gamedeck_lifetime_license", "folder_include_folder_all", true));
        includeAll.setOnCheckedChangeListener(new FolderCheckListener(this, 1));

        CheckBox includeApps = view.findViewById(R.id.Include_Apps);
        includeApps.setChecked(prefs.getBoolean2(getContext(), "gamedeck_lifetime_license", "folder_include_folder_apps", false));
        includeApps.setOnCheckedChangeListener(new FolderCheckListener(this, 2));

        CheckBox includeShortcuts = view.findViewById(R.id.Include_Shortcuts);
        includeShortcuts.setChecked(prefs.getBoolean2(getContext(), "gamedeck_lifetime_license", "folder_include_folder_shortcuts", false));
        includeShortcuts.setOnCheckedChangeListener(new FolderCheckListener(this, 3));

        return view;
    }


}
