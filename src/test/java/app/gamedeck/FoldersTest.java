package app.gamedeck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** Issue 6: the folder settings and the folder tab strip on the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class FoldersTest {
    final Context context = RuntimeEnvironment.getApplication();
    final FeaturePrefs prefs = FeaturePrefs.getInstance(context);

    /** The home screen with the apps of host/apps.txt installed and scanned. */
    static Host home() throws Exception {
        Host.installApps("host/apps.txt");
        Host host = new Host();
        host.launch("MainActivity");
        host.run(1000);
        return host;
    }

    /** The first visible folder strip under root, or null. */
    static TabFolderView strip(View root) {
        if (root instanceof TabFolderView) return root.isShown() ? (TabFolderView) root : null;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TabFolderView found = strip(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static List<String> tabs(TabFolderView strip) {
        List<String> out = new ArrayList<>();
        for (Object folder : strip.adapter.items) out.add((String) folder);
        return out;
    }

    static String selected(TabFolderView strip) {
        return (String) strip.adapter.items.get(strip.adapter.selectedIndex);
    }

    /** The number of games the home list shows. */
    static int games(Host host) {
        RecyclerView list = host.current.findViewById(R.id.flowRecycler);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void theFourBoxesAreStoredAndThePreviewFollows() throws Exception {
        Host host = home();
        host.feed("BUTTON_R1");
        host.feed("tap:Folders");
        View preview = host.current.findViewById(R.id.layoutPreview);
        System.out.println("T2 " + host.texts());
        host.feed("tap:Enable_Folders");
        host.run(1000);
        assertTrue(prefs.getBoolean2(context, "gamedeck_lifetime_license", "folder_enable", false));
        TabFolderView strip = strip(preview);
        System.out.println("T2 strip " + (strip == null ? null : tabs(strip)));
        host.feed("tap:Include_Apps");
        host.run(1000);
        assertTrue(prefs.getBoolean2(context, "gamedeck_lifetime_license", "folder_include_folder_apps", false));
        strip = strip(preview);
        System.out.println("T2 strip " + (strip == null ? null : tabs(strip)));
        host.feed("tap:Include_All");
        host.feed("tap:Include_Shortcuts");
        host.run(1000);
        assertFalse(prefs.getBoolean2(context, "gamedeck_lifetime_license", "folder_include_folder_all", true));
        assertTrue(prefs.getBoolean2(context, "gamedeck_lifetime_license", "folder_include_folder_shortcuts", false));
        strip = strip(preview);
        System.out.println("T2 strip " + (strip == null ? null : tabs(strip)));
        host.feed("tap:Enable_Folders");
        host.run(1000);
        System.out.println("T2 strip " + strip(preview));
    }

    @Test
    public void theStripSwitchesFoldersAndTheListFollows() throws Exception {
        prefs.putBoolean(context, "gamedeck_lifetime_license", "folder_enable", true);
        prefs.putBoolean(context, "gamedeck_lifetime_license", "folder_include_folder_apps", true);
        Host host = home();
        // Notes becomes an app of the "apps" folder through the menu's import screen.
        host.feed("BUTTON_R1");
        host.feed("tap:Import apps");
        System.out.println("T2 import " + host.texts());
        host.feed("tap:Notes");
        host.feed("BUTTON_B");
        host.feed("BUTTON_L1");
        host.run(1000);
        System.out.println("T2 home " + host.texts());
        TabFolderView strip = strip(host.current.getWindow().getDecorView());
        System.out.println("T2 strip " + (strip == null ? null : tabs(strip) + " " + selected(strip)) + " games " + games(host));
        host.feed("BUTTON_R2");
        host.run(500);
        System.out.println("T2 strip " + (strip == null ? null : tabs(strip) + " " + selected(strip)) + " games " + games(host) + " " + host.texts());
        host.feed("BUTTON_R2");
        host.run(500);
        System.out.println("T2 strip " + (strip == null ? null : tabs(strip) + " " + selected(strip)) + " games " + games(host) + " " + host.texts());
        host.feed("BUTTON_L2");
        host.run(500);
        System.out.println("T2 strip " + (strip == null ? null : tabs(strip) + " " + selected(strip)) + " games " + games(host) + " " + host.texts());
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] pc = {new MotionEvent.PointerCoords()};
        pc[0].setAxisValue(MotionEvent.AXIS_BRAKE, 1f);
        MotionEvent brake = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, pp, pc, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_JOYSTICK, 0);
        host.current.dispatchGenericMotionEvent(brake);
        host.run(500);
        System.out.println("T2 strip " + (strip == null ? null : tabs(strip) + " " + selected(strip)) + " games " + games(host) + " " + host.texts());
        host.feed("tap:android");
        host.run(500);
        System.out.println("T2 strip " + (strip == null ? null : tabs(strip) + " " + selected(strip)) + " games " + games(host) + " " + prefs.getString(context, "gamedeck_item_freeware", "folder_last_selected_folder", "-"));
        Host again = new Host();
        again.launch("MainActivity");
        again.run(1000);
        strip = strip(again.current.getWindow().getDecorView());
        System.out.println("T2 again " + (strip == null ? null : tabs(strip) + " " + selected(strip)) + " games " + games(again));
    }
}
