package app.gamedeck.ui;

import app.gamedeck.model.GameEntry;

public final class FeedRequest {
    public final boolean ready;
    public final GameEntry game;
    public final String query;
    public final int mode;

    /**
     * mode stores the caller's mode as given. Nothing is validated, and null query or game
     * are kept.
     */
    public FeedRequest(int mode, String query, GameEntry game) {

        this.ready = true;

        this.mode = mode;
        this.query = query;
        this.game = game;

    }

    // Same request, but not marked ready.
    public FeedRequest(int mode, String query, GameEntry game, int marker) {
        this.mode = mode;
        this.query = query;
        this.game = game;
        this.ready = false;
    }

}
