package store;

import app.gamedeck.menu.BrowserFragment;

public class StoreLinkProvider extends BrowserFragment {

    /**
     * Always returns the same store details link, for one fixed package id.
     */
    @Override
    public final String getUrl() {
        // Return the URL provided for the application
        return "https://play.google.com/store/apps/details?id=com.example.app";
    }

}
