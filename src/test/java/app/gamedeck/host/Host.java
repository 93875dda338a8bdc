package app.gamedeck.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a run under Robolectric: installs other apps on the device, starts the
 * app's activities (following the ones it starts itself), feeds keys and taps, lets the clock and
 * the background threads run, and reads the screen back as text and as a PNG.
 */
public final class Host {
    public Activity current;
    public final List<String> log = new ArrayList<>();

    /** The app's process singletons; a new Host is a new process, so they start empty. */
    static final String[] SINGLETONS = {"app.data.FeaturePrefs", "app.data.TypedWrapper", "app.data.AppDatabaseHelper",
            "app.gamedeck.purchase.KeysetData", "app.gamedeck.ui.DownloadQueue", "app.gamedeck.focus.GlobalFocusTracker",
            "app.gamedeck.components.console.ButtonIconFactory", "app.gamedeck.changelog.SnackbarHelper",
            "app.analyzer.UnitPrefixSetting", "app.analyzer.AnalyzerOverlay"};

    public Host() throws Exception {
        HostKeyStore.install();
        for (String name : SINGLETONS) {
            Class<?> cls = Class.forName(name);
            for (java.lang.reflect.Field field : cls.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() == cls) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * Starts the art web service's stand-in (stubs/artservice, or the folder of -DartDir) on
     * 127.0.0.1 with key as its one good API key, points the app at it (the app's key setting is
     * left as it is) and gives the device a network with internet access to reach it.
     */
    public static artservice.ArtService startArtService(String key) throws Exception {
        artservice.ArtService service = new artservice.ArtService(new java.io.File(System.getProperty("artDir", "stubs/artservice")), key);
        service.start(0);
        System.setProperty("gamedeck.art.base_url", service.baseUrl());
        app.data.ColorSink.baseUrl = service.baseUrl();
        android.net.ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
        return service;
    }

    /** Installs each line "package;label;game|app" of the file as a launchable app. */
    public static void installApps(String file) throws Exception {
        for (String line : Files.readAllLines(Paths.get(file))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split(";");
            installApp(f[0].trim(), f.length > 1 ? f[1].trim() : f[0].trim(), f.length > 2 && "game".equals(f[2].trim()));
        }
    }

    public static void installApp(String pkg, String label, boolean game) {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        ai.enabled = true;
        if (game) {
            ai.category = ApplicationInfo.CATEGORY_GAME;
            ai.flags |= ApplicationInfo.FLAG_IS_GAME;
        }
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        pi.firstInstallTime = System.currentTimeMillis();
        shadowOf(pm).installPackage(pi);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    /** Starts an activity of the app by simple or full class name. */
    public Activity launch(String name) throws Exception {
        String full = name.contains(".") ? name : "app.gamedeck." + name;
        return launch(new Intent(RuntimeEnvironment.getApplication(), Class.forName(full)));
    }

    @SuppressWarnings("unchecked")
    public Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        log.add("start " + cls.getSimpleName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        if (current != null) {
            current.onWindowFocusChanged(false);
        }
        current = controller.setup().get();
        return current;
    }

    /** Lets the clock run for ms, the main looper and the background threads with it; follows the activities the app starts. */
    public void run(long ms) throws Exception {
        long step = 50;
        for (long t = 0; t < ms; t += step) {
            quiet();
            ShadowLooper.idleMainLooper(step, java.util.concurrent.TimeUnit.MILLISECONDS);
            follow();
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Waits (up to 10 s) until the background threads of AsyncTask have nothing left to do: they take no time on the clock. */
    static void quiet() throws InterruptedException {
        Thread.sleep(2);
        if (!(android.os.AsyncTask.THREAD_POOL_EXECUTOR instanceof java.util.concurrent.ThreadPoolExecutor)) return;
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 1000 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            Thread.sleep(10);
        }
    }

    void follow() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) return;
        ComponentName c = next.getComponent();
        if (c != null && c.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            try {
                launch(next);
            } catch (Throwable e) {
                log.add(c.getShortClassName() + " did not start: " + e);
            }
        } else {
            log.add("intent to the system: " + next);
        }
    }

    /** Feeds one input: a key name (DPAD_RIGHT, BUTTON_A ...), tap:VIEW (id name or text), text:VIEW=TEXT (types into that field), or wait:MS. */
    public void feed(String input) throws Exception {
        if (input.startsWith("wait:")) {
            run(Long.parseLong(input.substring(5)));
            return;
        }
        if (input.startsWith("text:") && input.contains("=")) {
            String name = input.substring(5, input.indexOf('='));
            View v = find(current.getWindow().getDecorView(), name);
            if (!(v instanceof TextView)) throw new IllegalArgumentException("no text field " + name);
            log.add("text " + name);
            ((TextView) v).setText(input.substring(input.indexOf('=') + 1));
        } else if (input.startsWith("tap:")) {
            View v = find(current.getWindow().getDecorView(), input.substring(4));
            if (v == null) throw new IllegalArgumentException("no view " + input.substring(4));
            log.add("tap " + input.substring(4));
            // A touch reaches the first clickable view from the one under the finger up.
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
        } else {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + input);
            if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("no key " + input);
            long now = SystemClock.uptimeMillis();
            log.add("key " + input);
            current.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
            current.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        }
        run(200);
    }

    static View find(View v, String name) {
        if (v.getId() != View.NO_ID && v.isShown()) {
            try {
                if (name.equals(v.getResources().getResourceEntryName(v.getId()))) return v;
            } catch (Exception ignored) {
            }
        }
        if (v instanceof TextView && v.isShown() && (name.contentEquals(((TextView) v).getText()) || name.replace('_', ' ').contentEquals(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first shown view of that class under root (with that text, if one is given). */
    public static <T extends View> T find(View root, Class<T> cls, String... text) {
        if (!root.isShown()) return null;
        if (cls.isInstance(root) && (text.length == 0 || text[0].contentEquals(((TextView) root).getText()))) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts shown on the current screen, one per line, in view order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        return out;
    }

    static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    public void shot(String file) throws Exception {
        View v = current.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
