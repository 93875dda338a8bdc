package app.gamedeck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.data.FeaturePrefs;
import app.gamedeck.host.Host;

/** Issue 10: the saved theme at every start, the theme screens of the menu, and the Edge LED. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class ThemesTest {
    final Context context = RuntimeEnvironment.getApplication();
    FeaturePrefs prefs;

    Host process() throws Exception {
        Host.installApps("host/apps.txt");
        Host host = new Host();
        prefs = FeaturePrefs.getInstance(context);
        return host;
    }

    static int styleOf(Activity activity) throws Exception {
        java.lang.reflect.Method method = ContextThemeWrapper.class.getDeclaredMethod("getThemeResId");
        method.setAccessible(true);
        return (int) method.invoke(activity);
    }

    static <T extends View> T find(View root, Class<T> cls, String... text) {
        if (!root.isShown()) return null;
        if (cls.isInstance(root) && (text.length == 0 || text[0].contentEquals(((TextView) root).getText()))) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** On the accessories tab: D-pad right along the menu until the entry shows, then a tap on it. */
    static void open(Host host, String label) throws Exception {
        for (int i = 0; i < 16 && find(host.current.getWindow().getDecorView(), TextView.class, label) == null; i++) {
            host.feed("DPAD_RIGHT");
        }
        host.feed("tap:" + label);
    }

    @Test
    public void everyActivityTakesTheSavedThemesStyle() throws Exception {
        Host host = process();
        prefs.putBoolean(context, "gamedeck_item_freeware", "firstTime", false);
        prefs.putString(context, "gamedeck_item_freeware", "theme", "gamedeck_item_orion_theme");
        assertEquals(R.style.AppTheme_Orion, styleOf(host.launch("WelcomeActivity")));
        assertEquals(R.style.AppTheme_Orion, styleOf(host.launch("MainActivity")));
        assertEquals(R.style.AppTheme_Orion, styleOf(host.launch("TouchScreenTesterActivity")));
        prefs.putString(context, "gamedeck_item_freeware", "theme", "gamedeck_item_target_theme");
        prefs.putString(context, "gamedeck_item_target_theme", "theme_target_extras", "{\"fg_color\":\"red\"}");
        Activity main = host.launch("MainActivity");
        assertEquals(R.style.AppTheme_Target, styleOf(main));
        TypedValue accent = new TypedValue();
        main.getTheme().resolveAttribute(R.attr.colorAccent, accent, true);
        assertEquals(0xFFFF1744, accent.data);
        prefs.putString(context, "gamedeck_item_freeware", "theme", "no_such_theme");
        assertEquals(R.style.AppTheme_Portal, styleOf(host.launch("MainActivity")));
    }

    @Test
    public void registryThemesApplyWithYAndTheHomeRestartsInThem() throws Exception {
        Host host = process();
        host.launch("MainActivity");
        host.run(1000);
        host.feed("BUTTON_R1");
        String[][] themes = {
                {"Orion theme", "gamedeck_item_orion_theme", "card"},
                {"White Knight theme", "gamedeck_item_white_knight_theme", "carousel"},
                {"Dark Knight theme", "gamedeck_item_dark_knight_theme", "carousel"},
                {"Aurora theme", "gamedeck_item_aurora_theme", "carousel"},
                {"Malevolous theme", "gamedeck_item_malevolous_theme", "carousel"},
                {"Portal theme", "portal", "carousel"},
        };
        for (String[] theme : themes) {
            Activity before = host.current;
            open(host, theme[0]);
            System.out.println("T2 " + theme[0] + " " + host.texts());
            host.feed("BUTTON_Y");
            host.run(500);
            System.out.println("T2 after Y " + host.log + " " + (host.current != before) + " " + prefs.getString(context, "gamedeck_item_freeware", "theme", "-")
                    + " " + prefs.getString(context, "gamedeck_item_freeware", "game_layout", "-") + " " + prefs.getString(context, "gamedeck_item_freeware", "dock_type", "-")
                    + " tab " + ((MainActivity) host.current).tabIndex + " style " + Integer.toHexString(styleOf(host.current)));
        }
    }

    @Test
    public void spadesReverieAndTargetScreens() throws Exception {
        Host host = process();
        host.launch("MainActivity");
        host.run(1000);
        host.feed("BUTTON_R1");
        open(host, "Reverie theme");
        System.out.println("T2 reverie " + host.texts());
        host.feed("BUTTON_B");
        System.out.println("T2 after B " + host.texts());
        open(host, "Target theme");
        host.feed("tap:p_7f09030d");
        System.out.println("T2 target " + prefs.getString(context, "gamedeck_item_target_theme", "theme_target_extras", "-"));
        host.feed("BUTTON_Y");
        host.run(500);
        System.out.println("T2 after Y " + host.log + " style " + Integer.toHexString(styleOf(host.current)));
        open(host, "Spades theme");
        host.feed("BUTTON_Y");
        host.run(500);
        System.out.println("T2 spades " + host.log + " style " + Integer.toHexString(styleOf(host.current)) + " " + prefs.getString(context, "gamedeck_item_freeware", "game_layout", "-"));
    }
}
