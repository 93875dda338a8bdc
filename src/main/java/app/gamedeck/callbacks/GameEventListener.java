/*
 * Callback contract through which a game entry is reported as selected, launched or removed.
 */
package app.gamedeck.callbacks;

public interface GameEventListener {
    void onGameSelected(app.gamedeck.model.GameEntry game);
    void onGameLaunched(app.gamedeck.model.GameEntry game);
    void onGameRemoved(app.gamedeck.model.GameEntry game);
}
