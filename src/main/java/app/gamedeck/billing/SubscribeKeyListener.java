package app.gamedeck.billing;

import android.view.KeyEvent;
import android.view.View;

/**
 * Every key except code 100 returns false, so the button still handles it.
 */
public final class SubscribeKeyListener implements View.OnKeyListener {
    // Consumes key code 100 so it does not reach the button
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return keyCode == 100;
    }
}
