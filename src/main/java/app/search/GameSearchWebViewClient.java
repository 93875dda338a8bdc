/*
 * Watches the requests a WebView page makes. When the page calls the public game-search endpoint,
 * it starts a RequestTask on a new thread with that URL, the request headers and the URL's
 * cookies. Every request, that one included, still loads through the default handling.
 */
package app.search;

import app.data.ColorSink;
import app.gamedeck.callbacks.RequestTask;

import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

public final class GameSearchWebViewClient extends WebViewClient {
    public final ColorSink owner;

    public GameSearchWebViewClient(ColorSink colorSink) {
        this.owner = colorSink;
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        String uri = webResourceRequest.getUrl().toString();
        // The match is exact, so a query string or a trailing slash on the URL does not start the
        // task.
        if (uri.equals(ColorSink.baseUrl + "/api/public/search/main/games")) {
            // Repeats the page's search request in the background with the same headers and cookies.
            Map<String, String> requestHeaders = webResourceRequest.getRequestHeaders();
            // CookieManager returns null when no cookies are stored for the URL.
            String referer = CookieManager.getInstance().getCookie(uri);
            new Thread(new RequestTask(this, uri, requestHeaders, referer, 3)).start();
        }
        // The base class returns null, so the WebView fetches the request itself as usual.
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }
}
