/*
 * Opens the accessories tab with R1 from a MainActivity started with the firstTime pref cleared,
 * then taps menu entries to check the changelog list, the info screens, the store page with its
 * buttons, tooltip and link handling, and the art downloader's progress bar. Menu lists fill on a
 * background thread, so tap polls the screen texts before it taps. searchBanners idles only the
 * main looper while an art search is held. The progress-bar test runs a local HTTP server, points
 * the static ColorSink.baseUrl at it and restores the field in finally.
 */
package app.gamedeck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.changelog.Changelog;
import app.data.ColorSink;
import app.data.FeaturePrefs;
import app.gamedeck.changelog.ChangelogEntry;
import app.gamedeck.host.Host;
import app.gamedeck.menu.BrowserFragment;
import app.gamedeck.provider.GameListProvider;

/** Changelog, the info screens, the store page, the one-time tooltips and the art search's progress bar, opened from the accessories tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class InfoScreensTest {
    /**
     * The store page every test here expects, compared as an exact string with the loaded URL and
     * the clipboard text.
     */
    static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.example.app";
    final Application context = RuntimeEnvironment.getApplication();

    Host accessories() throws Exception {
        Host host = new Host();
        // firstTime is set false before launch, because the tests here start MainActivity directly
        // rather than through the welcome screen.
        FeaturePrefs.getInstance(context).putBoolean(context, "gamedeck_item_freeware", "firstTime", false);
        host.launch("MainActivity");
        host.run(500);
        host.feed("BUTTON_R1");
        return host;
    }

    /** The menu lists fill on a background thread: lets the clock run until the item shows. */
    static void tap(Host host, String text) throws Exception {
        // Up to 50 rounds of 20 ms real sleep plus 100 ms of host time. The tap is fed whether or
        // not the text appeared.
        for (int i = 0; i < 50 && !host.texts().contains(text); i++) {
            Thread.sleep(20);
            host.run(100);
        }
        host.feed("tap:" + text);
    }

    static Object overlay(Host host) {
        // The overlay in front of the home screen; null once B has closed it.
        return ((MainActivity) host.current).focusFragment;
    }

    @Test
    public void changelogListsNewestFirstAndATappedRowExpandsAlone() throws Exception {
        // Registers a gamepad before the activity starts, for the D-pad and A steps at the end.
        TestersTest.connectGamepad();
        Host host = accessories();
        tap(host, "Changelog");
        // Raw cast of the shared releaseNotes list; entries 0 and 1 are the newest two, and their
        // titles and bodies are compared with the screen texts.
        java.util.List<ChangelogEntry> notes = (java.util.List) Changelog.releaseNotes;
        assertTrue(notes.get(0).title, notes.get(0).title.contains("v1.9.3"));
        java.util.List<String> texts = host.texts();
        int first = texts.indexOf(notes.get(0).title);
        // On screen the newest title must come before the second's.
        assertTrue(texts.toString(), first >= 0 && texts.indexOf(notes.get(1).title) > first);
        // The newest row starts open.
        assertTrue(texts.contains(notes.get(0).body.trim()));
        assertTrue(!texts.contains(notes.get(1).body.trim()));

        // Tapping row 1 opens it and closes row 0, so one body shows at a time; tapping it again
        // closes it and leaves none open.
        host.feed("tap:" + notes.get(1).title);
        texts = host.texts();
        assertTrue(texts.contains(notes.get(1).body.trim()));
        assertTrue(!texts.contains(notes.get(0).body.trim()));
        host.feed("tap:" + notes.get(1).title);
        assertTrue(!host.texts().contains(notes.get(1).body.trim()));

        // With the gamepad: up from the bar onto a row, and A opens it.
        host.feed("DPAD_UP");
        // The focused row after DPAD_UP is taken from the window's focus and its entry is matched
        // by title, rather than assuming which row it is.
        View row = host.current.getWindow().getDecorView().findFocus();
        String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
        ChangelogEntry entry = notes.stream().filter(n -> n.title.equals(title)).findFirst().get();
        assertTrue(!host.texts().contains(entry.body.trim()));
        host.feed("BUTTON_A");
        assertTrue(title, host.texts().contains(entry.body.trim()));
        // A opens the row without closing the overlay.
        assertTrue(overlay(host) != null);

        host.feed("BUTTON_B");
        assertNull(overlay(host));
    }

    @Test
    public void infoScreensShowTheirContentAndBLeaves() throws Exception {
        Host.installApp("com.example.kartracer", "Kart Racer", true);
        Host host = accessories();
        // Each pair is a menu entry and the start of its text. About uses the first 8 characters
        // of its formatted string. Stats is formatted with the library size from getAllGames, two
        // zeros and "-".
        String[][] screens = {
                {"About", context.getString(R.string.info_about_text, "").substring(0, 8)},
                {"Help", context.getString(R.string.info_help_text)},
                {"Privacy", context.getString(R.string.info_privacy_text)},
                {"Stats", context.getString(R.string.info_stats_text, GameListProvider.getAllGames(context, 0).size(), 0, 0, "-")},
                {"Licences", context.getString(R.string.info_licenses_text)}};
        for (String[] screen : screens) {
            tap(host, screen[0]);
            assertTrue(screen[0], overlay(host) != null);
            TextView text = host.current.findViewById(R.id.info_text);
            assertTrue(screen[0] + ": " + text.getText(), text.getText().toString().startsWith(screen[1]));
            assertEquals(screen[0], ((TextView) host.current.findViewById(R.id.info_title)).getText().toString());
            // B after each screen must clear the overlay, so the next tap reaches the menu again.
            host.feed("BUTTON_B");
            assertNull(screen[0], overlay(host));
        }
    }

    @Test
    public void storePageLoadsAndItsButtonsCopyOpenAndLeave() throws Exception {
        Host host = accessories();
        tap(host, "Store");
        BrowserFragment store = (BrowserFragment) overlay(host);
        WebView web = store.webView;
        // getLastLoadedUrl gives the URL the WebView was asked to load; no real loading happens
        // under Robolectric.
        assertEquals(STORE_URL, shadowOf(web).getLastLoadedUrl());

        // X copies the URL to the clipboard and shows the toast text from that string resource.
        host.feed("BUTTON_X");
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        assertEquals(STORE_URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(context.getString(R.string.p_7f1101e8), ShadowToast.getTextOfLatestToast());

        // Y hands a VIEW intent for the store URL to the system; the last log line is the one
        // checked.
        host.feed("BUTTON_Y");
        assertTrue(host.log.toString(), host.log.get(host.log.size() - 1).contains("act=android.intent.action.VIEW dat=https://play.google.com/"));

        // Web links stay in the page; other schemes go to the system.
        assertEquals(false, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://example.com/a")));
        assertEquals(true, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("market://details?id=com.example.kartracer")));
        host.run(100);
        assertTrue(host.log.toString(), host.log.get(host.log.size() - 1).contains("dat=market:"));

        host.feed("BUTTON_B");
        assertNull(overlay(host));
    }

    @Test
    public void withTheStoresAppInstalledTheAppStartsAndWebLinksStillLoadInThePage() throws Exception {
        // The app named in STORE_URL is installed, and opening Store then sends a MAIN intent for
        // it.
        Host.installApp("com.example.app", "Example", false);
        Host host = accessories();
        tap(host, "Store");
        WebView web = ((BrowserFragment) overlay(host)).webView;
        assertTrue(host.log.toString(), HomeScreenTest.launched(host, "com.example.app"));
        assertEquals(false, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://example.com/a")));
        // Other schemes no longer leave the page.
        int logged = host.log.size();
        assertEquals(true, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("market://details?id=com.example.app")));
        host.run(100);
        assertEquals(logged, host.log.size());
    }

    /**
     * A fixed WebResourceRequest: a main-frame GET with a gesture, not a redirect, and with no
     * headers.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    @Test
    public void theStorePagesTooltipShowsOnce() throws Exception {
        Host host = accessories();
        tap(host, "Store");
        // 300 ms lets the tooltip pop up. Dismissing it stores tip_game_cover_personalization,
        // read here with a false default so only a real write passes.
        host.run(300);
        PopupWindow tip = shadowOf(context).getLatestPopupWindow();
        assertTrue(tip != null && tip.isShowing());
        assertTrue(textsOf(tip.getContentView()).contains(context.getString(R.string.tooltip_decorate)));
        tip.dismiss();
        assertTrue(FeaturePrefs.getInstance(context).getBoolean(context, "gamedeck_item_freeware", "tip_game_cover_personalization", false));

        host.feed("BUTTON_B");
        // Reopening the store shows no new popup: the latest popup window is still the first one.
        tap(host, "Store");
        host.run(300);
        assertTrue(shadowOf(context).getLatestPopupWindow() == tip);
    }

    /** The art downloader's progress bar (SnackbarHelper): up with the searched game while the queue runs, gone once it drained. */
    @Test
    public void theArtSearchProgressBarShowsWhileTheQueueRunsAndHidesAfter() throws Exception {
        // An art service that answers each search (nothing found) only once let go.
        CountDownLatch[] answer = {new CountDownLatch(1)};
        // Bound to loopback on port 0 so a free port is picked, read back later through
        // getAddress.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                // Each request waits on the current latch for up to 20 s, then answers success
                // with an empty data list; an interrupt is ignored and the answer still sent.
                answer[0].await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            byte[] body = "{\"success\":true,\"data\":[]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // A cached pool lets several held requests wait at once without blocking one another.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        String baseUrl = ColorSink.baseUrl;
        // Points the art service at this server; the old value is restored in finally.
        ColorSink.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // Gives the active network the INTERNET capability, so connectivity checks report the
            // device as online.
            android.net.ConnectivityManager manager = context.getSystemService(android.net.ConnectivityManager.class);
            android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
            shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
            Host.installApp("com.example.kartracer", "Kart Racer", true);
            Host.installApp("com.example.puzzlequest", "Puzzle Quest", true);
            Host host = accessories();
            // The API key is written after the home screen starts and before the search.
            FeaturePrefs.getInstance(context).putString(context, "gamedeck_item_freeware", "game_art_downloader_api_key", "a-key");
            String searching = context.getString(R.string.search_progress_search_message) + " ";
            // bar returns the first screen text starting with the search message and a space, or
            // null once the bar is gone.
            java.util.function.Supplier<String> bar = () -> host.texts().stream().filter(t -> t.startsWith(searching)).findFirst().orElse(null);
            searchBanners(host, bar);
            // Either game may be searched first, so both titles are accepted.
            assertTrue(host.texts().toString(), java.util.Arrays.asList(searching + "Kart Racer", searching + "Puzzle Quest").contains(bar.get()));

            // Releasing the latch lets every held request answer; 500 ms later the queue has
            // drained and the bar text is gone.
            answer[0].countDown();
            host.run(500);
            assertNull(bar.get());

            // A home screen built anew (as after a theme change) shows the bar of the next search.
            answer[0] = new CountDownLatch(1);
            host.launch("MainActivity");
            host.run(500);
            host.feed("BUTTON_R1");
            searchBanners(host, bar);
            assertTrue(host.texts().toString(), bar.get() != null);
        } finally {
            answer[0].countDown();
            server.stop(0);
            ColorSink.baseUrl = baseUrl;
        }
    }

    static void searchBanners(Host host, java.util.function.Supplier<String> bar) throws Exception {
        tap(host, "Game Art Downloader");
        // Clicked directly on the view once the downloader screen is open.
        host.current.findViewById(R.id.game_art_download_banners).performClick();
        // While the search is held only the main thread runs (Host.run would wait for the search).
        for (int i = 0; i < 100 && bar.get() == null; i++) {
            Thread.sleep(20);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    static java.util.List<String> textsOf(View v) {
        // Depth-first: a view's own text comes before its children's, the children taken in index
        // order; views that are neither text views nor groups add nothing.
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(textsOf(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
