/*
 * Full-screen multitouch tester. onTouchEvent stores each pointer's latest position in a map keyed
 * by pointer id, and onDraw paints black, a centered hint when nothing is tracked, and for each
 * tracked pointer a colored circle and a coordinate line. Released points lose 2 alpha per frame
 * and are removed once they reach zero; onDraw calls invalidate every time, so frames keep coming
 * while the view is visible.
 */
package app.touch;

import androidx.core.content.res.ResourcesCompat;

import app.gamedeck.R;
import app.gamedeck.TouchScreenTesterActivity;

import app.gamedeck.purchase.ViewUtils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
/* out of the build: first-commit code that no job reaches
import android.util.TypedValue;
*/
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

public final class TouchTesterView extends View {

    public final Paint paint = new Paint();
    public final HashMap<Integer, TouchPoint> touchPoints = new HashMap<>();
    /**
     * Picked by pointer id modulo 20, so id 21 reuses the color of id 1.
     */
    public final int[] pointColors = {
            0xFF2196F3,
            0xFF4CAF50,
            0xFFFF9800,
            0xFFF44336,
            0xFF9C27B0,
            0xFF3F51B5,
            0xFF00BCD4,
            0xFFFE019A,
            0xFFCDDC39,
            0xFFFFEB3B,
            0xFF795548,
            0xFF607D8B,
            0xFFFF5722,
            0xFF8D6E63,
            0xFF00FF00,
            0xFFFF00FF,
            0xFF0D47A1,
            0xFF004D40,
            0xFF009688,
            0xFFB71C1C
    };

    public final String hintText;

    public TouchTesterView(TouchScreenTesterActivity activity) {
        super(activity);
        paint.setTextSize(60);
        paint.setAntiAlias(true);

        // A restricted context skips the custom font and the default typeface stays.
        final Typeface font = activity.isRestricted()
                ? null
                : ResourcesCompat.getFont(activity, R.font.geist_sans_bold);
        if (font != null) paint.setTypeface(font);
        hintText = ViewUtils.getStringOrNull(getContext(), R.string.touch_hint_text).toUpperCase();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.BLACK);
        if (touchPoints.isEmpty()) {
            paint.setColor(Color.WHITE);
            var w = paint.measureText(hintText);
            canvas.drawText(hintText, (getWidth() - w) / 2, getHeight() / 2F, paint);
        }

        var iterator = touchPoints.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            var touchPoint = entry.getValue();
            var isReleased = touchPoint.released;
            var y = touchPoint.touchY;
            var x = touchPoint.touchX;

            if (isReleased) {
                // From 255, alpha is 255 - 2n after n released frames, so the point is removed on
                // the 128th frame.
                touchPoint.alpha -= 2;
                if (touchPoint.alpha <= 0) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // looping over the map.
                    iterator.remove();
                    continue;
                }
            }
            int colorIndex = entry.getKey() % pointColors.length;
            paint.setColor(pointColors[colorIndex]);
            paint.setAlpha(touchPoint.alpha);
            // Rows are stacked by pointer id: id 0 is labeled 1 and drawn at y 120, id 1 at y 180.
            canvas.drawText((entry.getKey() + 1) + ": X=" + ((int) x) + ", Y=" + ((int) y), 60, 60 + 60 * (entry.getKey() + 1), paint);
            canvas.drawCircle(x, y, 80, paint);
        }

        paint.setAlpha(255);
        // Invalidating from onDraw schedules the next frame, which drives the fade.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int actionIndex = event.getActionIndex();
        // This id belongs to the pointer that changed, used only by the down and up branches.
        int pointerId = event.getPointerId(actionIndex);

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                for (int i = 0; i < event.getPointerCount(); i++) {
                    int id = event.getPointerId(i);
                    // Each move replaces the point, so alpha returns to 255 and released is false.
                    touchPoints.put(id, new TouchPoint(event.getX(i), event.getY(i)));
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                touchPoints.put(pointerId, new TouchPoint(event.getX(actionIndex), event.getY(actionIndex)));
                invalidate();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP: {
                // An up for a pointer not in the map only triggers a redraw.
                if (touchPoints.containsKey(pointerId)) {
                    TouchPoint point = touchPoints.get(pointerId);
                    point.released = true;
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture lifts every finger at once, so all points fade.
                for (TouchPoint point : touchPoints.values()) point.released = true;
                invalidate();
                break;
            }
            default:
                invalidate();
                break;
        }

        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
