/*
 * One pointer's position in the touch tester, plus the release flag and alpha that TouchTesterView
 * uses to fade it out.
 */
package app.touch;

public final class TouchPoint {

    public final float touchX;
    public final float touchY;
    public boolean released = false;
    public int alpha;

    public TouchPoint(float x, float y) {
        this.touchX = x;
        this.touchY = y;
        this.alpha = 255;
    }
}
