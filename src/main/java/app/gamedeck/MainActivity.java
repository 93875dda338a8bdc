package app.gamedeck;
/* out of the build: first-commit code that no job reaches

import ApplicazioniCR0.ApplicazioniCR;
import ApplicazioniCR0.hidden.Hidden0;
*/

import app.gamedeck.tabs.BaseDeckLayout;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.drawerlayout.widget.DrawerLayout;

import app.compat.LanguageManager;
import app.data.FeaturePrefs;
import app.dialog.DialogPrompt;
import app.gamedeck.appimport.AppsFragment;
import app.gamedeck.callbacks.GameCollectionFragment;
import app.gamedeck.components.console.DPADNavigation;
import app.gamedeck.focus.GlobalFocusTracker;
import app.gamedeck.listeners.FontStyles;
import app.gamedeck.purchase.KeysetData;
import app.gamedeck.purchase.ViewUtils;
import app.gamedeck.icons.IntCallback;
import app.gamedeck.collection.BaseFragment;
import app.gamedeck.collection.CollectionHost;
import app.gamedeck.collection.FocusFragment;
import app.gamedeck.collection.GameListView;
import app.gamedeck.ui.DownloadQueue;
import app.theme.ThemeRegistry;

import app.base.BaseActivity;

import dock.DockCallback;

import java.util.List;

/**
 * The home screen: the dock with three tabs (0 favourites, 1 collection, 2 accessories) over the
 * tab content in R.id.game_collection, the navigation bar of gamepad hints, and on top the overlay
 * that showFragment puts into R.id.content_frame. Gamepad keys and sticks go to the overlay if one
 * is open, otherwise to the tab; L1/R1 switch tabs, B and Back close the overlay.
 */
public class MainActivity extends BaseActivity implements CollectionHost, GameListView {
    /**
     * Assigned in the static block, so it is not a compile-time constant.
     */
    public static final int DEFAULT_TAB;
    public KeysetData keysetData;
    public BaseFragment fragment;
    public FocusFragment focusFragment;
    public ActivityResultLauncher<Intent> launcher;
    public BaseDeckLayout deckLayout;
    public RelativeLayout.LayoutParams layoutParams;
    public DPADNavigation dpadNavigation;
    public boolean menuOpen = false;
    public boolean ready = false;
    /** Views of the main layout that background jobs reach (the art downloader's snackbar). */
    public final Container container = new Container();
    /** The tab shown: 0 favourites, 1 collection (the deck views start on it), 2 accessories. */
    public int tabIndex = 1;
    /** The root of the main layout: the host view the collection fragments look their views up in. */
    public View rootView;
    /** Where the focus was when the overlay opened; it goes back there when the overlay closes. */
    public View focusBeforeOverlay;

    public static final class Container {
        public DrawerLayout drawer;
    }

    /** Builds the tab's content anew (it reads the sort, layout and lists again) under an open overlay. */
    public final void reloadGames() {
        showTab(tabIndex);
    }

    /** After a game was launched from the edit panel: back to the tab, whose order may follow the last play. */
    public final void refreshLibrary() {
        refresh();
        reloadGames();
    }

    /**
     * Called right after showFragment replaced the edit panel by another overlay. Nothing is left
     * to reset: showFragment has already hidden the panel and keeps the focus to give back.
     */
    @Override
    public final void reset() {
    }

    /** The edit panel changed the game's place in the library: the panel closes and the tab is built anew. */
    @Override
    public final void notifyChanged() {
        refresh();
        reloadGames();
    }

    /** Closes the overlay opened by showFragment and gives the focus back to the tab. */
    @Override
    public final void refresh() {
        FocusFragment overlay = this.focusFragment;
        if (overlay == null) {
            return;
        }
        overlay.onHide();
        this.focusFragment = null;
        this.menuOpen = false;
        getSupportFragmentManager().beginTransaction().remove(overlay).commitAllowingStateLoss();
        ((ViewGroup) findViewById(R.id.main_content)).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        View last = this.focusBeforeOverlay;
        this.focusBeforeOverlay = null;
        if (last != null && last.isAttachedToWindow()) {
            last.requestFocus();
        } else if (fragment != null && fragment.getView() != null) {
            FocusFragment.focusFirst(fragment.getView());
        }
    }

    /** The navigation bar of the tab: its gamepad hints and what a tap on one does. */
    @Override
    public final void setItems(List list, IntCallback intCallback) {
        if (dpadNavigation != null) {
            dpadNavigation.populate(list, false, false, intCallback);
        }
    }

    /** Shows a panel over the home screen; the tab below keeps its state but gets no focus. */
    public final void showFragment(FocusFragment focusFragment) {
        if (focusFragment == null) {
            return;
        }
        FocusFragment previous = this.focusFragment;
        if (previous != null) {
            previous.onHide();
        } else {
            this.focusBeforeOverlay = getCurrentFocus();
        }
        this.focusFragment = focusFragment;
        this.menuOpen = true;
        ((ViewGroup) findViewById(R.id.main_content)).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // onFirstShow runs once the overlay is attached and its view is built.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, focusFragment)
                .runOnCommit(focusFragment::onFirstShow).commitAllowingStateLoss();
    }

    /** After an edit-panel action: the panel closes. */
    public final void updateViews() {
        refresh();
    }

    /** The dock's choice: an open overlay closes and the tab's content is put in place. */
    public final void selectTab(int position) {
        refresh();
        tabIndex = position;
        showTab(position);
    }

    private void showTab(int position) {
        BaseFragment tab;
        if (position == 2) {
            AppsFragment apps = new AppsFragment();
            apps.host = this;
            tab = apps;
        } else {
            tab = GameCollectionFragment.newInstance(MainActivity.class, rootView, FeaturePrefs.getInstance(this), position == 0, this, this);
        }
        this.fragment = tab;
        getSupportFragmentManager().beginTransaction().replace(R.id.game_collection, tab).commitAllowingStateLoss();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The tab and overlay fragments keep their inputs in fields, so the framework must not
        // re-create them from a saved state: the tab is built anew below (its number is kept).
        super.onCreate(null);
        FeaturePrefs prefs = FeaturePrefs.getInstance(this);
        // Language, screen mode, window style and theme come before setContentView, so the layout
        // inflates with them. The system status bar shows only when the user chose "native".
        LanguageManager.applyLanguage(this);
        ViewUtils.setScreenMode(this, "native".equals(prefs.getString(this, "gamedeck_item_freeware", "statusBar", "none")));
        ViewUtils.applyWindowStyle(this);
        ThemeRegistry.applyTheme(this);
        FontStyles.applyFontTheme(this, prefs);
        setContentView(R.layout.activity_main);
        rootView = findViewById(R.id.main_drawer);
        container.drawer = (DrawerLayout) rootView;
        keysetData = KeysetData.getInstance(getApplicationContext());
        // Accessories are started through this launcher; back from one, the tab is built anew.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> reloadGames());
        dpadNavigation = findViewById(R.id.navigation);
        ViewUtils.applyWallpaper(this, rootView, prefs);
        com.bumptech.glide.LauncherUtils.applyHomeDecorations(this, rootView, prefs);
        layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.game_collection).getLayoutParams();
        // Only grid lets the collection reach past R.id.lout, as in the appearance preview.
        if (prefs.getString(this, "gamedeck_item_custom_appearance", "game_layout", "carousel").equals("grid")) {
            layoutParams.removeRule(RelativeLayout.ABOVE);
        } else {
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.lout);
        }
        DockCallback dockCallback = new DockCallback(this) {
            @Override
            public void onPositionSelected(int position) {
                owner.selectTab(position);
            }
        };
        // The art downloader shows its progress on this screen while it exists.
        DownloadQueue.getInstance(this).worker.dock = dockCallback;
        // The deck view selects the collection tab (1) while it is built, which shows that tab.
        deckLayout = com.bumptech.glide.CompatUtils.createDockedView(this, prefs, rootView, dockCallback);
        // A re-created screen keeps its tab; otherwise the caller may ask for one (2 after settings).
        int position = bundle != null ? bundle.getInt("tab_position", -1) : getIntent().getIntExtra("tab_position", -1);
        if (position >= 0) {
            deckLayout.selectTab(position);
        }
        GlobalFocusTracker.getInstance(this);
        ready = true;
    }

    /** Back from a game or an accessory the system bars may be back: full screen again. */
    @Override
    public final void onResume() {
        super.onResume();
        FeaturePrefs prefs = FeaturePrefs.getInstance(this);
        ViewUtils.setScreenMode(this, "native".equals(prefs.getString(this, "gamedeck_item_freeware", "statusBar", "none")));
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("tab_position", tabIndex);
    }

    /** The purchase prompt (only while the licence check fails) and the review prompt, each on its own schedule. */
    @Override
    public final void onStart() {
        super.onStart();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DialogPrompt(this, 0));
        handler.post(new DialogPrompt(this, 1));
    }

    static {
        DEFAULT_TAB = 0;
/* out of the build: first-commit code that no job reaches
        // the native methods of this class are bound here
        ApplicazioniCR.registerNativesForClass(1, MainActivity.class);
        // Class initialization completes before any instance exists, so binding is done before
        // attachBaseContext or onCreate can run.
        Hidden0.special_clinit_1_170(MainActivity.class);
*/
    }

    /** Sticks and triggers of a gamepad go to the overlay, or to the tab (its triggers step the folders). */
    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        BaseFragment active = focusFragment != null ? focusFragment : fragment;
        if (active != null && (motionEvent.isFromSource(InputDevice.SOURCE_JOYSTICK) || motionEvent.isFromSource(InputDevice.SOURCE_GAMEPAD))
                && active.handleTouch(motionEvent)) {
            return true;
        }
        return super.dispatchGenericMotionEvent(motionEvent);
    }

    /**
     * Gamepad buttons go to the overlay or the tab (BaseFragment.handleKey reports them on release);
     * the D-pad and other keys move the focus as usual. L1/R1 step the dock's tabs, B and Back close
     * the overlay, and the gamepad tester (GlobalFocusTracker.busy) takes every key but Back. On an
     * overlay, A goes on to the focused view as well.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        boolean up = keyEvent.getAction() == KeyEvent.ACTION_UP;
        FocusFragment overlay = this.focusFragment;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The home screen itself has nothing to go back to.
            if (up && overlay != null) {
                refresh();
            }
            return true;
        }
        GlobalFocusTracker tracker = GlobalFocusTracker.instance;
        if (overlay != null && tracker != null && tracker.busy) {
            return overlay.handleKey(keyEvent);
        }
        if (!KeyEvent.isGamepadButton(keyCode)) {
            return super.dispatchKeyEvent(keyEvent);
        }
        if (overlay == null) {
            if (keyCode == KeyEvent.KEYCODE_BUTTON_L1 || keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
                if (!up && keyEvent.getRepeatCount() == 0 && deckLayout != null) {
                    if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
                        deckLayout.previous();
                    } else {
                        deckLayout.next();
                    }
                }
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_B && overlay.keyListener == null) {
            // An overlay without its own key handling is closed here.
            if (up) {
                refresh();
            }
            return true;
        }
        BaseFragment active = overlay != null ? overlay : fragment;
        // No overlay acts on A (96) itself: there A goes on to the focused row, box or button, which
        // the system clicks for an A left unhandled (its fallback key, DPAD_CENTER).
        if (active != null && active.handleKey(keyEvent) && (overlay == null || keyCode != KeyEvent.KEYCODE_BUTTON_A)) {
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /** Language and screen mode again after a configuration change. */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        LanguageManager.applyLanguage(this);
        ViewUtils.setScreenMode(this, "native".equals(FeaturePrefs.getInstance(this).getString(this, "gamedeck_item_freeware", "statusBar", "none")));
    }
}
