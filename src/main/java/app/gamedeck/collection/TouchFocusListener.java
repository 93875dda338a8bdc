package app.gamedeck.collection;

import android.view.MotionEvent;
import android.view.View;

// Requests focus when a touch is released close to where it started.
public final class TouchFocusListener implements View.OnTouchListener {
    public float downX;
    public float downY;

    /**
     * ACTION_DOWN records the start point and ACTION_UP measures the drag. Every path
     * returns false, so normal click handling still runs.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.downX = event.getX();
            this.downY = event.getY();
            return false;
        }
        if (action != MotionEvent.ACTION_UP) {
            return false;
        }
        float dx = event.getX() - this.downX;
        float dy = event.getY() - this.downY;
        // The release must be under 20 px away. For example, 12 right and 16 down is exactly 20,
        // which does not count.
        if (Math.sqrt((dx * dx) + (dy * dy)) < 20.0d) {
            view.requestFocusFromTouch();
            return false;
        }
        return false;
    }
}
