/*
 * A hue slider from 0 to 360 whose track is the rainbow bitmap resource stretched over the track
 * area. The Material track tints are made transparent so that only the bitmap shows. Each onDraw
 * recomputes the track rectangle, draws the bitmap, retints the thumb to the current hue and then
 * lets the superclass draw on top.
 */
package app.gamedeck.components.colorpicker.channel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.gamedeck.R;
import app.gamedeck.components.basic.CustomSlider;

import com.google.android.material.slider.LabelFormatter;

public class HueSlider extends CustomSlider
{
    public final Bitmap bitmap;
    public final Paint paint;
    public final RectF trackRect;
    public Rect srcRect;
    
    public HueSlider(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        
        setLabelBehavior(LabelFormatter.LABEL_GONE);
        // A ColorStateList of 0 is fully transparent, so the superclass track draws nothing over
        // the bitmap.
        setTrackActiveTintList(ColorStateList.valueOf(0));
        setTrackInactiveTintList(ColorStateList.valueOf(0));
        setValueFrom(0f);
        setValueTo(360f);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        
        // Decoded once here and reused by every onDraw.
        bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.slider_rainbow);

        trackRect = new RectF();
    }
    
    @Override
    public final void onDraw(final Canvas canvas)
    {
        // The track is centered vertically: with a height of 48
        // and a track of 4, top is 22 and bottom is 26.
        final float trackHeight = getTrackHeight();
        final float top = getHeight() / (float) 2 - trackHeight / (float) 2;
        // The horizontal insets match the superclass track: view padding plus the track side
        // padding on each end.
        final float left = getPaddingLeft() + getTrackSidePadding();
        final float right = getWidth() - getPaddingRight() - getTrackSidePadding();
        
        trackRect.set(left,top,right,getHeight() / (float) 2 + trackHeight / (float) 2);
        
        // srcRect covers the whole bitmap, so the full image is
        // scaled into the track.
        this.srcRect = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
        
        // The float edges are truncated to whole pixels for drawBitmap, which scales srcRect into
        // this rectangle.
        final Rect rect = new Rect((int)trackRect.left,(int)trackRect.top,
                (int)trackRect.right,(int)trackRect.bottom);
        canvas.drawBitmap(bitmap,srcRect,rect,paint);
        
        // The thumb shows the fully saturated, full brightness hue.
        setThumbTintList(ColorStateList.valueOf(
                Color.HSVToColor(new float[] { getValue(),1f,1f })));
        
        // Called after the bitmap so that the thumb is painted over the track image.
        super.onDraw(canvas);
    }
}
