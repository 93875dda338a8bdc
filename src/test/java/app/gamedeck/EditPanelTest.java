/*
 * Robolectric tests of the edit panel for one game on the home screen, opened by X or by a long
 * press on a cover or card. Most tests start from panel(), which has Kart Racer selected, tap one
 * panel control and check its effect. The effect is read from the stored game in GameListProvider,
 * from the intents the Host logs, from the fragment that gets focus, or from the home list after
 * B. The view ids tapped are the panel's own, and each test shows by its checks which action that
 * id runs.
 */
package app.gamedeck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.data.FeaturePrefs;
import app.gamedeck.collection.GameEditFragment;
import app.gamelist.GameCoverAdapter;
import app.library.GameListFragment;
import app.gamedeck.host.Host;
import app.gamedeck.model.GameEntry;
import app.gamedeck.provider.GameListProvider;
import settings.SettingsFragment;

/** The edit panel of the selected game, opened with X or a long press on the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class EditPanelTest {
    /**
     * The application context that GameListProvider and the package manager are read through.
     */
    final Context context = RuntimeEnvironment.getApplication();

    /** The home screen with the edit panel of its selected game (Kart Racer) open. */
    static Host panel() throws Exception {
        Host host = HomeScreenTest.home();
        // X acts on the selected game, which at start is the first one, com.example.kartracer.
        host.feed("BUTTON_X");
        return host;
    }

    static MainActivity main(Host host) {
        return (MainActivity) host.current;
    }

    static boolean system(Host host, String part) {
        // Only log lines that begin "intent to the system" count, so an intent the app handles
        // itself never matches.
        return host.log.stream().anyMatch(l -> l.startsWith("intent to the system") && l.contains(part));
    }

    GameEntry stored(String id) {
        // Reads the games again from the provider on every call, so a change is seen once it is
        // stored; it returns null when the id is gone.
        return GameListProvider.getAllGames(context, 0).stream().filter(g -> g.id.equals(id)).findFirst().orElse(null);
    }

    @Test
    public void buttonXOpensThePanelOfTheSelectedGame() throws Exception {
        Host host = panel();
        assertTrue(main(host).focusFragment instanceof GameEditFragment);
        assertEquals("com.example.kartracer", ((GameEditFragment) main(host).focusFragment).game.id);
        assertTrue(host.texts().toString(), host.texts().contains("Kart Racer"));
    }

    @Test
    public void aLongPressOpensThePanel() throws Exception {
        Host host = HomeScreenTest.home();
        // Moves the selection to the second game, so position 1's view holder exists and is bound
        // to com.example.puzzlequest.
        host.feed("DPAD_RIGHT");
        View cover = host.current.findViewById(R.id.flowRecycler);
        View item = ((androidx.recyclerview.widget.RecyclerView) cover).findViewHolderForAdapterPosition(1).itemView;
        item.performLongClick();
        host.run(300);
        assertEquals("com.example.puzzlequest", ((GameEditFragment) main(host).focusFragment).game.id);
    }

    @Test
    public void aLongPressOnACardOpensThePanel() throws Exception {
        // Home with the card layout stored, so its adapter is a GameCoverAdapter.
        Host host = HomeScreenTest.home("game_layout", "card");
        GameCoverAdapter cards = (GameCoverAdapter) HomeScreenTest.tab(host).adapter;
        cards.recyclerView.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        host.run(300);
        // The expected id comes from the adapter's own list, so the test does not depend on the
        // order of the cards.
        assertEquals(cards.getItems().get(1).id, ((GameEditFragment) main(host).focusFragment).game.id);
    }

    @Test
    public void favouriteOnAndOff() throws Exception {
        Host host = panel();
        // The first tap marks Kart Racer as a favourite; L1 then shows the favourites tab, where
        // it must be listed.
        host.feed("tap:as_editable");
        assertTrue(stored("com.example.kartracer").favorite);
        host.feed("BUTTON_L1");
        assertTrue(HomeScreenTest.tab(host).favoritesMode);
        assertTrue(host.texts().toString(), host.texts().contains("Kart Racer"));
        host.feed("BUTTON_X");
        // In the favourites tab the panel has no "configure games" and no "remove from collection".
        assertEquals(View.GONE, host.current.findViewById(R.id.home_shortcut).getVisibility());
        assertEquals(View.GONE, host.current.findViewById(R.id.uninstall_from_device).getVisibility());
        host.feed("tap:as_editable");
        assertTrue(!stored("com.example.kartracer").favorite);
        // The second tap clears the flag, and the favourites tab stops listing the game at once.
        assertTrue(host.texts().toString(), !host.texts().contains("Kart Racer"));
    }

    @Test
    public void sortByLastPlayed() throws Exception {
        // Two moves right and A, then X opens the panel; the two taps that follow store
        // last_played_dt as the sort key.
        Host host = HomeScreenTest.home();
        host.feed("DPAD_RIGHT");
        host.feed("DPAD_RIGHT");
        host.feed("BUTTON_A");
        host.feed("BUTTON_X");
        host.feed("tap:sort_by_criteria_save_btn");
        host.feed("tap:sort_by_criteria_play_time_radio_btn");
        assertEquals("last_played_dt", FeaturePrefs.getInstance(context).getString(context, "gamedeck_item_freeware", "game_collection_sort_criteria", "default"));
        host.feed("BUTTON_B");
        // After B the games tab is re-sorted by that key, which puts com.example.spacefighter
        // first.
        assertEquals("com.example.spacefighter", ((GameEntry) HomeScreenTest.tab(host).adapter.getItems().get(0)).id);
    }

    @Test
    public void renameIsStoredAsTypedAndClearRestoresTheLabel() throws Exception {
        Host host = panel();
        host.feed("tap:add_from_device");
        // Each change to title_editor is stored straight away, as typed.
        host.feed("text:title_editor=Turbo Kart");
        assertEquals("Turbo Kart", stored("com.example.kartracer").title);
        host.feed("BUTTON_B");
        assertTrue(HomeScreenTest.tab(host).adapter.getItems().stream().anyMatch(e -> "Turbo Kart".equals(((GameEntry) e).title)));
        // Renamed, it is now last in name order.
        host.feed("DPAD_RIGHT");
        host.feed("DPAD_RIGHT");
        host.feed("BUTTON_X");
        assertEquals("com.example.kartracer", ((GameEditFragment) main(host).focusFragment).game.id);
        host.feed("tap:add_from_device");
        // Clearing the title brings back the game's own label, "Kart Racer".
        host.feed("tap:title_editor_clear");
        assertEquals("Kart Racer", stored("com.example.kartracer").title);
    }

    @Test
    public void removeFromTheCollection() throws Exception {
        Host host = panel();
        host.feed("tap:uninstall_from_device");
        assertNull(stored("com.example.kartracer"));
        // Removing the game also closes the panel, so no fragment has focus.
        assertNull(main(host).focusFragment);
        assertTrue(HomeScreenTest.tab(host).adapter.getItems().stream().noneMatch(e -> ((GameEntry) e).id.equals("com.example.kartracer")));
    }

    @Test
    public void uninstallAsksTheSystem() throws Exception {
        Host host = panel();
        host.feed("tap:view_game_details");
        // Uninstall is handed to the system as a DELETE intent whose data is the game's package
        // URI.
        assertTrue(host.log.toString(), system(host, "act=android.intent.action.DELETE dat=package:"));
    }

    @Test
    public void appInfoOpensTheSystemDetails() throws Exception {
        Host host = panel();
        host.feed("tap:pinned_to_home");
        assertTrue(host.log.toString(), system(host, "act=android.settings.APPLICATION_DETAILS_SETTINGS dat=package:"));
    }

    @Test
    public void storeLinkOpensTheStore() throws Exception {
        Host host = panel();
        host.feed("tap:remove_from_recent");
        assertTrue(host.log.toString(), system(host, "act=android.intent.action.VIEW dat=market://details"));
    }

    @Test
    public void playLaunchesTheGame() throws Exception {
        Host host = panel();
        host.feed("tap:game_uninstall");
        // Playing closes the panel as well as launching the game.
        assertTrue(host.log.toString(), HomeScreenTest.launched(host, "com.example.kartracer"));
        assertNull(main(host).focusFragment);
    }

    @Test
    public void configureGamesOpensTheGameList() throws Exception {
        Host host = panel();
        host.feed("tap:home_shortcut");
        assertTrue(main(host).focusFragment instanceof GameListFragment);
        // Opened from the panel, the game list runs in mode 1.
        assertEquals(1, ((GameListFragment) main(host).focusFragment).mode);
    }

    @Test
    public void settingsOpenTheSettings() throws Exception {
        Host host = panel();
        host.feed("tap:game_play");
        assertTrue(String.valueOf(main(host).focusFragment), main(host).focusFragment instanceof SettingsFragment);
    }

    @Test
    public void exitLeavesTheAppAndIsHiddenWhenTheAppIsTheDefaultHome() throws Exception {
        // Not the home app: the exit button shows and leaves the app.
        android.content.ComponentName home = new android.content.ComponentName(context, "app.gamedeck.HomeAlias");
        // With HomeAlias disabled the app cannot be the home app, so the exit button shows and
        // finishes the activity.
        context.getPackageManager().setComponentEnabledSetting(home, android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED, android.content.pm.PackageManager.DONT_KILL_APP);
        Host host = panel();
        host.feed("tap:change_asset_origin");
        assertTrue(host.current.isFinishing());

        // The only home app is the default one: no exit button.
        context.getPackageManager().setComponentEnabledSetting(home, android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED, android.content.pm.PackageManager.DONT_KILL_APP);
        host.launch("MainActivity");
        // A full second lets the relaunched home screen load its games before X is pressed.
        host.run(1000);
        host.feed("BUTTON_X");
        assertTrue(main(host).focusFragment instanceof GameEditFragment);
        assertEquals(View.GONE, host.current.findViewById(R.id.change_asset_origin).getVisibility());
    }

    @Test
    public void aPickedGalleryImageBecomesTheCover() throws Exception {
        java.io.File picked = java.io.File.createTempFile("picked", ".png");
        // A 90x120 solid red PNG, so the centre pixel of any view showing it reads red.
        android.graphics.Bitmap image = android.graphics.Bitmap.createBitmap(90, 120, android.graphics.Bitmap.Config.ARGB_8888);
        image.eraseColor(android.graphics.Color.RED);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            image.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Host host = panel();
        host.feed("tap:add_screenshot_btn");
        // Tapping this control opens the system content picker.
        assertTrue(host.log.toString(), system(host, "act=android.intent.action.GET_CONTENT"));
        host.feed("pick:" + picked);
        host.run(300);
        // copied into the app's files, stored as the game's cover and shown in the panel
        String cover = stored("com.example.kartracer").coverPath;
        // The stored cover path must point to a copy in the app's files directory, not to the
        // picked temp file.
        assertTrue(cover, cover != null && cover.startsWith(context.getFilesDir().getPath()));
        assertEquals(android.graphics.Color.RED, pixel(((GameEditFragment) main(host).focusFragment).coverView));
        // and on the home screen, as the cover of the selected game
        host.feed("BUTTON_B");
        androidx.recyclerview.widget.RecyclerView list = host.current.findViewById(R.id.flowRecycler);
        // Position 0 of the home carousel is the selected Kart Racer, now drawn with the new
        // cover.
        assertEquals(android.graphics.Color.RED, pixel(((app.gamedeck.covercarousel.CoverViewHolder) list.findViewHolderForAdapterPosition(0)).imageView));
    }

    static int pixel(android.widget.ImageView view) {
        // Assumes the view holds a BitmapDrawable; any other drawable makes this cast throw
        // ClassCastException.
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        // Reads the centre pixel, which for a solid-colour image is that colour, whatever scaling
        // was applied.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }
}
