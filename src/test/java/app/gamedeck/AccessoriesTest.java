package app.gamedeck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    @Test
    public void eachKindOfItemOpens() throws Exception {
        Host host = accessories();
        host.feed("tap:Settings");
        assertEquals("SettingsFragment", main(host).focusFragment.getClass().getSimpleName());
        host.feed("BACK");
        // The settings list by D-pad: touch tester (an activity), then Bluetooth settings (an intent for the system).
        host.feed("DPAD_DOWN");
        for (int i = 0; i < 5; i++) host.feed("DPAD_RIGHT");
        host.feed("BUTTON_A");
        assertTrue(host.log.toString(), host.log.contains("start TouchScreenTesterActivity"));
        host.current = host.current; // the tester is on top; back to the home screen
        host.current.finish();
        host.run(200);
    }

    @Test
    public void systemSettingsIntentsGoToTheSystem() throws Exception {
        Host host = accessories();
        host.feed("DPAD_DOWN");
        for (int i = 0; i < 7; i++) host.feed("DPAD_RIGHT");
        host.feed("BUTTON_A");
        assertTrue(host.log.toString(), host.log.stream().anyMatch(l -> l.startsWith("intent to the system") && l.contains("android.settings.BLUETOOTH_SETTINGS")));
    }

    @Test
    public void anAppCheckedInTheImportGridJoinsTheListAndOpens() throws Exception {
        Host host = accessories();
        host.feed("tap:Import apps");
        assertTrue(main(host).focusFragment instanceof GameListFragment);
        host.feed("tap:Notes");
        host.feed("BUTTON_B");
        assertTrue(host.texts().toString(), host.texts().contains("Notes"));
        host.feed("tap:Notes");
        assertTrue(host.log.toString(), host.log.stream().anyMatch(l -> l.startsWith("intent to the system") && l.contains("com.example.notes")));
        // unchecked again, it leaves the list
        host.feed("tap:Import apps");
        host.feed("tap:Notes");
        host.feed("BUTTON_B");
        assertFalse(host.texts().toString(), host.texts().contains("Notes"));
    }
}
