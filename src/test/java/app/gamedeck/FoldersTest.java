/*
 * Drives the home screen through a Host in a Robolectric process to check the folder feature end
 * to end. It covers the setting boxes that write folder prefs under gamedeck_lifetime_license, the
 * tab strip those prefs produce in the settings preview and on the home screen, and the game list
 * that follows the selected folder. Each test first builds a process with process(), which
 * installs the apps of host/apps.txt and fills prefs, and then opens the home screen with home().
 * The static helpers read the strip adapter's items and selectedIndex and the home list's item
 * count, so assertions compare folder names and game counts rather than pixels.
 */
package app.gamedeck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import static app.gamedeck.host.Host.find;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.data.FeaturePrefs;
import app.gamedeck.features.accessories.folders.TabFolderView;
import app.gamedeck.host.Host;

/** The folder settings and the folder tab strip on the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class FoldersTest {
    /**
     * The application context passed to every FeaturePrefs read and write in a test.
     */
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set only by process(), so it stays null in a test until process() has run.
     */
    FeaturePrefs prefs;

    /** A new process with the apps of host/apps.txt installed; its prefs in prefs. */
    Host process() throws Exception {
        Host.installApps("host/apps.txt");
        Host host = new Host();
        prefs = FeaturePrefs.getInstance(context);
        return host;
    }

    /** The home screen, its games scanned. */
    static Host home(Host host) throws Exception {
        host.launch("MainActivity");
        // Gives the launch 1000 ms of host time, the span every test here waits before reading the
        // list or the strip.
        host.run(1000);
        return host;
    }

    /** The folder strip shown under root, or null. */
    static TabFolderView strip(View root) {
        // When folders are off the strip is absent from the tree, not merely hidden, so a null
        // here is how the tests see folders off.
        return find(root, TabFolderView.class);
    }

    /**
     * Copies the adapter's items in strip order, so a test can compare the whole row with
     * List.of(...). Each item is cast to String, so an item of another type throws
     * ClassCastException.
     */
    static List<String> tabs(TabFolderView strip) {
        List<String> out = new ArrayList<>();
        for (Object folder : strip.adapter.items) out.add((String) folder);
        return out;
    }

    /**
     * Indexes the adapter's items with its selectedIndex; an index outside the list throws
     * IndexOutOfBoundsException rather than returning null.
     */
    static String selected(TabFolderView strip) {
        return (String) strip.adapter.items.get(strip.adapter.selectedIndex);
    }

    /** The number of games the home list shows. */
    static int games(Host host) {
        // The flowRecycler adapter's item count stands for the number of games shown for the
        // selected folder.
        RecyclerView list = host.current.findViewById(R.id.flowRecycler);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void theFourBoxesAreStoredAndThePreviewFollows() throws Exception {
        Host host = home(process());
        host.feed("BUTTON_R1");
        host.feed("tap:Folders");
        // The layoutPreview view is kept so the later strip(preview) checks read the strip inside
        // it.
        View preview = host.current.findViewById(R.id.layoutPreview);
        host.feed("tap:Enable_Folders");
        host.run(500);
        assertTrue(prefs.getBoolean2(context, "gamedeck_lifetime_license", "folder_enable", false));
        // Include_All starts out on, so with only Enable ticked the strip reads all, android.
        // Tapping the three boxes below turns all off and apps and shortcuts on, which gives apps,
        // shortcuts, android.
        assertEquals(List.of("all", "android"), tabs(strip(preview)));
        // the rebuilt preview hides the first one under it
        View rebuilt = ((MainActivity) host.current).focusFragment.getChildFragmentManager().findFragmentById(R.id.layoutPreview).requireView();
        // Looked up afresh through the overlay's child fragment manager, because enabling replaced
        // the fragment in layoutPreview while strip(preview) still reads the earlier view.
        assertEquals(PixelFormat.OPAQUE, rebuilt.getBackground().getOpacity());
        // The preview is rebuilt at most once per 200 ms of the wall clock, and a change inside that
        // window is dropped: the user waits a moment between the boxes.
        for (String box : new String[]{"Include_Apps", "Include_All", "Include_Shortcuts"}) {
            // 250 ms lies past the 200 ms window, so none of the three taps is dropped.
            Thread.sleep(250);
            host.feed("tap:" + box);
        }
        // 300 ms of host time lets the last rebuild run before the prefs and the strip are read.
        host.run(300);
        assertTrue(prefs.getBoolean2(context, "gamedeck_lifetime_license", "folder_include_folder_apps", false));
        assertFalse(prefs.getBoolean2(context, "gamedeck_lifetime_license", "folder_include_folder_all", true));
        assertTrue(prefs.getBoolean2(context, "gamedeck_lifetime_license", "folder_include_folder_shortcuts", false));
        assertEquals(List.of("apps", "shortcuts", "android"), tabs(strip(preview)));
        // Again over 200 ms after the last tap, so the disabling tap is kept.
        Thread.sleep(250);
        host.feed("tap:Enable_Folders");
        host.run(500);
        assertFalse(prefs.getBoolean2(context, "gamedeck_lifetime_license", "folder_enable", true));
        // With folder_enable false the strip is gone from the preview entirely.
        assertNull(strip(preview));
    }

    @Test
    public void shoulderTriggersAndTapsSwitchTheFolderAndTheListFollows() throws Exception {
        Host host = process();
        // Prefs are written before home(), so the first home screen already builds the strip with
        // the apps folder.
        prefs.putBoolean(context, "gamedeck_lifetime_license", "folder_enable", true);
        prefs.putBoolean(context, "gamedeck_lifetime_license", "folder_include_folder_apps", true);
        home(host);
        // Notes becomes an app of the "apps" folder through the menu's import screen.
        host.feed("BUTTON_R1");
        host.feed("tap:Import apps");
        host.feed("tap:Notes");
        host.feed("BUTTON_B");
        host.feed("BUTTON_L1");
        // Searched from the window's decor view, since the strip sits on the home screen once the
        // menu has been left.
        TabFolderView strip = strip(host.current.getWindow().getDecorView());
        assertEquals(List.of("all", "apps", "android"), tabs(strip));
        // All shows 3 games, the same count the android folder shows later, while apps holds only
        // Notes.
        assertEquals("all", selected(strip));
        assertEquals(3, games(host));

        // R2 moves one folder right, from all to apps. From apps, two more presses end on android,
        // so the selection stops at the last folder and does not wrap to all.
        host.feed("BUTTON_R2");
        host.run(300);
        assertEquals("apps", selected(strip));
        assertEquals(1, games(host));
        assertTrue(host.texts().contains("Notes"));
        host.feed("BUTTON_R2");
        host.feed("BUTTON_R2");
        host.run(300);
        assertEquals("android", selected(strip));
        assertEquals(3, games(host));
        // L2 steps one folder left, from android to apps.
        host.feed("BUTTON_L2");
        assertEquals("apps", selected(strip));

        // A joystick-source move event carrying AXIS_BRAKE at 1 and no key event also moves the
        // folder one step left, from apps to all.
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerCoords[] axes = {new MotionEvent.PointerCoords()};
        axes[0].setAxisValue(MotionEvent.AXIS_BRAKE, 1f);
        host.current.dispatchGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1,
                new MotionEvent.PointerProperties[]{new MotionEvent.PointerProperties()}, axes, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_JOYSTICK, 0));
        // 200 ms for the motion event to be handled before the strip is read.
        host.run(200);
        assertEquals("all", selected(strip));

        // A tap selects a folder directly and stores its name. The read's default of all differs
        // from android, so only a real write passes.
        host.feed("tap:android");
        assertEquals("android", selected(strip));
        assertEquals("android", prefs.getString(context, "gamedeck_lifetime_license", "folder_last_selected_folder", "all"));
    }

    @Test
    public void theLastFolderComesBackAndFoldersOffHideTheStrip() throws Exception {
        // A first start scans the apps into the library, so the android folder is there to come back to.
        home(process());
        // Written after that first start, so the next Host starts with folders on and android
        // remembered.
        prefs.putBoolean(context, "gamedeck_lifetime_license", "folder_enable", true);
        prefs.putString(context, "gamedeck_lifetime_license", "folder_last_selected_folder", "android");
        // A fresh Host is a new start that reads folder_last_selected_folder: the strip comes back
        // on android, showing its 3 games.
        Host host = home(new Host());
        TabFolderView strip = strip(host.current.getWindow().getDecorView());
        assertEquals("android", selected(strip));
        assertEquals(3, games(host));

        host = new Host();
        // Written after the new Host is built but before home(), so this launch alone decides
        // whether the strip exists.
        FeaturePrefs.getInstance(context).putBoolean(context, "gamedeck_lifetime_license", "folder_enable", false);
        home(host);
        assertNull(strip(host.current.getWindow().getDecorView()));
    }
}
