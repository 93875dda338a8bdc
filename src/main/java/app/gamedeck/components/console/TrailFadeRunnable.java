package app.gamedeck.components.console;

import java.util.ArrayDeque;

/**
 * Fades out a joystick view's trail once the stick has rested for a second: each run lowers the
 * trail alpha and reposts itself until the trail is invisible, then clears it. Kind 15 drives a
 * JoystickPolarView, kind 16 a JoystickXYView.
 */
public final class TrailFadeRunnable implements Runnable {
    /** Alpha removed per step; 180 fades out in six steps. */
    public static final int STEP = 30;
    public static final long STEP_DELAY = 40L;
    public final int kind;
    public final Object view;

    public TrailFadeRunnable(int kind, Object view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        switch (kind) {
            case 15: {
                JoystickPolarView polar = (JoystickPolarView) view;
                polar.trailAlpha -= STEP;
                if (polar.trailAlpha <= 0) {
                    polar.trailAlpha = 0;
                    ((ArrayDeque<?>) polar.trail.target).clear();
                } else {
                    polar.handler.postDelayed(this, STEP_DELAY);
                }
                polar.invalidate();
                return;
            }
            default: {
                JoystickXYView xy = (JoystickXYView) view;
                xy.trailAlpha -= STEP;
                if (xy.trailAlpha <= 0) {
                    xy.trailAlpha = 0;
                    ((ArrayDeque<?>) xy.trail.target).clear();
                } else {
                    xy.handler.postDelayed(this, STEP_DELAY);
                }
                xy.invalidate();
            }
        }
    }
}
