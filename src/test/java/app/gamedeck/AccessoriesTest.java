package app.gamedeck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.data.FeaturePrefs;
import app.gamedeck.host.Host;
import app.gamedeck.provider.GameListProvider;
import app.gamedeck.appimport.AppsFragment;
import app.library.GameListFragment;

/** Issue 7: the accessories tab, importing apps, configuring games, ROM folders. */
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

    /** A tap on a row of a grid: the grid's item click, as a touch on it gives. */
    void tapItem(Host host, String text) throws Exception {
        GridView grid = host.current.findViewById(R.id.gamelist_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            java.util.List<String> texts = new java.util.ArrayList<>();
            collectTexts(row, texts);
            if (texts.contains(text)) {
                int position = grid.getFirstVisiblePosition() + i;
                grid.performItemClick(row, position, grid.getItemIdAtPosition(position));
                host.run(200);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static void collectTexts(View v, java.util.List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void eachKindOfItemOpens() throws Exception {
        Host host = accessories();
        // a fragment target opens over the tab
        host.feed("tap:Settings");
        assertEquals("SettingsFragment", main(host).focusFragment.getClass().getSimpleName());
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
        tapItem(host, "Notes");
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
        assertFalse(host.texts().toString(), host.texts().contains("Kart Racer"));
        assertTrue(host.texts().toString(), host.texts().contains("Notes"));
    }

    /** ROM folders: per platform, a folder is picked through the system's tree picker, kept, and cleared again. */
    @Test
    public void romFoldersKeepThePickedFolderPerPlatform() throws Exception {
        Host host = accessories();
        host.feed("tap:Game folders");
        assertEquals("SortClickListener", main(host).focusFragment.getClass().getSimpleName());
        host.feed("tap:Nintendo Entertainment System");
        host.feed("tap:option_open");
        assertTrue(host.log.toString(), host.log.stream().anyMatch(l -> l.startsWith("intent to the system") && l.contains(Intent.ACTION_OPEN_DOCUMENT_TREE)));
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.example.documents", "primary:Roms/NES");
        shadowOf(host.current).receiveResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), Activity.RESULT_OK, new Intent().setData(tree));
        host.run(200);
        assertEquals(tree.toString(), com.bumptech.glide.c.w(context, "nes").uriString);
        assertTrue(host.texts().toString(), host.texts().contains("primary:Roms/NES"));
        host.feed("tap:option_remove");
        assertNull(com.bumptech.glide.c.w(context, "nes").uriString);
        assertTrue(host.texts().toString(), host.texts().contains(context.getString(2131820999)));
    }
}
