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

import java.util.Map;

import app.changelog.Changelog;
import app.data.FeaturePrefs;
import app.gamedeck.changelog.ChangelogEntry;
import app.gamedeck.host.Host;
import app.gamedeck.menu.BrowserFragment;
import app.gamedeck.provider.GameListProvider;

/** Issue 13: changelog, the info screens, the store page and the one-time tooltips, opened from the accessories tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class InfoScreensTest {
    static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.example.app";
    final Application context = RuntimeEnvironment.getApplication();

    Host accessories() throws Exception {
        Host host = new Host();
        FeaturePrefs.getInstance(context).putBoolean(context, "gamedeck_item_freeware", "firstTime", false);
        host.launch("MainActivity");
        host.run(500);
        host.feed("BUTTON_R1");
        return host;
    }

    /** The menu lists fill on a background thread: lets the clock run until the item shows. */
    static void tap(Host host, String text) throws Exception {
        for (int i = 0; i < 50 && !host.texts().contains(text); i++) {
            Thread.sleep(20);
            host.run(100);
        }
        host.feed("tap:" + text);
    }

    static Object overlay(Host host) {
        return ((MainActivity) host.current).focusFragment;
    }

    @Test
    public void changelogListsNewestFirstAndATappedRowExpandsAlone() throws Exception {
        Host host = accessories();
        tap(host, "Changelog");
        java.util.List<ChangelogEntry> notes = (java.util.List) Changelog.releaseNotes;
        assertTrue(notes.get(0).title, notes.get(0).title.contains("v1.9.3"));
        java.util.List<String> texts = host.texts();
        int first = texts.indexOf(notes.get(0).title);
        assertTrue(texts.toString(), first >= 0 && texts.indexOf(notes.get(1).title) > first);
        // The newest row starts open.
        assertTrue(texts.contains(notes.get(0).body.trim()));
        assertTrue(!texts.contains(notes.get(1).body.trim()));

        host.feed("tap:" + notes.get(1).title);
        texts = host.texts();
        assertTrue(texts.contains(notes.get(1).body.trim()));
        assertTrue(!texts.contains(notes.get(0).body.trim()));
        host.feed("tap:" + notes.get(1).title);
        assertTrue(!host.texts().contains(notes.get(1).body.trim()));

        host.feed("BUTTON_B");
        assertNull(overlay(host));
    }

    @Test
    public void infoScreensShowTheirContentAndBLeaves() throws Exception {
        Host.installApp("com.example.kartracer", "Kart Racer", true);
        Host host = accessories();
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
        assertEquals(STORE_URL, shadowOf(web).getLastLoadedUrl());

        host.feed("BUTTON_X");
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        assertEquals(STORE_URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(context.getString(R.string.p_7f1101e8), ShadowToast.getTextOfLatestToast());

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
        host.run(300);
        PopupWindow tip = shadowOf(context).getLatestPopupWindow();
        assertTrue(tip != null && tip.isShowing());
        assertTrue(textsOf(tip.getContentView()).contains(context.getString(R.string.tooltip_decorate)));
        tip.dismiss();
        assertTrue(FeaturePrefs.getInstance(context).getBoolean(context, "gamedeck_item_freeware", "tip_game_cover_personalization", false));

        host.feed("BUTTON_B");
        tap(host, "Store");
        host.run(300);
        assertTrue(shadowOf(context).getLatestPopupWindow() == tip);
    }

    static java.util.List<String> textsOf(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(textsOf(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
