package app.gamedeck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import app.gamedeck.host.Host;
import app.gamedeck.host.HostShortcuts;
import app.gamedeck.provider.GameListProvider;
import app.gamedeck.appimport.AppsFragment;
import badges.LetterBadgeDrawable;
import app.library.GameListFragment;

/** The accessories tab, importing apps, configuring games, ROM folders. */
@RunWith(RobolectricTestRunner.class)
public class AccessoriesTest {
    final Context context = RuntimeEnvironment.getApplication();

    /** The home screen after the first start's scan, on the accessories tab (R1 from the collection). */
    Host accessories() throws Exception {
        Host.installApp("com.example.kartracer", "Kart Racer", true);
        Host.installApp("com.example.notes", "Notes", false);
        Host host = new Host();
        host.launch("WelcomeActivity");
        host.run(4000);
        host.feed("BUTTON_R1");
        host.run(500);
        return host;
    }

    MainActivity main(Host host) {
        return (MainActivity) host.current;
    }

    @Test
    public void theTabShowsItsFourLists() throws Exception {
        Host host = accessories();
        // main, settings, info and the user's accessories (topped by "Import apps")
        for (String title : new String[]{"Settings", "Game folders", "Changelog", "Import apps"}) {
            assertTrue(title + " in " + host.texts(), host.texts().contains(title));
        }
    }

    /** A swipe along a list of the tab brings its item at position on screen. */
    void swipe(Host host, int list, int position) throws Exception {
        AppsFragment apps = (AppsFragment) main(host).fragment;
        (list == 0 ? apps.firstList : apps.secondList).scrollToPosition(position);
        host.run(200);
    }

    /** A tap on the row of the check grid that shows text (the same text may show under the grid too). */
    void tapItem(Host host, String text) throws Exception {
        host.tap(Host.find(host.current.findViewById(R.id.gamelist_grid), TextView.class, text));
        host.run(200);
    }

    @Test
    public void eachKindOfItemOpens() throws Exception {
        Host host = accessories();
        // a fragment target opens over the tab
        host.feed("tap:Settings");
        assertEquals("SettingsFragment", main(host).focusFragment.getClass().getSimpleName());
        // and hides the tab and its nav bar: the screen's root is opaque
        assertEquals(PixelFormat.OPAQUE, main(host).focusFragment.requireView().getBackground().getOpacity());
        host.feed("BACK");
        assertNull(main(host).focusFragment);
        // an activity target is started: the touch tester
        swipe(host, 1, 5);
        host.feed("tap:" + context.getString(2131820650));
        assertTrue(host.log.toString(), host.log.contains("start TouchScreenTesterActivity"));
    }

    @Test
    public void systemSettingsIntentsGoToTheSystem() throws Exception {
        Host host = accessories();
        swipe(host, 1, 7);
        host.feed("tap:" + context.getString(2131820576));
        assertTrue(host.log.toString(), host.log.stream().anyMatch(l -> l.startsWith("intent to the system") && l.contains("android.settings.BLUETOOTH_SETTINGS")));
    }

    @Test
    public void anAppCheckedInTheImportGridJoinsTheListAndOpens() throws Exception {
        Host host = accessories();
        host.feed("tap:Import apps");
        assertTrue(main(host).focusFragment instanceof GameListFragment);
        // The nav bar's Back stands beside the B button, the key that leaves the grid.
        TextView back = Host.find(host.current.getWindow().getDecorView(), TextView.class, "Back");
        assertEquals("B", ((LetterBadgeDrawable) ((ImageView) ((ViewGroup) back.getParent()).getChildAt(0)).getDrawable()).text);
        host.feed("tap:Notes");
        host.feed("BUTTON_B");
        assertTrue(host.texts().toString(), host.texts().contains("Notes"));
        host.feed("tap:Notes");
        assertTrue(host.log.toString(), host.log.stream().anyMatch(l -> l.startsWith("intent to the system") && l.contains("com.example.notes")));
        // unchecked again, it leaves the list
        host.feed("tap:Import apps");
        tapItem(host, "Notes");
        host.feed("BUTTON_B");
        assertFalse(host.texts().toString(), host.texts().contains("Notes"));
    }

    /** Configure games (the edit panel's "Choose which apps are games"): the home screen follows the check grid. */
    @Test
    public void configuringWhichAppsAreGamesChangesTheHomeScreen() throws Exception {
        Host host = accessories();
        host.feed("BUTTON_L1");
        assertTrue(host.texts().toString(), host.texts().contains("Kart Racer"));
        host.feed("tap:Edit");
        host.feed("tap:Choose which apps are games");
        assertTrue(main(host).focusFragment instanceof GameListFragment);
        tapItem(host, "Kart Racer");
        tapItem(host, "Notes");
        host.feed("BUTTON_B");
        assertNull(main(host).focusFragment);
        host.run(500);
        assertFalse(host.texts().toString(), host.texts().contains("Kart Racer"));
        assertTrue(host.texts().toString(), host.texts().contains("Notes"));
    }

    /** ROM folders: files in a folder picked for a platform show as games after a scan, start the player's intent, and go with the folder when it is cleared. */
    @Test
    public void romFilesInAScannedFolderBecomeGamesThatStartThePlayer() throws Exception {
        File roms = Files.createTempDirectory("roms").toFile();
        new File(roms, "Star Quest.nes").createNewFile();
        new File(roms, "readme.txt").createNewFile();
        Host host = new Host();
        host.launch("WelcomeActivity");
        host.run(4000);
        host.feed("BUTTON_R1");
        host.feed("tap:Game folders");
        host.feed("tap:Nintendo Entertainment System");
        host.feed("tap:option_open");
        host.feed("pick:" + roms);
        host.feed("tap:Default app");
        host.feed("tap:option_scan");
        assertEquals(context.getString(2131821007), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // the library the home screen shows: the ROM (type 3) and not the other file
        java.util.List<app.gamedeck.model.GameEntry> games = GameListProvider.getAllGames(context, 0);
        app.gamedeck.model.GameEntry rom = games.stream().filter(g -> "Star Quest".equals(g.title)).findFirst().orElse(null);
        assertTrue(games.toString(), rom != null && rom.type == 3 && "nes".equals(rom.platformId));
        assertFalse(games.stream().anyMatch(g -> g.title != null && g.title.startsWith("readme")));
        // back on the collection, whose own scan keeps the ROM (its file opens), A starts it through the player's intent
        host.feed("BUTTON_B");
        host.feed("BUTTON_L1");
        host.run(1000);
        assertTrue(host.texts().toString(), host.texts().contains("Star Quest"));
        host.feed("BUTTON_A");
        assertTrue(host.log.toString(), host.log.stream().anyMatch(l -> l.startsWith("intent to the system") && l.contains("android.intent.action.VIEW") && l.contains("content://")));
        // cleared: the folder is forgotten and its games leave the library
        host.feed("BUTTON_R1");
        host.feed("tap:Game folders");
        host.feed("tap:Nintendo Entertainment System");
        host.feed("tap:option_remove");
        assertNull(com.bumptech.glide.LauncherUtils.getPlatformFolder(context, "nes").uriString);
        assertTrue(host.texts().toString(), host.texts().contains(context.getString(2131820999)));
        assertFalse(GameListProvider.getAllGames(context, 0).stream().anyMatch(g -> "Star Quest".equals(g.title)));
    }

    /** Library upkeep: a game whose package is uninstalled leaves the library and the home screen. */
    @Test
    public void anUninstalledGameLeavesTheLibrary() throws Exception {
        Host host = accessories();
        host.feed("BUTTON_L1");
        assertTrue(host.texts().toString(), host.texts().contains("Kart Racer"));
        Host.uninstallApp("com.example.kartracer");
        host.run(500);
        assertNull(GameListProvider.findGame(context, "com.example.kartracer"));
        assertFalse(host.texts().toString(), host.texts().contains("Kart Racer"));
    }

    /** Pin a shortcut: the launcher accepts an app's pin request, toasts the shortcut's label and opens the home screen. */
    @Test
    @Config(shadows = HostShortcuts.class)
    public void aPinRequestIsAcceptedAndOpensTheHomeScreen() throws Exception {
        Host.installApp("com.example.notes", "Notes", false);
        Host host = new Host();
        host.launch(HostShortcuts.pinRequest(HostShortcuts.shortcut("com.example.notes", "new_note", "New note", new Intent("com.example.notes.NEW_NOTE"))));
        host.run(200);
        assertEquals(1, HostShortcuts.pinned().size());
        assertEquals("Shortcut added: New note", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(host.log.toString(), host.current instanceof MainActivity);
    }

    /** A pinned shortcut checked in the import grid joins the accessories list and starts through the launcher's LauncherApps. */
    @Test
    @Config(shadows = HostShortcuts.class)
    public void anImportedShortcutStartsThroughTheLauncher() throws Exception {
        HostShortcuts.pinned().add(HostShortcuts.shortcut("com.example.notes", "new_note", "New note", new Intent("com.example.notes.NEW_NOTE")));
        Host host = accessories();
        host.feed("tap:Import apps");
        host.feed("tap:New note");
        host.feed("BUTTON_B");
        host.feed("tap:New note");
        assertTrue(host.log.toString(), host.log.stream().anyMatch(l -> l.startsWith("intent to the system") && l.contains("com.example.notes.NEW_NOTE")));
    }
}
