/*
 * Base for stroked shapes sized from a StyleConfig. Subclasses build their paths in their
 * constructors using width and height, which this constructor has already set. They implement
 * setProgress to install gradient shaders and draw to stroke with drawGlow. toDrawable runs that
 * sequence once at progress 0 into a bitmap.
 */
package shape;

import style.StyleConfig;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

public abstract class ShapeDrawable {

    public final int width;
    public final int height;

    /**
     * One blur filter per shape is shared by every glow paint that drawGlow creates.
     */
    public final BlurMaskFilter blurFilter = new BlurMaskFilter(50, BlurMaskFilter.Blur.NORMAL);

    public abstract void setProgress(float percent);

    public abstract void draw(Canvas canvas);

    public ShapeDrawable(final StyleConfig config) {
        width = config.width;
        height = config.height;
    }

    public static LinearGradient createPathGradient(
            final float progress, final Path path, final int[] colors) {
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float[] pos = new float[2];
        // PathMeasure pins the distance to the path's length, so progress values below 0 or above
        // 1 fall on the path's ends.
        pathMeasure.getPosTan(pathMeasure.getLength() * (progress), pos, null);
        float x = pos[0];
        float y = pos[1];

        pathMeasure = new PathMeasure(path, false);//重新测量
        pathMeasure.getPosTan(0, pos, null);

        final PointF start = new PointF(pos[0], pos[1]);

        pathMeasure = new PathMeasure(path, false);//重新测量
        pathMeasure.getPosTan(pathMeasure.getLength(), pos, null);

        final PointF end = new PointF(pos[0], pos[1]);

        // The gradient runs along the path's start-to-end vector, moved so that it ends at the
        // progress point, and REPEAT tiles it. For a line from (0,10) to (100,10) at progress 0.25
        // it runs from (125,10) to (25,10), so raising progress slides the colours along the line.
        return new LinearGradient(end.x - start.x + x, end.y - start.y + y, x, y, colors, null, Shader.TileMode.REPEAT);
    }

    /**
     * The copied glow paint keeps the caller's shader and cap, but is 8 px wider, blurred and
     * fully opaque. It is drawn first so the sharp stroke lands on top, and the caller's paint
     * loses any mask filter.
     */
    public final void drawGlow(final Canvas canvas, final Paint paint, final Path path) {

        Paint glowPaint = new Paint(paint);
        glowPaint.setStrokeWidth(paint.getStrokeWidth() + 8.0f);
        glowPaint.setMaskFilter(blurFilter);
        glowPaint.setAlpha(255);
        canvas.drawPath(path, glowPaint);


        paint.setMaskFilter(null);
        canvas.drawPath(path, paint);
    }


    /**
     * Renders a snapshot at progress 0 over a black wash of alpha 0b100000 (32), which replaces
     * any shader set before. Any exception, such as a zero width, is printed and gives null.
     */
    public final BitmapDrawable toDrawable(final Context context) {
        try {

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(0b100000, 0, 0, 0);

            setProgress(0);
            draw(canvas);

            // Scales to a fifth of the size without filtering: 500 × 300 gives 100 × 60, and a
            // side under 5 px rounds to 0, which throws and returns null.
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, (int) (width * 0.2), (int) (height * 0.2), false);

            return new BitmapDrawable(context.getResources(), resizedBitmap);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }
}
