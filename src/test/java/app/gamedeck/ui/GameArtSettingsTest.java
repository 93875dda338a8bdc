/*
 * Drives the settings fragment over WelcomeActivity: it saves a key, starts a check, polls until
 * the status view appears, and compares the message for a good key and a wrong key, then toggles
 * auto-download.
 */
package app.gamedeck.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.data.FeaturePrefs;
import app.gamedeck.R;
import app.gamedeck.host.Host;

/** The Game Art Downloader screen checks the API key against the art service's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameArtSettingsTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Started inside the test itself so the app can reach it, and stopped after each test.
     */
    artservice.ArtService service;

    @After
    public void stop() {
        service.stop();
    }

    /**
     * Runs at most 300 rounds of a 20 ms sleep plus host.run(50), then returns quietly even if the
     * condition never holds, so the assertion that follows is what reports a timeout.
     */
    static void waitFor(Host host, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            host.run(50);
        }
    }

    @Test
    public void aGoodKeyChecksGoodAndAWrongKeyFails() throws Exception {
        service = Host.startArtService("good-key");
        Host host = new Host();
        FeaturePrefs prefs = FeaturePrefs.getInstance(context);
        // Written before launch, so the activity starts with this value already stored.
        prefs.putBoolean(context, "gamedeck_item_freeware", "firstTime", false);
        host.launch("WelcomeActivity");
        ((FragmentActivity) host.current).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new GameDeckSettingsFragment()).commitNow();
        TextView message = host.current.findViewById(R.id.game_art_message);
        View status = host.current.findViewById(R.id.game_art_key_status);

        host.feed("text:game_art_api_key=good-key");
        assertEquals("good-key", prefs.getString(context, "gamedeck_item_freeware", "game_art_downloader_api_key", ""));
        host.feed("tap:game_art_check_key");
        // The status view becoming shown is the signal that the background check has finished.
        waitFor(host, status::isShown);
        assertEquals(context.getString(R.string.rechecking), message.getText().toString());

        // Hiding the status first makes the next waitFor wait for the new result instead of
        // returning at once on the old one.
        host.feed("tap:game_art_key_status");
        assertFalse(status.isShown());
        host.feed("text:game_art_api_key=wrong-key");
        host.feed("tap:game_art_check_key");
        waitFor(host, status::isShown);
        // The wrong key's failure message ends with the service's status code, here 401.
        assertEquals(context.getString(R.string.game_art_key_failed) + " (401)", message.getText().toString());

        CheckBox auto = host.current.findViewById(R.id.game_art_auto_download);
        assertTrue(auto.isChecked());
        host.feed("tap:game_art_auto_download");
        // Read with true as the default, so the assertion passes only if the tap actually stored
        // false.
        assertFalse(prefs.getBoolean(context, "gamedeck_item_freeware", "game_art_downloader_auto_download_covers", true));
    }
}
