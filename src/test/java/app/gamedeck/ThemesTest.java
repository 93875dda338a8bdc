/*
 * Runs the app under a Robolectric Host and checks three things: the style each activity takes
 * from the saved "theme" preference, the menu's theme screens that save a theme's settings on Y
 * and restart the home screen, and the Edge LED screen whose choices the home screen's edge light
 * then draws. Each test begins with process(), which installs the device's apps and resets the
 * app's singletons. It then drives the screens with fed keys and taps, and reads the results back
 * from FeaturePrefs and from the activities' themes.
 */
package app.gamedeck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import org.json.JSONObject;

import static app.gamedeck.host.Host.find;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.shadows.ShadowVideoView;

import app.data.FeaturePrefs;
import app.gamedeck.features.accessories.fenrevia.FenreViaView;
import app.gamedeck.host.Host;

/** The saved theme at every start, the theme screens of the menu, and the Edge LED. */
@RunWith(RobolectricTestRunner.class)
// A wide screen: every entry of the menu lists shows at once.
@Config(qualifiers = "w2000dp-h600dp-land-mdpi")
public class ThemesTest {
    /**
     * Every FeaturePrefs read and write in these tests passes this application context along with
     * the preference group and key.
     */
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set only by process(), so it is valid only after a test has called process().
     */
    FeaturePrefs prefs;

    Host process() throws Exception {
        // Installs each "package;label;game|app" line of host/apps.txt, so those packages are on
        // the device before any activity is launched.
        Host.installApps("host/apps.txt");
        Host host = new Host();
        // Must come after new Host(), which sets FeaturePrefs's static instance field to null; an
        // instance taken earlier would be the one that reset dropped.
        prefs = FeaturePrefs.getInstance(context);
        return host;
    }

    /**
     * Activity extends ContextThemeWrapper, whose getThemeResId() is not public, so reflection
     * reads the style resource any launched activity was given.
     */
    static int styleOf(Activity activity) throws Exception {
        java.lang.reflect.Method method = ContextThemeWrapper.class.getDeclaredMethod("getThemeResId");
        method.setAccessible(true);
        // invoke returns the id boxed, and the cast unboxes it for comparison with R.style values.
        return (int) method.invoke(activity);
    }

    @Test
    public void everyActivityTakesTheSavedThemesStyle() throws Exception {
        Host host = process();
        // Marks the first start as done, so WelcomeActivity takes the later-start path without a
        // scan, as WelcomeActivityTest checks.
        prefs.putBoolean(context, "gamedeck_item_freeware", "firstTime", false);
        // Each launch below builds a new activity through setup(), so each one reads this saved
        // value while it starts.
        prefs.putString(context, "gamedeck_item_freeware", "theme", "gamedeck_item_orion_theme");
        assertEquals(R.style.AppTheme_Orion, styleOf(host.launch("WelcomeActivity")));
        assertEquals(R.style.AppTheme_Orion, styleOf(host.launch("MainActivity")));
        assertEquals(R.style.AppTheme_Orion, styleOf(host.launch("TouchScreenTesterActivity")));
        // A name the registry does not know falls back to the portal style.
        prefs.putString(context, "gamedeck_item_freeware", "theme", "no_such_theme");
        assertEquals(R.style.AppTheme_Portal, styleOf(host.launch("MainActivity")));
    }

    @Test
    public void eachRegistryThemeAppliesWithYAndTheHomeRestartsInIt() throws Exception {
        Host host = process();
        host.launch("MainActivity");
        host.run(1000);
        host.feed("BUTTON_R1");
        // Each row holds the menu text to tap, then the expected saved theme, game_layout,
        // dock_type and style. Portal comes last, so after the loop the saved theme is "portal",
        // which the B check at the end expects.
        Object[][] themes = {
                {"Orion theme", "gamedeck_item_orion_theme", "card", "modern", R.style.AppTheme_Orion},
                {"White Knight theme", "gamedeck_item_white_knight_theme", "carousel", "classic", R.style.AppTheme_WhiteKnight},
                {"Dark Knight theme", "gamedeck_item_dark_knight_theme", "carousel", "classic", R.style.AppTheme_DarkKnight},
                {"Aurora theme", "gamedeck_item_aurora_theme", "carousel", "modern", R.style.AppTheme_Aurora},
                {"Malevolous theme", "gamedeck_item_malevolous_theme", "carousel", "classic", R.style.AppTheme_Malevolous},
                {"Portal theme", "portal", "carousel", "modern", R.style.AppTheme_Portal},
        };
        for (Object[] theme : themes) {
            // Kept to prove that applying builds a new activity rather than restyling this one.
            Activity before = host.current;
            // The entry is matched by its shown text; the dpad_nav view is what shows a theme
            // screen opened.
            host.feed("tap:" + theme[0]);
            assertNotNull(host.current.findViewById(R.id.dpad_nav));
            // Y applies the theme; feed() then runs the clock 200 ms, during which follow()
            // launches the activity the app started and makes it host.current.
            host.feed("BUTTON_Y");
            // A new home screen, on the accessories tab, in the theme's style, with its defaults.
            assertNotSame(before, host.current);
            // The restarted home screen opens on tab 2, where the theme entries are, so the loop's
            // next tap finds its entry without another R1.
            assertEquals(2, ((MainActivity) host.current).tabIndex);
            assertEquals(theme[4], styleOf(host.current));
            // The saved key is the row's second column; for Portal it is the bare "portal" rather
            // than a gamedeck_item_ name.
            assertEquals(theme[1], prefs.getString(context, "gamedeck_item_freeware", "theme", ""));
            assertEquals(theme[2], prefs.getString(context, "gamedeck_item_freeware", "game_layout", ""));
            assertEquals(theme[3], prefs.getString(context, "gamedeck_item_freeware", "dock_type", ""));
        }
        // B leaves a theme screen without applying it.
        host.feed("tap:Orion theme");
        // On failure the message lists every text shown, so it reveals what was on screen instead.
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.List.of("Back", "Apply")));
        Activity before = host.current;
        // If no view handles B, press() follows it with BACK as a fallback key; either way the
        // same activity must remain.
        host.feed("BUTTON_B");
        assertSame(before, host.current);
        assertNull(((MainActivity) host.current).focusFragment);
        // Still the theme the loop applied last, so B saved nothing.
        assertEquals("portal", prefs.getString(context, "gamedeck_item_freeware", "theme", ""));
    }

    @Test
    public void reverieTargetAndSpadesScreensApplyTheirThemes() throws Exception {
        Host host = process();
        host.launch("MainActivity");
        host.run(1000);
        host.feed("BUTTON_R1");
        // Starts from the restarted home screen, which is already on the theme entries' tab.
        host.feed("tap:Reverie theme");
        // The screen plays raw 0x7f100002 in a loop once the player is prepared (the host plays the player's part).
        ShadowVideoView video = shadowOf(find(host.current.getWindow().getDecorView(), VideoView.class));
        assertEquals("android.resource://" + context.getPackageName() + "/" + R.raw.p_7f100002, video.getVideoURIString());
        // The test calls the prepared listener itself with a new MediaPlayer, then checks that the
        // listener set looping and started playback.
        MediaPlayer player = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        host.feed("BUTTON_Y");
        assertEquals(R.style.AppTheme_Reverie, styleOf(host.current));
        assertEquals("evo", prefs.getString(context, "gamedeck_item_freeware", "dock_type", ""));
        // Read with a default of false, so true shows the Reverie apply wrote it.
        assertTrue(prefs.getBoolean2(context, "gamedeck_item_freeware", "wallpaper_banner", false));

        host.feed("tap:Target theme");
        host.feed("tap:p_7f09030d");
        // The extras are a JSON string in the target theme's own group; the "{}" default covers a
        // missing preference, and getString throws JSONException if fg_color is absent.
        assertEquals("red", new JSONObject(prefs.getString(context, "gamedeck_item_target_theme", "theme_target_extras", "{}")).getString("fg_color"));
        host.feed("BUTTON_Y");
        assertEquals(R.style.AppTheme_Target, styleOf(host.current));
        // With resolveRefs set to true, resolveAttribute follows references down to the final
        // colour, whose ARGB int is compared.
        TypedValue accent = new TypedValue();
        host.current.getTheme().resolveAttribute(R.attr.colorAccent, accent, true);
        assertEquals(0xFFFF1744, accent.data);
        assertEquals("list", prefs.getString(context, "gamedeck_item_freeware", "game_layout", ""));

        host.feed("tap:Spades theme");
        host.feed("BUTTON_Y");
        assertEquals(R.style.AppTheme_Spades, styleOf(host.current));
        // Unlike the other entries, Spades saves "theme_spades" as its key.
        assertEquals("theme_spades", prefs.getString(context, "gamedeck_item_freeware", "theme", ""));
        assertEquals("deck", prefs.getString(context, "gamedeck_item_freeware", "game_layout", ""));
        // Cover sizes are stored as floats and compared exactly, with a delta of 0, against the
        // dimension resolved in pixels at the test's mdpi density.
        assertEquals(context.getResources().getDimension(R.dimen.p_7f0600a9), prefs.getFloat2(context, "gamedeck_item_freeware", "game_cover_height", 0f), 0f);
        assertEquals(context.getResources().getDimension(R.dimen.p_7f0600ab), prefs.getFloat2(context, "gamedeck_item_freeware", "game_cover_width", 0f), 0f);
    }

    /** Pixels the view draws on a bitmap of its size (native graphics draw real pixels). */
    static int litPixels(View view) {
        // createBitmap throws for a zero width or height, so the view must already be laid out; a
        // new ARGB_8888 bitmap is all zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Counts pixels other than 0, so a pixel drawn as fully transparent black counts as unlit.
        return (int) java.util.Arrays.stream(pixels).filter(p -> p != 0).count();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theEdgeLedScreenStoresTheChoicesAndTheHomeScreenLights() throws Exception {
        Host host = process();
        host.launch("MainActivity");
        host.run(1000);
        // Off (no colour chosen): the home screen's edge light draws nothing.
        FenreViaView home = find(host.current.getWindow().getDecorView(), FenreViaView.class);
        assertNull(home.ledEffect);
        assertEquals(0, litPixels(home));
        host.feed("BUTTON_R1");
        host.feed("tap:Edge LED");
        host.feed("tap:edge_led_color_button");
        // The colour list opens as a popup window, so its rows are read from the latest popup's
        // content view, not from the activity.
        View rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The rows are measured and laid out by hand at 400 by 2000 px, so each row has a size
        // before one is clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 400, 2000);
        ((ViewGroup) rows).getChildAt(3).performClick();
        // Child 3, the fourth row, was clicked, so index 3 is expected below, stored as a float;
        // half a second of clock and background threads passes first.
        host.run(500);
        assertEquals(3f, prefs.getFloat2(context, "gamedeck_item_edge_led", "edge_led_color_index", 0f), 0f);
        FenreViaView led = host.current.findViewById(R.id.edge_led_preview);
        assertNotNull(led.ledEffect);
        assertNotNull(led.animator);
        host.feed("tap:edge_led_round_corner");
        // Read with a default of true, so false shows the tap wrote it.
        assertFalse(prefs.getBoolean2(context, "gamedeck_item_freeware", "edge_led_round_corner", true));
        Activity screen = host.current;
        host.feed("BUTTON_B");
        // B leaves for a home screen built anew, whose edge light runs with the stored colour.
        assertNotSame(screen, host.current);
        assertNull(((MainActivity) host.current).focusFragment);
        home = find(host.current.getWindow().getDecorView(), FenreViaView.class);
        assertNotNull(home.ledEffect);
        // An endless 2 s cycle (Robolectric plays one repeat of it, to the end, at once).
        assertEquals(ValueAnimator.INFINITE, ((ShadowValueAnimator) Shadow.extract(home.animator)).getActualRepeatCount());
        assertEquals(2000, home.animator.getDuration());
        // A fraction of 1 on an endless animator is the end state Robolectric leaves, and the lit
        // pixels checked next come from that state.
        assertEquals(1f, home.animator.getAnimatedFraction(), 0f);
        assertTrue(litPixels(home) > 0);
    }
}
