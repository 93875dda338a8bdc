/*
 * Sets up the welcome screen and starts the first cover scan. Language, screen mode, window style
 * and theme are applied before the layout is inflated. A deferred task is posted to the main
 * thread, and the info and paid-version views get click handlers. A purchase callback is
 * registered in KeysetData under the key "welcome_purchase". A warning is shown for the Brazilian
 * locale. On the first launch a CoverScanTask fills the scan views through a ViewCallbackHolder;
 * later launches go straight to the menu. The first-time flag is cleared on every launch.
 */
package app.gamedeck;

import app.gamedeck.callbacks.CoverScanTask;
import app.gamedeck.callbacks.SwitchClickListener;

import app.compat.LanguageManager;

import app.gamedeck.async.DeferredTask;

import app.gamedeck.listeners.MultiClickListener;

import app.gamedeck.ui.ViewCallbackHolder;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import app.base.BaseActivity;

import java.util.HashMap;

import app.gamedeck.purchase.ViewUtils;
import app.gamedeck.purchase.KeysetData;

import app.theme.ThemeRegistry;

import app.dialog.IntObjectPair;

import app.data.FeaturePrefs;

public class WelcomeActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LanguageManager.applyLanguage(this);
        ViewUtils.setScreenMode(this, false);
        ViewUtils.applyWindowStyle(this);
        ThemeRegistry.applyTheme(this);
        setContentView(2131492894);
        // KeysetData is a singleton, so this call and the ones below all return the same instance.
        KeysetData.getInstance(getApplicationContext());
        KeysetData keysetData = KeysetData.getInstance(getApplicationContext());
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DeferredTask(this, keysetData, handler, 7));
        ((AppCompatImageButton) findViewById(R.id.welcome_info_button)).setOnClickListener(new SwitchClickListener(11, this));
        findViewById(R.id.welcome_paid_version).setOnClickListener(new MultiClickListener(this, 7, keysetData));
        KeysetData purchaseData = KeysetData.getInstance(getApplicationContext());
        IntObjectPair intObjectPair = new IntObjectPair(0, this);
        // The listeners map is changed under the KeysetData instance's lock. Because put replaces
        // the value for an existing key, re-creating the activity swaps in the new pair instead of
        // adding a second one.
        synchronized (purchaseData) {
            ((HashMap) purchaseData.listeners).put("welcome_purchase", intObjectPair);
        }
        View firstScanView = findViewById(R.id.welcome_first_scan);
        View menuView = findViewById(R.id.welcome_menu);
        View miniMenuView = findViewById(R.id.welcome_mini_menu);
        TextView textView = (TextView) findViewById(R.id.welcome_scanning_status);
        View brazilWarnView = findViewById(R.id.welcome_brazil_warn);
        // The outer catch also absorbs failures in setting the visibility, so the rest of onCreate
        // still runs.
        try {
            Context applicationContext = getApplicationContext();
            String country;
            try {
                // If the locale lookup fails, the stack trace is printed and country stays null,
                // which simply leaves the warning hidden.
                country = applicationContext.getResources().getConfiguration().getLocales().get(0).getCountry();
            } catch (Exception e) {
                e.printStackTrace();
                country = null;
            }
            if ("BR".equals(country)) {
                brazilWarnView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
        }
        // This defaults to true, so an install that has never stored the flag counts as a first
        // launch.
        boolean firstTime = FeaturePrefs.getInstance(getApplicationContext()).getBoolean(getApplicationContext(), "gamedeck_item_freeware", "firstTime", true);
        AsyncTask coverScanTask = new CoverScanTask(null, new ViewCallbackHolder(this, textView, miniMenuView, firstScanView, menuView));
        if (firstTime) {
            // The scan runs off the main thread; ViewCallbackHolder receives the status text and
            // the three views so it can switch from the first-scan view to the menus.
            coverScanTask.execute(new Context[]{getApplicationContext()});
        } else {
            // Returning users skip the first-scan view and see the menu at once.
            firstScanView.setVisibility(View.GONE);
            menuView.setVisibility(View.VISIBLE);
        }
        // The flag is written right after the scan is started, not when it finishes, so an
        // interrupted first scan is not repeated on the next launch.
        FeaturePrefs.getInstance(getApplicationContext()).putBoolean(getApplicationContext(), "gamedeck_item_freeware", "firstTime", false);
    }
}
