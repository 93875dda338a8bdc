package app.gamedeck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import app.gamedeck.host.Host;

@RunWith(RobolectricTestRunner.class)
public class T4ProbeTest {
    @Test
    public void probe() throws Exception {
        Host.installApp("com.example.kartracer", "Kart Racer", true);
        Host.installApp("com.example.notes", "Notes", false);
        Host host = new Host();
        host.launch("WelcomeActivity");
        host.run(4000);
        System.out.println("HOME " + host.texts());
        android.view.View v = host.current.getWindow().getDecorView();
        dump(v, "");
        try { host.feed("tap:Play"); } catch (Exception e) { System.out.println("NOPLAY " + e); }
        System.out.println("LOG " + host.log);
        host.feed("tap:Edit");
        System.out.println("EDIT " + host.texts());
        System.out.println("LOG " + host.log);
    }
    static void dump(android.view.View v, String ind) {
        if (!v.isShown()) return;
        String id = "-"; try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
        System.out.println("DUMP " + ind + v.getClass().getSimpleName() + "#" + id + (v.isClickable() ? " C" : "") + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
    }
}
