package app.gamedeck.icons;

/**
 * Receives a navigation-button or gamepad key code.
 */
public interface IntCallback {
    void onResult(int code);
}
