/*
 * Motion listener that consumes every generic motion event it receives, so none goes on to the
 * view's default handling.
 */
package app.gamedeck.controller;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeMotionListener implements View.OnGenericMotionListener {

    @Override
    public final boolean onGenericMotion(View v, MotionEvent event) {
        return true;
    }
}
