/*
 * Key listener whose mode decides which keys it consumes; mode 0 consumes every key.
 */
package app.gamedeck.controller;

import android.view.KeyEvent;
import android.view.View;

public final class KeyFilterListener implements View.OnKeyListener {

    public final int mode;

    public KeyFilterListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Mode 1 and any other mode consume only BUTTON_Y and let other keys pass on.
        switch (mode) {
            case 0:
                return true;
            case 1:
                return keyCode == KeyEvent.KEYCODE_BUTTON_Y;
            default:
                return keyCode == KeyEvent.KEYCODE_BUTTON_Y;
        }
    }
}
