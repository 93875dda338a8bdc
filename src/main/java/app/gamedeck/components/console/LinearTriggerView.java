package app.gamedeck.components.console;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A custom view that represents a linear trigger.
 * It uses a Canvas to draw the trigger's track and a filled-in rectangle
 * dependent on the value.
 */
public class LinearTriggerView extends View {
    /**
     * Not clamped anywhere. A value above 1 makes the fill extend past the right track line.
     */
    public float value = 0f;
    public Paint trackPaint;
    public Paint fillPaint;

    /**
     * Constructs a new LinearTriggerView from an XML layout.
     * It initializes the view's paint objects.
     *
     * @param context The context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public LinearTriggerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);

        trackPaint = new Paint();
        trackPaint.setStrokeWidth(8f);
        trackPaint.setColor(Color.parseColor("#1a255b"));
        trackPaint.setAntiAlias(true);
    }

    /**
     * Draws the custom view.
     * The track is drawn as two vertical lines at the left and right edges and a
     * horizontal line through the middle. A filled rectangle then grows from the left
     * edge in proportion to `value`, which typically ranges from 0.0 to 1.0.
     *
     * @param canvas The Canvas object on which to draw the content of the view.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Insetting each line by half the 8 px stroke keeps the whole stroke inside the view.
        canvas.drawLine(trackPaint.getStrokeWidth() / 2, 0, trackPaint.getStrokeWidth() / 2, getHeight(), trackPaint);
        canvas.drawLine(getWidth() - trackPaint.getStrokeWidth() / 2, 0, getWidth() - trackPaint.getStrokeWidth() / 2, getHeight(), trackPaint);

        canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, trackPaint);

        // The fill starts after the left line and ends one stroke width short of width * value.
        // For example, width 200 with value 0.5 gives a fill from 8 to 92. The max keeps the right
        // edge at 8 or more, so a value of 0 gives a zero-width rectangle instead of an inverted
        // one.
        canvas.drawRect(trackPaint.getStrokeWidth(), 0, Math.max(trackPaint.getStrokeWidth(), getWidth() * value - trackPaint.getStrokeWidth()), getHeight(), fillPaint);
    }

    /**
     * Sets the new value for the view and triggers a redraw.
     * This method updates the internal value and calls `invalidate()`
     * to schedule a redraw of the view, which will then reflect
     * the new value visually.
     *
     * @param value The new value to be set. The filled width never drops
     * below the track's stroke width in the `onDraw` method's calculations.
     */
    public void setValue(float value) {
        // Stores the value as given, with no clamp, and redraws even when it is unchanged.
        this.value = value;

        invalidate();
    }
}
