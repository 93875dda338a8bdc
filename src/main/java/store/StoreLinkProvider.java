package store;

import app.gamedeck.menu.BrowserFragment;

public class StoreLinkProvider extends BrowserFragment {

    /**
     * Always returns the store details link of this app (package app.gamedeck).
     */
    @Override
    public final String getUrl() {
        // Return the URL provided for the application
        return "https://play.google.com/store/apps/details?id=app.gamedeck";
    }

}
