package app.gamedeck;

import app.gamedeck.tabs.BaseDeckLayout;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.drawerlayout.widget.DrawerLayout;

import app.gamedeck.components.console.DPADNavigation;
import app.gamedeck.purchase.KeysetData;
import app.gamedeck.icons.IntCallback;
import app.gamedeck.collection.BaseFragment;
import app.gamedeck.collection.CollectionHost;
import app.gamedeck.collection.FocusFragment;
import app.gamedeck.collection.GameListView;

import app.base.BaseActivity;

import java.util.List;

/**
 * Lifecycle, input dispatch and the CollectionHost and GameListView methods are native. Java only
 * declares their signatures and the state fields.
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

    public static final class Container {
        public DrawerLayout drawer;
    }

    public final native void reloadGames();

    public final native void refreshLibrary();

    @Override
    public final native void reset();

    @Override
    public final native void notifyChanged();

    @Override
    public final native void refresh();

    @Override
    public final native void setItems(List list, IntCallback intCallback);

    public final native void showFragment(FocusFragment focusFragment);

    public final native void updateViews();

    @Override
    public final native void onCreate(Bundle bundle);

    @Override
    public final native void onResume();

    @Override
    public final native void onSaveInstanceState(Bundle bundle);

    @Override
    public final native void onStart();

    static {
        DEFAULT_TAB = 0;
    }

    @Override
    public final native boolean dispatchGenericMotionEvent(MotionEvent motionEvent);

    @Override
    public final native boolean dispatchKeyEvent(KeyEvent keyEvent);

    @Override
    public final native void attachBaseContext(Context context);

    @Override
    public final native void onConfigurationChanged(Configuration configuration);
}
