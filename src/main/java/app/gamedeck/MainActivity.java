package app.gamedeck;

import ApplicazioniCR0.ApplicazioniCR;
import ApplicazioniCR0.hidden.Hidden0;

import app.gamedeck.tabs.BaseDeckLayout;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.activity.result.d_2;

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
     * Assigned in the static block, so it is not a compile-time constant. Reading it from another
     * class initializes this class, and with it the native bindings.
     */
    public static final int DEFAULT_TAB;
    public KeysetData keysetData;
    public BaseFragment fragment;
    public FocusFragment focusFragment;
    public d_2 launcher;
    public BaseDeckLayout deckLayout;
    public RelativeLayout.LayoutParams layoutParams;
    public DPADNavigation dpadNavigation;
    public boolean menuOpen = false;
    public boolean ready = false;

    public final native void x();

    public final native void A();

    @Override
    public final native void c();

    @Override
    public final native void d();

    @Override
    public final native void f();

    @Override
    public final native void h(List list, IntCallback intCallback);

    public final native void y(FocusFragment focusFragment);

    public final native void z();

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
        // the native methods of this class are bound here
        ApplicazioniCR.registerNativesForClass(1, MainActivity.class);
        // Class initialization completes before any instance exists, so binding is done before
        // attachBaseContext or onCreate can run.
        Hidden0.special_clinit_1_170(MainActivity.class);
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
