/*
 * Redraws an image view's picture as coarse square cells and lays a thin translucent grid over
 * them. The picture is first drawn, following the view's scale type, into a small bitmap with one
 * pixel per cell. That bitmap is then stretched over the view with filtering off, so each pixel
 * becomes a solid block. The cell bitmap and its keys are static, so all instances share one cache
 * entry. It is rebuilt whenever the bitmap, view size or cell size changes, which includes views
 * of different sizes drawing in turn.
 */
package app.effects;

import app.gamedeck.async.PlatformHelper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.gamedeck.components.vfx.VisualEffectsImageView;
/* out of the build: first-commit code that no job reaches
import com.bumptech.glide.d_2;
*/

public final class PixelGridEffect
implements VisualEffectDrawer {

    public static final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Path gridPath = new Path();
    /**
     * Shared by all instances and replaced only inside draw, after the previous bitmap has been
     * recycled.
     */
    public static Bitmap cachedPixels = null;
    public static Bitmap cachedFrame = null;
    public static final Rect sourceRect = new Rect();
    public static final RectF destRect = new RectF();
    public static final Matrix matrix = new Matrix();
    /**
     * Keys of the single cached entry. They start at -1, so the first draw always builds the
     * cache.
     */
    public static int cachedWidth = -1;
    public static int cachedHeight = -1;
    public static int cachedCellSize = -1;
    public static int cachedKey = -1;

    static {
        // An alpha of 0x55 out of 0xFF makes the black lines about one third opaque, and they are
        // drawn 1 px wide.
        gridPaint.setColor(0x55000000);
        gridPaint.setStrokeWidth(1.0f);
        gridPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void draw(VisualEffectsImageView visualEffectsImageView, Canvas canvas) {
        Drawable drawable;
        Bitmap sourceBitmap;
        int rows;
        int columns;
        float scaleX;
        float scaleY;
        float translateY;
        Paint copyPaint;
        float translateX;
        int viewWidth;
        int viewHeight;
        // The cell edge in pixels, used both for the size of the cell bitmap and for the grid
        // spacing.
        int pixelSize = PlatformHelper.dpToPixels(visualEffectsImageView.getContext(), 3.3333333f);
        drawable = visualEffectsImageView.getDrawable();
        if (drawable != null && (viewWidth = visualEffectsImageView.getWidth()) != 0 && (viewHeight = visualEffectsImageView.getHeight()) != 0) {
            if (drawable instanceof BitmapDrawable) {
                sourceBitmap = ((BitmapDrawable)drawable).getBitmap();
            } else {
                sourceBitmap = com.bumptech.glide.CompatUtils.drawableToBitmap(drawable);
            }
            if (sourceBitmap != null) {
                // columns counts cells across the width and rows cells down the height; a 300×200 view
                // with 10 px cells gives a 30×20 bitmap.
                columns = Math.max(1, viewWidth / pixelSize);
                rows = Math.max(1, viewHeight / pixelSize);
                // Shifts bind tighter than XOR, so the key mixes the bitmap's hash with the cell
                // size shifted 16 bits, the width shifted 8 bits and the plain height.
                int bitmapKey = sourceBitmap.hashCode() ^ pixelSize << 16 ^ viewWidth << 8 ^ viewHeight;
                if (cachedFrame == null || cachedWidth != viewWidth || cachedHeight != viewHeight || cachedCellSize != pixelSize || cachedKey != bitmapKey) {
                    // The old bitmaps are recycled before being replaced, so their pixel memory is
                    // released straight away instead of waiting for garbage collection.
                    if (cachedFrame != null && !cachedFrame.isRecycled()) {
                        cachedFrame.recycle();
                    }
                    if (cachedPixels != null && !cachedPixels.isRecycled()) {
                        cachedPixels.recycle();
                    }
                    cachedFrame = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                    cachedPixels = Bitmap.createBitmap(columns, rows, Bitmap.Config.ARGB_8888);
                    cachedWidth = viewWidth;
                    cachedHeight = viewHeight;
                    cachedCellSize = pixelSize;
                    cachedKey = bitmapKey;
                    Canvas tempCanvas = new Canvas(cachedPixels);
                    // Clearing first leaves any cell outside the fitted picture transparent.
                    tempCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    matrix.reset();
                    int bmpW = sourceBitmap.getWidth();
                    int bmpH = sourceBitmap.getHeight();
                    ImageView.ScaleType scaleType = visualEffectsImageView.getScaleType();
                    matrix.reset();
                    if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                        // Cross-multiplying compares aspect ratios without dividing. A 400×200
                        // bitmap on 30×20 cells gives 8000 > 6000, so it scales by height to 0.1.
                        // It is then 40 cells wide and shifts left by 5 to crop evenly.
                        if (bmpW * rows > columns * bmpH) {
                            scaleX = scaleY = (float)rows / (float)bmpH;
                            translateX = ((float)columns - (float)bmpW * scaleX) * 0.5f;
                            translateY = 0.0f;
                        } else {
                            scaleX = scaleY = (float)columns / (float)bmpW;
                            translateX = 0.0f;
                            translateY = ((float)rows - (float)bmpH * scaleY) * 0.5f;
                        }
                        matrix.setScale(scaleX, scaleY);
                        // The offsets are rounded to whole cells, so the crop lands on cell
                        // boundaries.
                        matrix.postTranslate((float)Math.round(translateX), (float)Math.round(translateY));
                    } else if (scaleType == ImageView.ScaleType.FIT_XY) {
                        matrix.setScale((float)columns / (float)bmpW, (float)rows / (float)bmpH);
                    } else {
                        // Any other scale type fits the whole bitmap inside the cells, centred, as
                        // the default FIT_CENTER shows it.
                        scaleX = Math.min((float)columns / (float)bmpW, (float)rows / (float)bmpH);
                        translateX = ((float)columns - (float)bmpW * scaleX) * 0.5f;
                        translateY = ((float)rows - (float)bmpH * scaleX) * 0.5f;
                        matrix.setScale(scaleX, scaleX);
                        matrix.postTranslate(translateX, translateY);
                    }
                    copyPaint = new Paint();
                    // With filtering off, each cell takes one nearest sample instead of a blended
                    // average.
                    copyPaint.setFilterBitmap(false);
                    copyPaint.setAntiAlias(false);
                    tempCanvas.drawBitmap(sourceBitmap, matrix, copyPaint);
                }
                sourceRect.set(0, 0, columns, rows);
                destRect.set(0.0f, 0.0f, viewWidth, viewHeight);
                copyPaint = new Paint();
                copyPaint.setFilterBitmap(false);
                copyPaint.setAntiAlias(false);
                // Stretching the cell bitmap turns each pixel into a block. When the view is not a
                // multiple of the cell size, blocks come out slightly larger: 305 px over 30
                // columns is about 10.17 px each.
                canvas.drawBitmap(cachedPixels, sourceRect, destRect, copyPaint);
            }
        }
        // The grid is drawn even when the picture step above was skipped, for example with no
        // drawable or a zero-size view.
        int width = visualEffectsImageView.getWidth();
        int height = visualEffectsImageView.getHeight();
        gridPath.reset();
        int x = 0;
        // The <= bound includes the far edge when the size is a multiple of the step. A width of
        // 300 with step 10 draws 31 vertical lines, from 0 to 300.
        while (x <= width) {
            gridPath.moveTo(x, 0.0f);
            gridPath.lineTo(x, height);
            x += pixelSize;
        }
        int y = 0;
        while (y <= height) {
            gridPath.moveTo(0.0f, y);
            gridPath.lineTo(width, y);
            y += pixelSize;
        }
        canvas.drawPath(gridPath, gridPaint);
    }
}
