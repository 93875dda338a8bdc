/*
 * Starts the app the way a first launch does, through WelcomeActivity, and checks the home screen
 * MainActivity then shows. The tests cover the scanned library with its selected game and title,
 * D-pad, A, Y, X, B and shoulder-button handling, cover taps, and the banner wallpaper. The static
 * home, tab, selected, launched and GAMES are also used by HomeLayoutsTest. home writes appearance
 * prefs before the launch, and launched reads launch intents from the Host log rather than from a
 * started activity.
 */
package app.gamedeck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.data.FeaturePrefs;
import app.gamedeck.appimport.AppsFragment;
import app.gamedeck.callbacks.GameCollectionFragment;
import app.gamedeck.collection.GameEditFragment;
import app.gamedeck.host.Host;
import app.gamedeck.model.GameEntry;
import app.gamedeck.provider.GameListProvider;

/** The home screen from the start command (welcome scan, then MainActivity's cover carousel). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class HomeScreenTest {
    /**
     * The three example games, listed in carousel order: kartracer is selected first and
     * DPAD_RIGHT reaches puzzlequest.
     */
    static final String[] GAMES = {"com.example.kartracer", "com.example.puzzlequest", "com.example.spacefighter"};
    final Context context = RuntimeEnvironment.getApplication();

    /** The first start: the welcome screen scans the installed apps and goes on to the home screen. */
    static Host home(Object... prefs) throws Exception {
        Host.installApps("host/apps.txt");
        Host host = new Host();
        Context context = RuntimeEnvironment.getApplication();
        // prefs holds key, value pairs stored under gamedeck_item_custom_appearance. A Boolean
        // value goes through putBoolean; any other value is cast to String and goes through
        // putString. A trailing key with no value is skipped by the i + 1 bound, so three
        // arguments write one pref.
        for (int i = 0; i + 1 < prefs.length; i += 2) {
            if (prefs[i + 1] instanceof Boolean) {
                FeaturePrefs.getInstance(context).putBoolean(context, "gamedeck_item_custom_appearance", (String) prefs[i], (Boolean) prefs[i + 1]);
            } else {
                FeaturePrefs.getInstance(context).putString(context, "gamedeck_item_custom_appearance", (String) prefs[i], (String) prefs[i + 1]);
            }
        }
        host.launch("WelcomeActivity");
        // 5000 ms of host time covers the welcome scan and the hand-off to MainActivity; if that
        // activity is not reached, the assert fails with the Host log.
        host.run(5000);
        assertTrue(host.log.toString(), host.current instanceof MainActivity);
        return host;
    }

    /** Gives every game a banner picture of its own (an installed app without one has no banner). */
    static void banners(Context context) throws Exception {
        for (String pkg : GAMES) {
            // A 64x36 solid blue PNG per package in the files dir, registered with setBannerPath.
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 36, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(android.graphics.Color.BLUE);
            java.io.File file = new java.io.File(context.getFilesDir(), pkg + ".banner.png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            GameListProvider.setBannerPath(context, pkg, file.getPath());
        }
    }

    static GameCollectionFragment tab(Host host) {
        // Casts the current activity's fragment, which is valid only while a game tab shows; after
        // R1 the fragment can be an AppsFragment.
        return (GameCollectionFragment) ((MainActivity) host.current).fragment;
    }

    static GameEntry selected(Host host) {
        return tab(host).adapter.getSelected();
    }

    static boolean launched(Host host, String pkg) {
        // Matches intents handed to the system with action MAIN whose pkg= value is followed by a
        // space, so one package name does not match a longer name that starts with it.
        return host.log.stream().anyMatch(l -> l.startsWith("intent to the system") && l.contains("act=android.intent.action.MAIN") && l.contains("pkg=" + pkg + " "));
    }

    @Test
    public void homeShowsTheLibraryWithTheSelectedTitle() throws Exception {
        Host host = home();
        List items = tab(host).adapter.getItems();
        for (String pkg : GAMES) {
            assertTrue(items.toString(), items.stream().anyMatch(e -> pkg.equals(((GameEntry) e).id)));
        }
        assertEquals("com.example.kartracer", selected(host).id);
        assertTrue(host.texts().toString(), host.texts().contains("Kart Racer"));
        // Notes, which the folder test imports by hand, is not shown among the games.
        assertTrue(host.texts().toString(), !host.texts().contains("Notes"));
    }

    @Test
    public void theSelectedGamesBannerIsTheWallpaper() throws Exception {
        Host host = home();
        // The banners and wallpaper_banner are set after the first start, so MainActivity is
        // launched again to pick them up.
        banners(context);
        FeaturePrefs.getInstance(context).putBoolean(context, "gamedeck_item_custom_appearance", "wallpaper_banner", true);
        host.launch("MainActivity");
        host.run(1000);
        ImageView wallpaper = host.current.findViewById(R.id.background_image);
        assertEquals(View.VISIBLE, wallpaper.getVisibility());
        assertNotNull(wallpaper.getDrawable());
    }

    @Test
    public void dpadMovesTheSelection() throws Exception {
        Host host = home();
        host.feed("DPAD_RIGHT");
        assertEquals("com.example.puzzlequest", selected(host).id);
        assertTrue(host.texts().toString(), host.texts().contains("Puzzle Quest"));
        // Right then left comes back to puzzlequest, so each press moves one step in either
        // direction.
        host.feed("DPAD_RIGHT");
        host.feed("DPAD_LEFT");
        assertEquals("com.example.puzzlequest", selected(host).id);
    }

    @Test
    public void buttonALaunchesTheSelectedGameAndStoresLastPlayed() throws Exception {
        Host host = home();
        host.feed("DPAD_RIGHT");
        host.feed("BUTTON_A");
        assertTrue(host.log.toString(), launched(host, "com.example.puzzlequest"));
        // 500 ms for last-played to be written before the stored games are read back.
        host.run(500);
        GameEntry played = GameListProvider.getAllGames(context, 0).stream().filter(g -> g.id.equals("com.example.puzzlequest")).findFirst().get();
        assertNotNull(played.lastPlayed);
    }

    @Test
    public void aTapOnACoverLaunchesIt() throws Exception {
        Host host = home();
        // With nothing moved, tapping the cover launches kartracer, the first game.
        host.feed("tap:iv_card_cover");
        assertTrue(host.log.toString(), launched(host, "com.example.kartracer"));
    }

    @Test
    public void buttonYLaunchesARandomGame() throws Exception {
        Host host = home();
        host.feed("BUTTON_Y");
        // Any of the three games passes, so the random pick is not pinned down.
        assertTrue(host.log.toString(), launched(host, GAMES[0]) || launched(host, GAMES[1]) || launched(host, GAMES[2]));
    }

    @Test
    public void shoulderButtonsAndTheDockSwitchTabs() throws Exception {
        Host host = home();
        MainActivity main = (MainActivity) host.current;
        // Tab indices: R1 from the collection (1) goes to 2, the AppsFragment, and R1 again wraps
        // to 0, the game tab in favourites mode. L1 from 0 wraps back to 2, and the dock's
        // Collection tap returns to 1.
        host.feed("BUTTON_R1");
        assertEquals(2, main.tabIndex);
        assertTrue(main.fragment instanceof AppsFragment);
        host.feed("BUTTON_R1");
        assertEquals(0, main.tabIndex);
        assertTrue(tab(host).favoritesMode);
        host.feed("BUTTON_L1");
        assertEquals(2, main.tabIndex);
        host.feed("tap:Collection");
        assertEquals(1, main.tabIndex);
        assertTrue(!tab(host).favoritesMode);
        assertTrue(host.texts().toString(), host.texts().contains("Kart Racer"));
    }

    @Test
    public void buttonBClosesAnOverlay() throws Exception {
        Host host = home();
        MainActivity main = (MainActivity) host.current;
        // X opens the edit overlay as focusFragment. B must clear both focusFragment and
        // content_frame so nothing is left over the home screen.
        host.feed("BUTTON_X");
        assertTrue(main.focusFragment instanceof GameEditFragment);
        host.feed("BUTTON_B");
        assertEquals(null, main.focusFragment);
        assertEquals(null, main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }
}
