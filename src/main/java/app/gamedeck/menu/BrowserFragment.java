/*
 * Abstract fragment that shows the page from getUrl() in a WebView, with a row of gamepad buttons
 * whose key codes arrive in onResult. onCreateView builds the WebView and hands page events to
 * BrowserWebViewClient, which toggles the page and the progress view. If that setup throws, a
 * failure layout shows the URL as text and keeps the same buttons. onFirstShow and the client both
 * use the webView field set during setup; it stays null if setup threw before assigning it.
 */
package app.gamedeck.menu;

import app.gamedeck.R;
import app.gamedeck.callbacks.TaskRunnable;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import app.gamedeck.components.console.DPADNavigation;

import java.util.Arrays;

import app.gamedeck.icons.NavButton;
import app.gamedeck.icons.IntCallback;

import app.gamedeck.collection.GameListView;

import app.gamedeck.collection.FocusFragment;

import app.gamedeck.purchase.ViewUtils;

public abstract class BrowserFragment extends FocusFragment implements IntCallback {
    public WebView webView;
    public abstract String getUrl();
    /**
     * Read by BrowserWebViewClient. When true, non-web links are launched outside the WebView;
     * when false, they are cancelled.
     */
    public boolean handleExternalUrls = true;

    /**
     * Launches the system viewer for the URL. A detached fragment does nothing, and any failure,
     * such as no app handling the URL, is swallowed.
     */
    public final void openInBrowser() {
        try {
            final Activity activity = getActivity();
            if (activity != null) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getUrl())));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onResult(int keyCode) {
        // B refreshes the host, X copies the URL, and Y opens it externally. Any other code does
        // nothing.
        if (keyCode != KeyEvent.KEYCODE_BUTTON_B) {
            // A null context makes getSystemService throw. The catch then logs the stack trace and
            // no toast appears.
            if (keyCode == KeyEvent.KEYCODE_BUTTON_X) {
                Context context = this.getContext();
                String url = this.getUrl();
                try {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("browser_url", url);
                    clipboard.setPrimaryClip(clip);
                    String toastMessage = ViewUtils.getStringOrNull(context, 2131821032);
                    Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (keyCode == KeyEvent.KEYCODE_BUTTON_Y) {
                this.openInBrowser();
            }
        } else {
            // The host activity must be a GameListView. This cast is outside any try, so another
            // host type throws ClassCastException, while a null activity just skips the refresh.
            GameListView listView = (GameListView) getActivity();
            if (listView != null) {
                listView.refresh();
            }
        }
    }

    @Override
    public final void onFirstShow() {
        View webView = this.webView;
        if (webView != null) {
            // Posting queues the task to run later on the view's thread rather than during this
            // call. Nothing is queued while webView is still unset.
            webView.post(new TaskRunnable(8, this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.autoFocus = false;

        try {
            View view = inflater.inflate(2131492947, container, false);
            view.setFocusable(true);

            DPADNavigation navigation = view.findViewById(2131296499);
            // onResult compares these codes with KeyEvent constants. A code that matches no branch
            // there, such as -1, reaches no action.
            NavButton[] buttonList = new NavButton[]{
                new NavButton(-1, ViewUtils.getStringOrNull(this.getContext(), 2131820821), false),
                new NavButton(96, ViewUtils.getStringOrNull(this.getContext(), 2131820826), false),
                new NavButton(99, ViewUtils.getStringOrNull(this.getContext(), 2131820819), true),
                new NavButton(100, ViewUtils.getStringOrNull(this.getContext(), 2131820822), true)
            };

            navigation.populate(Arrays.asList(buttonList), true, false, this);

            this.keyListener = this;
            navigation.requestFocus();

            // Loading part
            View progressView = view.findViewById(R.id.browser_choose_store_progressbar);
            WebView ytView = view.findViewById(R.id.browser_choose_store_video);
            this.webView = ytView;
            WebSettings settings = ytView.getSettings();
            settings.setJavaScriptEnabled(true);
            webView.setVerticalScrollBarEnabled(true);
            webView.setScrollbarFadingEnabled(false);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

            webView.setWebViewClient(new WebViewClient());

            // This client replaces the plain one set just above, so page and link events reach
            // BrowserWebViewClient.
            webView.setWebViewClient(new BrowserWebViewClient(this, progressView, navigation));

            return view;

        } catch (Exception ignored) {
            // Any exception while inflating or configuring the WebView lands here, for example
            // when no WebView implementation is available. The fallback builds the same buttons so
            // B, X and Y still work.
            View layout = inflater.inflate(R.layout.listitem_webview_failed, container, false);
            layout.setFocusable(true);

            DPADNavigation navigation = layout.findViewById(R.id.dpad_navigation);
            NavButton[] buttonList = new NavButton[]{
                new NavButton(-1, ViewUtils.getStringOrNull(this.getContext(), 2131820821), false),
                new NavButton(96, ViewUtils.getStringOrNull(this.getContext(), 2131820826), false),
                new NavButton(99, ViewUtils.getStringOrNull(this.getContext(), 2131820819), true),
                new NavButton(100, ViewUtils.getStringOrNull(this.getContext(), 2131820822), true)
            };
            navigation.populate(Arrays.asList(buttonList), true, false, this);
            this.keyListener = this;
            navigation.requestFocus();

            ((TextView) layout.findViewById(R.id.url_message)).setText(getUrl());
            return layout;
        }
    }
}
