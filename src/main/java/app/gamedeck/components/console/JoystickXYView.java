/*
 * Draws a stick position as a dot over a square grid with a border, plus a white polyline trail of
 * recent positions. The input handling matches the polar view: setStick clamps each axis to -1..1,
 * marks a new point, resets the trail alpha to 180 and re-posts a TrailFadeRunnable one second
 * out. onDraw maps the position straight onto the rectangle, inset by the trail stroke, with no
 * circular limit, so corners are reachable. onMeasure forces a square whose side comes from the
 * height, capped at a dimension resource.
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

public class JoystickXYView extends View
{
    public static final int ACCENT_COLOR = Color.parseColor("#A02d32f3");
    
    public float stickX = 0f;
    public float stickY = 0f;
    
    public final Paint centerPaint;
    public final Paint dotPaint;
    public final Paint gridPaint;
    public final Paint borderPaint;
    public final Paint trailPaint;
    public int dotColor = ACCENT_COLOR;
    /**
     * Set by setStick and cleared by onDraw, so redraws without movement add no duplicate trail
     * points.
     */
    public boolean hasNewPoint = false;
    public int trailAlpha = 180;
    /**
     * Points are added only by onDraw through offerBounded, and read back through its target
     * deque.
     */
    public final BoundedQueue trail = new BoundedQueue(50);
    public final Handler handler = new Handler();
    public final TrailFadeRunnable resetRunnable = new TrailFadeRunnable(16,this);
    public int maxSize = 300;

    public JoystickXYView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Replaces the default 300 with the custome_controller_tablet_size dimension.
        this.maxSize = getResources().getDimensionPixelSize(R.dimen.custome_controller_tablet_size);
        
        this.centerPaint = new Paint();
        this.centerPaint.setColor(Color.parseColor("#2a3259"));
        this.centerPaint.setStyle(Paint.Style.FILL);
        this.centerPaint.setAntiAlias(true);

        this.dotPaint = new Paint();
        this.dotPaint.setColor(this.dotColor);
        this.dotPaint.setStyle(Paint.Style.FILL);
        this.dotPaint.setAntiAlias(true);

        this.gridPaint = new Paint();
        this.gridPaint.setColor(Color.parseColor("#ff2a3259"));
        this.gridPaint.setStrokeWidth(3f);
        this.gridPaint.setStyle(Paint.Style.STROKE);

        this.borderPaint = new Paint();
        this.borderPaint.setColor(Color.parseColor("#ff4265f5"));
        this.borderPaint.setStrokeWidth(6f);
        this.borderPaint.setStyle(Paint.Style.STROKE);

        this.trailPaint = new Paint();
        this.trailPaint.setColor(Color.WHITE);
        this.trailPaint.setStyle(Paint.Style.STROKE);
        this.trailPaint.setStrokeWidth(10f);
        this.trailPaint.setAntiAlias(true);
        this.trailPaint.setAlpha(this.trailAlpha);
        this.trailPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public final void setStick(float x, float y)
    {
        // The test compares raw input with stored clamped values, so repeated calls with y = -2
        // never match the stored -1, and each call re-marks a point and re-arms the fade.
        if(this.stickX == x && this.stickY == y)
        {
            return;
        }
        
        this.stickX = Math.max(-1.0F, Math.min(1.0F, x));
        this.stickY = Math.max(-1.0F, Math.min(1.0F, y));
        
        invalidate();
        hasNewPoint = true;
        trailAlpha = 180;
        
        // Removing first leaves only one pending fade, which runs 1000 ms after the last change in
        // position.
        handler.removeCallbacks(resetRunnable);
        handler.postDelayed(resetRunnable,1000L);
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        final int margin = PlatformHelper.dpToPixels(getContext(),10);

        int height = getHeight();
        float width = getWidth();

        // Spacing is (size - 12) / 12. With width 300 the spacing is 24: five lines go left of
        // center (30 to 126) and five go right (174 to 270).
        final float grid = (width - (float)6 * 2) / (float)12;
        final float verticalGrid = ((float)height - (float)6 * 2) / (float)12;
        final float centerX = width / (float)2;
        final float centerY = (float)height / (float)2;
        
        // Grid lines are drawn outwards from the center in both directions.
        canvas.drawLine(centerX,0f,centerX,height,gridPaint);
        
        float tempCenterX = centerX;
        // Both loops run five times each. The counter only sets how many lines are drawn, and
        // positions step by grid from the center.
        for(int i=5;i>0;i--)
        {
            tempCenterX -= grid;
            canvas.drawLine(tempCenterX,0f,tempCenterX,height,gridPaint);
        }
        
        tempCenterX = centerX;
        for(int i=7;i<12;i++)
        {
            tempCenterX += grid;
            canvas.drawLine(tempCenterX,0f,tempCenterX,height,gridPaint);
        }
        // Horizontal lines follow the same scheme from centerY, using verticalGrid, which is
        // derived from the height.
        canvas.drawLine(0f,centerY,width,centerY,gridPaint);
        
        float tempCenterY = centerY;
        for(int i=5;i>0;i--)
        {
            tempCenterY -= verticalGrid;
            canvas.drawLine(0f,tempCenterY,width,tempCenterY,gridPaint);
        }
        
        tempCenterY = centerY;
        for(int i=7;i<12;i++)
        {
            tempCenterY += verticalGrid;
            canvas.drawLine(0f,tempCenterY,width,tempCenterY,gridPaint);
        }
        
        // The border lines sit 3 px in, half the 6 px stroke, so the whole stroke stays inside the
        // view.
        canvas.drawLine(3f,0f,3f,height-3f,borderPaint);
        canvas.drawLine(width-3f,0f,width-3f,height-3f,borderPaint);
        canvas.drawLine(0f,3f,width,3f,borderPaint);
        canvas.drawLine(0f,height-3f,width,height-3f,borderPaint);
        canvas.drawCircle(centerX,centerY,(float)margin/(float)2,centerPaint);
        
        // The reach is half the width minus twice the 10 px trail stroke. With width 300 and
        // stickX 1, vX is 140, so the dot center lands at x 290.
        float vX = this.stickX * (width - this.trailPaint.getStrokeWidth() * 2f) / 2f;
        float vY = this.stickY * ((float)height - (float)this.trailPaint.getStrokeWidth() * (float)2) / (float)2;
        
        // At most one point per frame, and only after a setStick.
        if(this.hasNewPoint)
        {
            this.trail.offerBounded(new PointF(centerX + vX,centerY + vY));
        }
        this.hasNewPoint = false;
        
        // A negative alpha is drawn as 0, which makes the trail invisible.
        int visibleAlpha = Math.max(0, this.trailAlpha);
        this.trailPaint.setAlpha(visibleAlpha);
        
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
        canvas.drawPath(trailPath, this.trailPaint);
        
        this.dotPaint.setColor(this.dotColor);
        canvas.drawCircle(centerX + vX, centerY + vY, (float)margin,
                this.dotPaint);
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
