package app.gamedeck.callbacks;

/**
 * Callbacks for when a game is selected, launched or removed.
 */
public interface GameEventListener {
    void onGameSelected(model.GameEntry game);
    void onGameLaunched(model.GameEntry game);
    void onGameRemoved(model.GameEntry game);
}
