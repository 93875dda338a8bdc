/*
 * WebViewClient for BrowserFragment that swaps the page for a progress view while it loads and
 * decides which links stay inside the WebView. Page start hides the WebView and shows progress;
 * page finish reverses that. Both return focus to the navigation bar so gamepad input keeps
 * reaching the buttons. Link handling depends on the fragment's handleExternalUrls flag.
 */
package app.gamedeck.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.gamedeck.components.console.DPADNavigation;

public final class BrowserWebViewClient extends WebViewClient {
    public final BrowserFragment fragment;
    public final View progressView;
    public final DPADNavigation navigation;

    public BrowserWebViewClient(final BrowserFragment fragment, final View progressView, final DPADNavigation navigation) {
        super();
        this.fragment = fragment;
        this.progressView = progressView;
        this.navigation = navigation;
    }

    @Override
    public final void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        this.fragment.webView.setVisibility(View.VISIBLE);
        this.progressView.setVisibility(View.GONE);
        this.navigation.requestFocus();
    }

    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        // The page stays hidden until onPageFinished shows it again.
        this.fragment.webView.setVisibility(View.GONE);
        this.progressView.setVisibility(View.VISIBLE);
        this.navigation.requestFocus();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        final BrowserFragment fragment = this.fragment;
        try {
            // With handleExternalUrls off, web links still load in the WebView and every other
            // scheme is cancelled (true).
            if (!fragment.handleExternalUrls) {
                return !"http".equals(request.getUrl().getScheme()) && !"https".equals(request.getUrl().getScheme());
            }
            final Uri url = request.getUrl();
            final String scheme = url.getScheme();
            final String urlString = url.toString();
            if (urlString.startsWith("intent://")) {
                final Intent intent = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME);
                // Web content may only reach browsable activities, never a fixed component
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // The intent starts only if some activity resolves it. Either way true is
                // returned, so the WebView never tries to load the intent URI itself.
                if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                    final Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.startActivity(intent);
                    }
                }
                return true;
            }
            if (!scheme.equals("http") && !scheme.equals("https")) {
                final Intent externalIntent = new Intent(Intent.ACTION_VIEW, url);
                view.getContext().startActivity(externalIntent);
                return true;
            }
            return false;
        } catch (final Exception exception) {
            // A malformed intent URI, a null scheme, or no activity for an external link all end
            // up here. Returning false hands the URL back to the WebView to load.
            return false;
        }
    }
}
