/*
 * Checks the web cover search path end to end: a POST from the search page to the site search
 * path, handed to GameSearchWebViewClient.shouldInterceptRequest, must end with the found pictures
 * delivered through ColorSink.resultListener. The test starts the art service, puts the search
 * body in the sink's payload and installs a listener that completes a future. It then feeds one
 * fake request, waits on the future and checks the image URLs.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.data.ColorSink;
import app.gamedeck.host.Host;
import media.SearchImage;

/**
 * Web cover search: when the search page in a WebView sends the site's search request,
 * the client repeats it (RequestTask kind 3) and reports the found pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCoverSearchTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Assigned inside the test and stopped in stop, so each test's server is shut down after it
     * runs.
     */
    artservice.ArtService service;

    @After
    public void stop() {
        service.stop();
    }

    @Test
    public void theSearchPagesRequestIsRepeatedAndItsPicturesReported() throws Exception {
        service = Host.startArtService("good-key");
        ColorSink sink = new ColorSink(new LinearLayout(context));
        // The asserted results are hero pictures of games 5107 and 5108, so asset_type picks the
        // banner files and page 0 holds the first page of matches.
        sink.payload = "{\"asset_type\":\"hero\",\"term\":\"space fighter\",\"page\":0}";
        CompletableFuture<List<SearchImage>> found = new CompletableFuture<>();
        // Installed before the request is intercepted so no callback can arrive before the
        // listener exists; onError fails the future, so get throws at once instead of waiting out
        // the timeout.
        ColorSink.resultListener = new SearchCallback() {
            public void onResults(ArrayList list) {
                found.complete(list);
            }

            public void onError(int status) {
                found.completeExceptionally(new AssertionError("error " + status));
            }
        };
        Uri url = Uri.parse(ColorSink.baseUrl + "/api/public/search/main/games");
        new GameSearchWebViewClient(sink).shouldInterceptRequest(new WebView(context), new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "POST"; }
            public Map<String, String> getRequestHeaders() { return Collections.singletonMap("User-Agent", "test"); }
        });

        // Blocks for at most 10 seconds; if neither callback runs, the TimeoutException fails the
        // test.
        List<SearchImage> images = found.get(10, TimeUnit.SECONDS);
        assertEquals(2, images.size());
        // Compared by suffix because the start of the URL carries the service address; the URL is
        // the assertion message so a failure shows what came back.
        assertTrue(images.get(0).url, images.get(0).url.endsWith("/images/5107/hero-960x310.png"));
        assertTrue(images.get(1).url, images.get(1).url.endsWith("/images/5108/hero-960x310.png"));
    }
}
