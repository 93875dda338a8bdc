package app.gamedeck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.gamedeck.host.Host;
import app.gamedeck.model.GameEntry;

/**
 * Issue 4: each of the six other layouts, set in the game_layout pref, shows the library with the
 * selected game's title, moves the selection with the D-pad and launches the selected game with A.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class HomeLayoutsTest {

    /** title: the layout has a title view (grid, flow, orbital and deck show the selection as the highlighted or centred cover only). */
    static void showsMovesAndLaunches(String layout, String key, boolean title) throws Exception {
        Host host = HomeScreenTest.home("game_layout", layout);
        assertEquals(3, HomeScreenTest.tab(host).adapter.getItems().stream().filter(e -> ((GameEntry) e).id.startsWith("com.example.")).count());
        if (HomeScreenTest.selected(host) == null && layout.equals("grid")) {
            // In touch mode a GridView selects nothing until the first key.
            host.feed(key);
        }
        GameEntry first = HomeScreenTest.selected(host);
        assertNotNull(layout, first);
        assertTrue(host.texts().toString(), !title || host.texts().contains(first.title));
        host.feed(key);
        GameEntry next = HomeScreenTest.selected(host);
        assertTrue(layout + " stays on " + first.id, !first.id.equals(next.id));
        assertTrue(host.texts().toString(), !title || host.texts().contains(next.title));
        host.feed("BUTTON_A");
        assertTrue(host.log.toString(), HomeScreenTest.launched(host, next.id));
    }

    @Test
    public void grid() throws Exception {
        showsMovesAndLaunches("grid", "DPAD_RIGHT", false);
    }

    @Test
    public void list() throws Exception {
        showsMovesAndLaunches("list", "DPAD_DOWN", true);
    }

    @Test
    public void card() throws Exception {
        showsMovesAndLaunches("card", "DPAD_RIGHT", true);
    }

    @Test
    public void flow() throws Exception {
        showsMovesAndLaunches("flow", "DPAD_RIGHT", false);
    }

    @Test
    public void orbital() throws Exception {
        showsMovesAndLaunches("orbital", "DPAD_RIGHT", false);
    }

    @Test
    public void deck() throws Exception {
        showsMovesAndLaunches("deck", "DPAD_RIGHT", false);
    }
}
