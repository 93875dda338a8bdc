/*
 * A slider from 0 to 1, starting at 0.5, whose track is a horizontal gradient from black to
 * endColor under transparent Material track tints. ColorPicker calls setColor with the current hue
 * and saturation at full brightness. setColor stores endColor and invalidates the view, so the
 * next onDraw rebuilds the gradient with the new end.
 */
package app.gamedeck.components.colorpicker.channel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import app.gamedeck.R;
import app.gamedeck.components.basic.CustomSlider;

import com.google.android.material.slider.LabelFormatter;

public class ValueSlider extends CustomSlider
{
    public final Bitmap bitmap;
    public final Paint paint;
    public final RectF trackRect;
    /**
     * Black until setColor is first called, so the track is solid black before then.
     */
    public int endColor = Color.BLACK;
    public Rect dstRect;
    
    public ValueSlider(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        
        setLabelBehavior(LabelFormatter.LABEL_GONE);
        setTrackActiveTintList(ColorStateList.valueOf(0));
        setTrackInactiveTintList(ColorStateList.valueOf(0));
        setValueFrom(0f);
        setValueTo(1f);
        // The range is set first, so 0.5 already lies inside it.
        setValue(0.5f);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.slider_rainbow);

        trackRect = new RectF();
    }
    
    @Override
    public final void onDraw(final Canvas canvas)
    {
        final float trackHeight = getTrackHeight();
        final float top = getHeight() / (float) 2 - trackHeight / (float) 2;
        final float left = getPaddingLeft() + getTrackSidePadding();
        final float right = getWidth() - getPaddingRight() - getTrackSidePadding();
        
        // Same vertical centering as the other channel sliders.
        trackRect.set(left,top,right,getHeight() / (float) 2 + trackHeight / (float) 2);
        
        // This is the destination on the canvas.
        this.dstRect = new Rect((int)trackRect.left,(int)trackRect.top,
                (int)trackRect.right,(int)trackRect.bottom);
        
        // Track fades from black to the current color.
        Shader textureShader = new LinearGradient(left,0,right,0,
                new int[] { Color.BLACK, endColor },null,Shader.TileMode.CLAMP);
        // The gradient spans the track from left to right. CLAMP keeps endColor past the right
        // end.
        paint.setShader(textureShader);
        canvas.drawRect(dstRect,paint);
        
        // Drawn after the gradient so the thumb sits on top of it.
        super.onDraw(canvas);
    }
    
    public void setColor(final int color)
    {
        // invalidate schedules a redraw, and only the next onDraw builds the new gradient.
        this.endColor = color;
        invalidate();
    }
}
