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
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a run under Robolectric: installs other apps on the device, starts the
 * app's activities (following the ones it starts itself), feeds the user's inputs, lets the clock and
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

    /** Uninstalls the package from the device; the system then tells every app (PACKAGE_REMOVED, package:NAME). */
    public static void uninstallApp(String pkg) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).deletePackage(pkg);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, android.net.Uri.fromParts("package", pkg, null)));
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

    /** The app's background threads by their names: plain executors and threads, AsyncTask, the art download queue, Glide, the preference writers. */
    static final java.util.regex.Pattern WORKERS = java.util.regex.Pattern.compile("pool-\\d+-thread-\\d+|Thread-\\d+|AsyncTask #\\d+|artwork-downloader|glide-.*|SharedPreferences.*|queued-work-looper");
    /** Threads found busy through a whole wait (a loop that never ends): not waited on again. */
    static final java.util.Set<Thread> STUCK = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /**
     * Waits (up to 10 s) until the app's background threads have nothing left to do (they take no
     * time on the clock): AsyncTask's pool runs no task and no other worker thread is running or
     * blocked, seen twice in a row (a worker waiting for a latch, a queue or the main looper is idle).
     */
    static void quiet() throws InterruptedException {
        Thread.sleep(2);
        long end = System.currentTimeMillis() + 10_000;
        for (int calm = 0; calm < 2; ) {
            List<Thread> busy = busy();
            if (busy.isEmpty()) {
                calm++;
            } else {
                calm = 0;
                if (System.currentTimeMillis() > end) {
                    STUCK.addAll(busy);
                    return;
                }
            }
            if (calm < 2) Thread.sleep(3);
        }
    }

    static List<Thread> busy() {
        List<Thread> out = new ArrayList<>();
        if (android.os.AsyncTask.THREAD_POOL_EXECUTOR instanceof java.util.concurrent.ThreadPoolExecutor) {
            java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
            if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) out.add(Thread.currentThread());
        }
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            Thread.State state = t.getState();
            if (t != Thread.currentThread() && (state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED)
                    && WORKERS.matcher(t.getName()).matches() && !STUCK.contains(t)) {
                out.add(t);
            }
        }
        return out;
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

    /**
     * Feeds one input: a key name (DPAD_RIGHT, BUTTON_A ...), tap:VIEW (id name or text), text:VIEW=TEXT (types into that field),
     * pick:PATH (a file or folder picked in the system's picker), motion:AXIS=VALUE;... (a gamepad's sticks, HAT and triggers),
     * touch:X:Y;... (the fingers on the screen), grant:PERMISSION, or wait:MS.
     */
    public void feed(String input) throws Exception {
        if (input.startsWith("wait:")) {
            run(Long.parseLong(input.substring(5)));
            return;
        }
        String value = input.substring(input.indexOf(':') + 1);
        if (input.startsWith("pick:")) {
            log.add(input);
            pick(value);
        } else if (input.startsWith("motion:")) {
            log.add(input);
            motion(value);
        } else if (input.startsWith("touch:")) {
            log.add(input);
            touch(value);
        } else if (input.startsWith("grant:")) {
            log.add(input);
            grant(value);
        } else if (input.startsWith("text:") && input.contains("=")) {
            String name = input.substring(5, input.indexOf('='));
            View v = find(current.getWindow().getDecorView(), name);
            if (!(v instanceof TextView)) throw new IllegalArgumentException("no text field " + name);
            log.add("text " + name);
            ((TextView) v).setText(input.substring(input.indexOf('=') + 1));
        } else if (input.startsWith("tap:")) {
            View v = find(current.getWindow().getDecorView(), input.substring(4));
            if (v == null) throw new IllegalArgumentException("no view " + input.substring(4));
            log.add("tap " + input.substring(4));
            tap(v);
        } else {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + input);
            if (code == KeyEvent.KEYCODE_UNKNOWN) throw new IllegalArgumentException("no key " + input);
            log.add("key " + input);
            press(code);
        }
        run(200);
    }

    /**
     * A touch on v: it reaches the first clickable view from the one under the finger up; on a row
     * of a list or grid (an AdapterView) that is not clickable itself, the list's item click.
     */
    public void tap(View v) {
        while (!v.isClickable() && !(v.getParent() instanceof android.widget.AdapterView) && v.getParent() instanceof View) v = (View) v.getParent();
        if (!v.isClickable() && v.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
    }

    /**
     * The system's picker hands the app what the user picked in it, for the app's last open request
     * (GET_CONTENT, OPEN_DOCUMENT_TREE ...): a file as its file:// Uri, a folder as a tree Uri of HostDocuments.
     */
    public void pick(String path) {
        java.io.File file = new java.io.File(path).getAbsoluteFile();
        if (!file.exists()) throw new IllegalArgumentException("no file " + path);
        org.robolectric.shadows.ShadowActivity.IntentForResult request;
        do request = shadowOf(current).getNextStartedActivityForResult(); while (request != null && request.requestCode < 0);
        if (request == null) throw new IllegalStateException("no open request to answer");
        android.net.Uri uri = file.isDirectory() ? HostDocuments.tree(file) : android.net.Uri.fromFile(file);
        shadowOf(current).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** A gamepad's joystick motion as the device sends it: the axes' values (AXIS_X=0.5;AXIS_RTRIGGER=1) in one ACTION_MOVE; true if the app handled it. */
    public boolean motion(String axes) {
        MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        for (String axis : axes.split(";")) {
            c.setAxisValue(MotionEvent.axisFromString(axis.substring(0, axis.indexOf('='))), Float.parseFloat(axis.substring(axis.indexOf('=') + 1)));
        }
        long now = SystemClock.uptimeMillis();
        return current.getWindow().getDecorView().dispatchGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1,
                new MotionEvent.PointerProperties[]{p}, new MotionEvent.PointerCoords[]{c}, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_JOYSTICK, 0));
    }

    /** The fingers on the touch screen, by pointer id: x, y in the window's pixels. */
    final List<float[]> fingers = new ArrayList<>();
    long touchDown;

    /**
     * The fingers on the touch screen now, in the window's pixels (X:Y, ";" between fingers), as the
     * device reports them: new fingers go down one by one (ACTION_DOWN, ACTION_POINTER_DOWN), the
     * fingers move to their points (ACTION_MOVE), fingers left out of the list are lifted from the
     * last (ACTION_POINTER_UP, ACTION_UP); an empty list lifts them all.
     */
    public void touch(String points) {
        List<float[]> to = new ArrayList<>();
        for (String point : points.split(";")) {
            if (!point.isEmpty()) to.add(new float[]{Float.parseFloat(point.split(":")[0]), Float.parseFloat(point.split(":")[1])});
        }
        while (fingers.size() < to.size()) {
            fingers.add(to.get(fingers.size()));
            touchEvent(fingers.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN);
        }
        boolean moved = false;
        for (int i = 0; i < to.size(); i++) {
            moved |= !java.util.Arrays.equals(fingers.set(i, to.get(i)), to.get(i));
        }
        if (moved) touchEvent(MotionEvent.ACTION_MOVE);
        while (fingers.size() > to.size()) {
            touchEvent(fingers.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP);
            fingers.remove(fingers.size() - 1);
        }
    }

    /** One touch screen event of all fingers down; a pointer's down or up is the last finger's. */
    void touchEvent(int action) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers.size()];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers.size()];
        for (int i = 0; i < fingers.size(); i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = fingers.get(i)[0];
            coords[i].y = fingers.get(i)[1];
            coords[i].pressure = 1f;
        }
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) touchDown = now;
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) action |= (fingers.size() - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        current.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(touchDown, now, action, fingers.size(), props, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    /** The user allows the app a permission: SYSTEM_ALERT_WINDOW (to draw over other apps, in the system's settings) or a runtime permission (POST_NOTIFICATIONS). */
    public static void grant(String permission) {
        String name = permission.contains(".") ? permission : "android.permission." + permission;
        if (name.equals(android.Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(name);
        }
    }

    /** The gamepad buttons' fallback keys of the system's Generic.kcm (the input dispatcher sends one when the app leaves the button unhandled). */
    static final int[][] FALLBACKS = {{KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_DPAD_CENTER}, {KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_BACK},
            {KeyEvent.KEYCODE_BUTTON_C, KeyEvent.KEYCODE_DPAD_CENTER}, {KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_DEL},
            {KeyEvent.KEYCODE_BUTTON_Y, KeyEvent.KEYCODE_SPACE}, {KeyEvent.KEYCODE_BUTTON_Z, KeyEvent.KEYCODE_DPAD_CENTER},
            {KeyEvent.KEYCODE_BUTTON_THUMBL, KeyEvent.KEYCODE_DPAD_CENTER}, {KeyEvent.KEYCODE_BUTTON_THUMBR, KeyEvent.KEYCODE_DPAD_CENTER},
            {KeyEvent.KEYCODE_BUTTON_START, KeyEvent.KEYCODE_DPAD_CENTER}, {KeyEvent.KEYCODE_BUTTON_SELECT, KeyEvent.KEYCODE_MENU},
            {KeyEvent.KEYCODE_BUTTON_MODE, KeyEvent.KEYCODE_HOME}};

    /**
     * One key press as a device's input pipeline delivers it to the window's views (Robolectric has no
     * such pipeline: it only calls dispatchKeyEvent): a D-pad key no view handles moves the focus
     * (ViewRootImpl), and a gamepad button the app leaves unhandled is followed by its fallback key
     * (FLAG_FALLBACK), e.g. A by DPAD_CENTER (a click on the focused view) and B by BACK. Touch mode
     * is left as it is (a device's first D-pad key would only leave it and focus a view).
     */
    void press(int code) throws Exception {
        View decor = current.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0);
        boolean handled = decor.dispatchKeyEvent(down);
        if (!handled) navigate(decor, code);
        int fallback = 0;
        for (int[] pair : FALLBACKS) if (!handled && pair[0] == code) fallback = pair[1];
        if (fallback != 0) decor.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, fallback, 0, 0, -1, 0, KeyEvent.FLAG_FALLBACK));
        decor.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
        if (fallback != 0) decor.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, fallback, 0, 0, -1, 0, KeyEvent.FLAG_FALLBACK));
    }

    /** ViewRootImpl's focus navigation for a D-pad key no view handled. */
    static void navigate(View decor, int code) {
        int direction = code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT
                : code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
                : code == KeyEvent.KEYCODE_TAB ? View.FOCUS_FORWARD : 0;
        if (direction == 0) return;
        View focused = decor.findFocus();
        if (focused == null) {
            decor.restoreDefaultFocus();
            return;
        }
        View next = focused.focusSearch(direction);
        if (next != null && next != focused && next.requestFocus(direction)) return;
        decor.dispatchUnhandledMove(focused, direction);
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

    /** The windows on the screen, bottom to top: the current activity's, then the app's over other apps (TYPE_APPLICATION_OVERLAY, full screen). */
    List<View> windows() {
        List<View> out = new ArrayList<>();
        out.add(current.getWindow().getDecorView());
        ShadowWindowManagerImpl manager = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class));
        for (View v : manager.getViews()) {
            if (v.getLayoutParams() instanceof WindowManager.LayoutParams && ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) out.add(v);
        }
        return out;
    }

    /** The texts shown on the current screen, one per line, in view order, window by window. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View window : windows()) collect(window, out);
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

    /** Lets the clock run for ms as on a device's screen: the windows are drawn each frame (16 ms), so animations that a draw starts run. */
    public void frames(long ms) {
        Bitmap b = null;
        for (long t = 0; t < ms; t += 16) {
            b = draw(b);
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** One frame of the screen: its windows drawn one over the other, into b (a new one if null). */
    Bitmap draw(Bitmap b) {
        View v = current.getWindow().getDecorView();
        if (b == null) b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        for (View window : windows()) window.draw(canvas);
        return b;
    }

    /** The screen as it shows after half a second of frames. */
    public Bitmap picture() {
        frames(500);
        return draw(null);
    }

    public void shot(String file) throws Exception {
        try (FileOutputStream o = new FileOutputStream(file)) {
            picture().compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
