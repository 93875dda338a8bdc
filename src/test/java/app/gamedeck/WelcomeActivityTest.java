/*
 * Checks WelcomeActivity's two kinds of start. A first start shows the scan, records the installed
 * games, then opens MainActivity; a later start, marked by firstTime false, shows the menu and
 * opens MainActivity from its info button. It also checks the notice shown under the pt-rBR
 * locale.
 */
package app.gamedeck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.data.FeaturePrefs;
import app.gamedeck.host.Host;
import app.gamedeck.model.GameEntry;
import app.gamedeck.provider.GameListProvider;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartScansTheInstalledGamesThenGoesHome() throws Exception {
        // Only Kart Racer is installed as a game; Notes is a plain app.
        Host.installApp("com.example.kartracer", "Kart Racer", true);
        Host.installApp("com.example.notes", "Notes", false);
        Host host = new Host();
        host.launch("WelcomeActivity");
        assertEquals(View.VISIBLE, host.current.findViewById(R.id.welcome_first_scan).getVisibility());
        // Four seconds of clock, with the background threads waited on at each step, let the scan
        // finish and the started MainActivity be followed.
        host.run(4000);
        ArrayList<GameEntry> games = GameListProvider.getAllGames(context, 0);
        assertTrue(games.stream().anyMatch(g -> g.id.equals("com.example.kartracer")));
        // The Host logs "start NAME" for every activity it launches, including ones the app
        // starts; the failure message shows the whole log.
        assertTrue(host.log.toString(), host.log.contains("start MainActivity"));
    }

    @Test
    public void laterStartsSkipTheScanAndShowTheMenu() throws Exception {
        Host host = new Host();
        // Written after new Host(), which resets the FeaturePrefs singleton, so the value lands in
        // this run's instance.
        FeaturePrefs.getInstance(context).putBoolean(context, "gamedeck_item_freeware", "firstTime", false);
        host.launch("WelcomeActivity");
        assertEquals(View.GONE, host.current.findViewById(R.id.welcome_first_scan).getVisibility());
        assertEquals(View.VISIBLE, host.current.findViewById(R.id.welcome_menu).getVisibility());
        // Without the pt-rBR qualifier, the notice stays hidden.
        assertEquals(View.GONE, host.current.findViewById(R.id.welcome_brazil_warn).getVisibility());
        host.feed("tap:welcome_info_button");
        assertTrue(host.log.toString(), host.log.contains("start MainActivity"));
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    public void brazilianUsersSeeTheNotice() throws Exception {
        Host host = new Host();
        host.launch("WelcomeActivity");
        assertEquals(View.VISIBLE, host.current.findViewById(R.id.welcome_brazil_warn).getVisibility());
    }
}
