package app.gamedeck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import app.gamedeck.host.Host;
import app.data.FeaturePrefs;

@RunWith(RobolectricTestRunner.class)
public class T4ProbeTest {
    void f(Host h) {
        android.view.View v = h.current.getCurrentFocus();
        String s = v == null ? "null" : v.getClass().getSimpleName() + "#" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-");
        if (v != null && v.getParent() instanceof android.view.View) { android.view.View p=(android.view.View)v.getParent(); s += " in " + p.getClass().getSimpleName()+ "#" + (p.getId() > 0 ? p.getResources().getResourceEntryName(p.getId()) : "-"); }
        app.gamedeck.appimport.AppsFragment a = null;
        if (h.current instanceof MainActivity && ((MainActivity) h.current).fragment instanceof app.gamedeck.appimport.AppsFragment) a = (app.gamedeck.appimport.AppsFragment) ((MainActivity) h.current).fragment;
        System.out.println("FOCUS " + s + (a != null ? " sel1=" + (a.firstAdapter.selectedItem==null?null:a.firstAdapter.selectedItem.titleRes) + " sel2=" + (a.secondAdapter.selectedItem==null?null:a.secondAdapter.selectedItem.titleRes) : "") + " log=" + h.log.get(h.log.size()-1));
    }
    @Test
    public void probe() throws Exception {
        Host.installApp("com.example.kartracer", "Kart Racer", true);
        Host.installApp("com.example.notes", "Notes", false);
        Host host = new Host();
        host.launch("WelcomeActivity");
        host.run(4000);
        f(host);
        System.out.println("HOME " + host.texts());
        for (int i = 0; i < 4; i++) { host.feed("DPAD_RIGHT"); f(host); System.out.println("HOME " + host.texts()); }
        host.feed("BUTTON_R1");
        f(host);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        host.run(100);
        System.out.println("TOUCH " + host.current.getWindow().getDecorView().isInTouchMode());
        f(host);
        host.feed("DPAD_DOWN"); f(host);
        host.feed("DPAD_RIGHT"); f(host);
        host.feed("DPAD_RIGHT"); f(host);
        host.feed("BUTTON_A"); f(host);
        System.out.println("LOG " + host.log);
    }
}
