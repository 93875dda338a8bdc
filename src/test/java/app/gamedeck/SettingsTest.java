/*
 * Checks the settings screen through Host on a wide landscape screen: that toggles and radio
 * choices are written to the freeware preference group, take effect and come back after a restart,
 * plus the language pick, the HomeAlias component, reset and the Freeware text. process() installs
 * the listed apps and binds prefs, so it must run before the get() helpers or prefs is still null.
 * settings() opens MainActivity, moves to the accessories tab with R1 and taps Settings. The
 * default locale is restored after each test because a language pick changes it.
 */
package app.gamedeck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import static app.gamedeck.host.Host.find;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import app.data.FeaturePrefs;
import app.gamedeck.host.Host;

/** The settings screen, language, default home, reset, and the freeware screen. */
@RunWith(RobolectricTestRunner.class)
// A wide screen: every entry of the menu lists shows at once.
@Config(qualifiers = "w2000dp-h600dp-land-mdpi")
public class SettingsTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Taken when JUnit builds the instance for each test, so restoreLocale puts back the locale
     * that test started with.
     */
    final Locale locale = Locale.getDefault();
    FeaturePrefs prefs;

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    Host process() throws Exception {
        // Installs the apps listed in the host file so the home lists have content.
        Host.installApps("host/apps.txt");
        Host host = new Host();
        prefs = FeaturePrefs.getInstance(context);
        return host;
    }

    /** The home screen's accessories tab, then the Settings entry. */
    static Host settings(Host host) throws Exception {
        host.launch("MainActivity");
        host.run(500);
        host.feed("BUTTON_R1");
        host.feed("tap:Settings");
        return host;
    }

    /**
     * Casts to CompoundButton, so it works for check boxes and radio buttons alike; any other view
     * id throws ClassCastException.
     */
    static boolean checked(Host host, int id) {
        return ((android.widget.CompoundButton) host.current.findViewById(id)).isChecked();
    }

    /** The clickable row of a popup list that shows text. */
    static View row(View root, String text) {
        // Depth-first search for a TextView whose text equals the given string; contentEquals also
        // matches styled CharSequences. It returns null when nothing matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            // The click listener can sit on a parent, so the search climbs to the first clickable
            // ancestor, or to the topmost View ancestor if none is clickable.
            View v = root;
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Two overloads picked by the default's type; both read the freeware group.
     */
    String get(String key, String def) {
        return prefs.getString(context, "gamedeck_item_freeware", key, def);
    }

    boolean get(String key, boolean def) {
        return prefs.getBoolean2(context, "gamedeck_item_freeware", key, def);
    }

    @Test
    public void theTogglesAreStoredTakeEffectAndShowAfterARestart() throws Exception {
        Host host = settings(process());
        // Each tap flips a box or selects a radio option, writing at once; no save step follows.
        host.feed("tap:enable_full_screen");
        host.feed("tap:use_vibration");
        host.feed("tap:input_fix");
        host.feed("tap:itemsPS");
        host.feed("tap:x2");
        host.feed("tap:statusBar_native");
        host.feed("tap:reverse_landscape_option");
        // Each read passes the opposite of the expected value as its default, so a preference that
        // was never written fails the check.
        assertFalse(get("fullScreenMode", true));
        // A system UI visibility of zero means full screen no longer sets any flags on the decor
        // view.
        assertEquals(0, host.current.getWindow().getDecorView().getSystemUiVisibility());
        assertFalse(get("vibration", true));
        assertFalse(get("gamepad_nav_animation", true));
        assertEquals("gamepad_input_mode_psinput", get("gamepad_input_mode_front_buttons", ""));
        assertEquals("gamepad_input_mode_xinput", get("gamepad_input_mode_shoulder_buttons", ""));
        assertEquals("native", get("statusBar", ""));
        assertEquals("reverse_landscape", get("orientation", ""));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, host.current.getRequestedOrientation());

        // A fresh Host simulates a restart: the checked states and orientation can only come from
        // the stored preferences.
        host = settings(new Host());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, host.current.getRequestedOrientation());
        assertFalse(checked(host, R.id.enable_full_screen));
        assertFalse(checked(host, R.id.use_vibration));
        assertFalse(checked(host, R.id.input_fix));
        assertTrue(checked(host, R.id.itemsPS));
        assertTrue(checked(host, R.id.x2));
        assertTrue(checked(host, R.id.statusBar_native));
        assertTrue(checked(host, R.id.reverse_landscape_option));
    }

    @Test
    public void aLanguagePickRestartsTheAppInThatLanguage() throws Exception {
        Host host = settings(process());
        host.feed("tap:langButton");
        // The language list opens as a PopupWindow, taken from the application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View rows = popup.getContentView();
        // The popup's content is never attached to a window, so it is measured and laid out by
        // hand at 400×2000 px before its rows are searched.
        rows.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 400, 2000);
        View german = row(rows, "Deutsch");
        german.performClick();
        host.run(200);
        assertEquals("de", get("general_language", ""));
        // B leaves settings, and the last logged action must be a fresh start of MainActivity,
        // which comes up with the German locale.
        host.feed("BUTTON_B");
        assertTrue(host.log.toString(), host.log.get(host.log.size() - 1).equals("start MainActivity"));
        assertEquals("de", host.current.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void theDefaultHomeBoxTurnsTheHomeAliasOffAndOn() throws Exception {
        Host host = settings(process());
        PackageManager pm = context.getPackageManager();
        ComponentName alias = new ComponentName(context, "app.gamedeck.HomeAlias");
        // Checking the box disables the HomeAlias component and greys out its button; checking it
        // again restores both.
        host.feed("tap:hide_home_alias");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(alias));
        assertFalse(host.current.findViewById(R.id.hide_home_alias_button).isEnabled());
        host.feed("tap:hide_home_alias");
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(alias));
        assertTrue(host.current.findViewById(R.id.hide_home_alias_button).isEnabled());
    }

    @Test
    public void resetPutsTheSettingsBackToTheirDefaults() throws Exception {
        Host host = process();
        // Non-default values are written before settings opens, so the screen loads them and reset
        // has something to undo.
        prefs.putBoolean(context, "gamedeck_item_freeware", "fullScreenMode", false);
        prefs.putBoolean(context, "gamedeck_item_freeware", "vibration", false);
        prefs.putString(context, "gamedeck_item_freeware", "statusBar", "custom");
        prefs.putString(context, "gamedeck_item_freeware", "orientation", "sensor_landscape");
        prefs.putFloat(context, "gamedeck_item_freeware", "gamepad_feedback_sound_volume", 80f);
        settings(host);
        // Disables the alias first so reset also has to re-enable the component.
        host.feed("tap:hide_home_alias");
        host.feed("tap:reset_settings");
        assertTrue(get("fullScreenMode", false));
        assertTrue(checked(host, R.id.enable_full_screen));
        assertTrue(get("vibration", false));
        assertEquals("none", get("statusBar", ""));
        assertEquals("default_landscape", get("orientation", ""));
        // Reset sets the feedback volume from 80 back to 30, compared with zero tolerance.
        assertEquals(30f, prefs.getFloat2(context, "gamedeck_item_freeware", "gamepad_feedback_sound_volume", 0f), 0f);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, "app.gamedeck.HomeAlias")));
        assertFalse(checked(host, R.id.hide_home_alias));
        assertEquals(context.getString(R.string.settings_reset), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFreewareEntryListsTheFreeAccessories() throws Exception {
        Host host = process();
        host.launch("MainActivity");
        host.run(500);
        host.feed("BUTTON_R1");
        host.feed("tap:Freeware");
        String text = null;
        // The last shown string that starts with the freeware intro is kept.
        for (String shown : host.texts()) if (shown.startsWith(context.getString(R.string.info_freeware_text))) text = shown;
        assertTrue(host.texts().toString(), text.contains("• Settings") && text.contains("• Portal theme"));
        // Settings and the Portal theme are listed as free, and the Orion theme is not.
        assertFalse(text, text.contains("Orion theme"));
    }
}
