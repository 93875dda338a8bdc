/*
 * Base fragment with empty show and hide hooks, and with key handling that forwards released key
 * codes to an optional callback.
 */
package app.gamedeck.collection;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import app.gamedeck.icons.IntCallback;

public class BaseFragment extends Fragment {
    public IntCallback keyListener;

    public void onFirstShow() {
    }

    public void onHide() {
    }

    /**
     * Only ACTION_UP codes reach keyListener, and true is returned even without a listener, so
     * every key counts as handled.
     */
    public boolean handleKey(KeyEvent event) {
        if (this.keyListener != null && event.getAction() == KeyEvent.ACTION_UP) {
            this.keyListener.onResult(event.getKeyCode());
        }
        return true;
    }

    /**
     * Returns false, so touches are left unhandled unless a subclass overrides this.
     */
    public boolean handleTouch(MotionEvent event) {
        return false;
    }
}
