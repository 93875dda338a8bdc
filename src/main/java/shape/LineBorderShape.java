/*
 * Draws one straight horizontal line, along the bottom or the top inside the insets, with the same
 * glow and progress gradient as the other shapes. The constructor builds the path and paint once.
 * setProgress swaps in a new shader and draw strokes it, and every style value takes the same path
 * through both.
 */
package shape;

import style.StyleConfig;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public final class LineBorderShape extends ShapeDrawable {

    public final Paint paint;
    public final Path path;
    public final int[] colors;

    public final int style;

    public LineBorderShape(final StyleConfig styleConfig, int style) {
        super(styleConfig);
        this.style = style;
        // The default label shares case 0's block, so any style other than 1 builds the bottom
        // line.
        switch (style){
            default:
            case 0 : {
                colors = styleConfig.colors;

                final float lineStroke = styleConfig.strokeWidth;
                paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(lineStroke);
                paint.setAntiAlias(true);
                if(styleConfig.roundCap) paint.setStrokeCap(Paint.Cap.ROUND);

                final RectF rectF = styleConfig.insets;

                path = new Path();

                // Keeps the whole stroke above the bottom inset. For height 100, stroke 6 and
                // bottom inset 4, the line runs at y = 100 - 3 - 4 = 93. x is not shifted, so
                // round caps reach half a stroke past the side insets.
                float sY = height - lineStroke / 2f - rectF.bottom;
                path.moveTo(rectF.left + 0, sY);
                path.lineTo(width - rectF.right, sY);

            }
            break;
            case 1 : {
                colors = styleConfig.colors;

                final float lineStroke = styleConfig.strokeWidth;
                paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(lineStroke);
                paint.setAntiAlias(true);
                if(styleConfig.roundCap) paint.setStrokeCap(Paint.Cap.ROUND);

                final RectF rectF = styleConfig.insets;

                float offset = lineStroke / 2f;
                path = new Path();
                // Top-edge version: shifted down by half a stroke so the stroke's upper edge lies
                // on the top inset.
                path.moveTo(rectF.left , rectF.top + offset);
                path.lineTo(width - rectF.right, rectF.top + offset);

            }
            break;
        }

    }

    @Override
    public void setProgress(float percent) {
        switch (style){
            case 0 : {
                paint.setShader(createPathGradient(percent, path, colors));
            }
            break;
            default : {
                paint.setShader(createPathGradient(percent, path, colors));
            }
            break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        switch (style) {
            case 0: {
                drawGlow(canvas,paint,path);
            }break;
            default: {
                drawGlow(canvas,paint,path);
            }break;

        }
    }
}
