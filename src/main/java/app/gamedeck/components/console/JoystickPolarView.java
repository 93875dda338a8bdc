/*
 * Draws a stick position as a dot inside a circular ring over a crosshair, with a white polyline
 * trail of recent positions. setStick clamps each axis to -1..1, marks a new point, resets the
 * trail alpha to 180 and re-posts a TrailFadeRunnable one second out on the view's handler. onDraw
 * scales the position to the ring radius, pulls corner positions back onto the ring and adds at
 * most one trail point per frame before drawing. onMeasure forces a square whose side comes from
 * the height, capped at a dimension resource.
 */
package app.gamedeck.components.console;

import app.gamedeck.async.PlatformHelper;
import app.gamedeck.async.BoundedQueue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/* out of the build: first-commit code that no job reaches
import androidx.fragment.app.e_2;
*/

import java.util.ArrayDeque;

import app.gamedeck.R;

public class JoystickPolarView extends View
{
    public static final int ACCENT_COLOR = Color.parseColor("#A02d32f3"); 
    
    public float stickX = 0f;
    public float stickY = 0f;

    public final Paint centerPaint;
    public final Paint ringPaint;
    public final Paint horizontalGridPaint;
    public final Paint verticalGridPaint;
    public final Paint dotPaint;
    public final Paint trailPaint;
    /**
     * Set by setStick and cleared by onDraw, so redraws without movement add no duplicate trail
     * points.
     */
    public boolean hasNewPoint = false;
    public int dotColor = ACCENT_COLOR;
    /**
     * Reset to 180 on each movement. onDraw treats negative values as 0.
     */
    public int trailAlpha = 180;
    public final BoundedQueue trail = new BoundedQueue(50);
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view.
     */
    public final Handler handler = new Handler();
    public final TrailFadeRunnable resetRunnable = new TrailFadeRunnable(15,this);
    /**
     * Replaced in the constructor by the custome_controller_tablet_size dimension.
     */
    public int maxSize = 300;
    
    public JoystickPolarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        new Path();
        this.maxSize = getResources().
                getDimensionPixelSize(R.dimen.custome_controller_tablet_size);
        
        centerPaint = new Paint();
        centerPaint.setColor(Color.parseColor("#2a3259"));
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setAntiAlias(true);
        
        dotPaint = new Paint();
        dotPaint.setColor(dotColor);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        
        ringPaint = new Paint();
        ringPaint.setColor(Color.parseColor("#ff4265f5"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6f);
        ringPaint.setAntiAlias(true);
        
        verticalGridPaint = new Paint();
        verticalGridPaint.setStrokeWidth(2f);
        verticalGridPaint.setColor(Color.parseColor("#ff2a3259"));
        verticalGridPaint.setAntiAlias(true);
        
        horizontalGridPaint = new Paint();
        horizontalGridPaint.setStrokeWidth(2f);
        horizontalGridPaint.setColor(Color.parseColor("#ff2a3259"));
        horizontalGridPaint.setAntiAlias(true);
        
        trailPaint = new Paint();
        trailPaint.setColor(Color.WHITE); 
        trailPaint.setStyle(Paint.Style.STROKE);
        trailPaint.setStrokeWidth(10f);   
        trailPaint.setAntiAlias(true);
        trailPaint.setAlpha(trailAlpha);  
        trailPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public final void setStick(float x, float y)
    {
        // The test compares raw input with stored clamped values, so repeated calls with x = 1.5
        // never match the stored 1, and each call re-marks a point and re-arms the fade.
        if (this.stickX == x && this.stickY == y)
        {
            return;
        }
        this.stickX = Math.max(-1f, Math.min(1f, x));
        this.stickY = Math.max(-1f, Math.min(1f, y));
        
        invalidate();
        hasNewPoint = true;
        trailAlpha = 180;
        
        // Removing first leaves only one pending fade, which runs 1000 ms after the last change in
        // position.
        handler.removeCallbacks(resetRunnable);
        handler.postDelayed(resetRunnable, 1000);
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // The margin serves as the inset around the ring, the dot radius and the diameter of the
        // center dot.
        final int margin = PlatformHelper.dpToPixels(getContext(),10);
        final int dim = getHeight();
        // With width and height 300 and a margin of 30 px, padding is 120, so the radius is
        // min(120, 120) - 6 = 114.
        float padding = (getWidth() - 2 * margin) / 2f;
        float verticalPadding = (dim - 2 * margin) / 2f;
        float radius = Math.min(padding, verticalPadding) - ringPaint.getStrokeWidth();

        float scaledX = stickX * radius;
        float scaledY = stickY * radius;

        // Keep the stick position inside the ring.
        float distance = (float) Math.sqrt(scaledX * scaledX + scaledY * scaledY);
        // Each axis alone stays within the radius, but a corner such as (1, 1) gives (114, 114) at
        // distance about 161.2. Scaling by about 0.707 pulls it back to about (80.6, 80.6) on the
        // ring.
        if (distance > radius)
        {
            float norm = distance != 0f ? radius / distance : 0f;
            scaledX *= norm;
            scaledY *= norm;
        }

        // The ring center padding + margin equals width / 2, so the crosshair passes through it.
        canvas.drawLine(getWidth() / (float) 2, 0,getWidth() / (float) 2,
                getHeight(), verticalGridPaint);
        canvas.drawLine(0,getHeight() / (float) 2,getWidth(),
                getHeight() / (float) 2, horizontalGridPaint);
        canvas.drawCircle(padding + margin, verticalPadding
                + margin, radius, ringPaint);
        canvas.drawCircle(padding + margin, verticalPadding
                + margin, (float)margin / (float)2, centerPaint);

        // At most one point per frame, and only after a setStick.
        if(hasNewPoint)
        {
            trail.offerBounded(new PointF(padding + scaledX + margin,
                    verticalPadding + scaledY + margin));
        }
        hasNewPoint = false;

        int visibleAlpha = Math.max(0, trailAlpha);
        trailPaint.setAlpha(visibleAlpha);
        
        // toArray takes a snapshot in deque order from head to tail, and the path joins the points
        // in that order.
        Object[] array = ((ArrayDeque<?>)trail.target)!=null ?
                ((ArrayDeque<?>)trail.target).toArray()
                : new Object[0];
        
        Path trailPath = new Path();
        
        if(array!=null && array.length!=0)
        {
            PointF first = (PointF) array[0];
            trailPath.moveTo(first.x,first.y);

            for (int i = 1; i < array.length; i++)
            {
                PointF p = (PointF) array[i];
                trailPath.lineTo(p.x,p.y);
            }
        }
        // The trail is drawn before the dot so the dot stays on top.
        canvas.drawPath(trailPath, trailPaint);
        
        dotPaint.setColor(dotColor);
        canvas.drawCircle(padding + scaledX + margin,
                verticalPadding + scaledY + margin, margin, dotPaint);
    }
    
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Only the height spec is read, so the view is a square of side min(height, maxSize). A
        // height of 500 with maxSize 300 gives 300 by 300.
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if(size>maxSize)
        {
            size = maxSize;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }
    
    
}
