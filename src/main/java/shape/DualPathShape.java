/*
 * Builds two mirrored stroked paths, one near the left edge and one near the right, whose shape is
 * picked by a variant number, and draws each over a blurred glow. The constructors fix the paths
 * and paints once from the StyleConfig size, insets, stroke width, cap style and colours.
 * setProgress then gives both paints a gradient shader, and draw strokes the left side, then the
 * right. setProgress and draw run the same code for every variant, so the variant only decides
 * which geometry the constructor built.
 */
package shape;

import style.StyleConfig;
import app.gamedeck.async.PlatformHelper;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public final class DualPathShape extends ShapeDrawable {

    /**
     * Each path is stroked only with the paint of its own side, so the two sides can carry
     * different gradients for the same progress.
     */
    public final Path leftPath;
    public final Paint leftPaint;
    public final Path rightPath;
    public final Paint rightPaint;
    /**
     * Holds the same array object as styleConfig.colors, so later changes to that array show up in
     * the next gradient built.
     */
    public final int[] colors;

    /**
     * Records which constructor branch built the paths: 1, 2 and 3 have their own geometry, and
     * any other value gets the case-4 geometry.
     */
    public final int variant;

    /**
     * Builds two straight vertical lines and needs no Context, yet records variant 4, so its paths
     * differ from the ones the other constructor builds for 4.
     */
    public DualPathShape(final StyleConfig styleConfig) {
        super(styleConfig);

        variant = 4;

        colors = styleConfig.colors;

        final float lineStroke = styleConfig.strokeWidth;
        leftPaint = new Paint();
        leftPaint.setStyle(Paint.Style.STROKE);
        leftPaint.setStrokeWidth(lineStroke);
        leftPaint.setAntiAlias(true);
        if (styleConfig.roundCap) leftPaint.setStrokeCap(Paint.Cap.ROUND);

        rightPaint = new Paint();
        rightPaint.setStyle(Paint.Style.STROKE);
        rightPaint.setStrokeWidth(lineStroke);
        rightPaint.setAntiAlias(true);
        if (styleConfig.roundCap) rightPaint.setStrokeCap(Paint.Cap.ROUND);

        final RectF rectF = styleConfig.insets;

        // Strokes are centred on the path, so moving x in by half the stroke keeps the line inside
        // the inset edge; y gets no such shift, so round caps can reach half a stroke past the top
        // and bottom insets.
        float sX = lineStroke / 2f;
        float sY = rectF.top;
        float eY = height - rectF.bottom;

        leftPath = new Path();
        leftPath.moveTo(rectF.left + sX, sY);
        leftPath.lineTo(rectF.left + sX, eY);

        rightPath = new Path();
        // Mirror of the left line: for width 200, stroke 4 and right inset 10 it sits at x = 200 -
        // 2 - 10 = 188.
        rightPath.moveTo(width - sX - rectF.right, sY);
        rightPath.lineTo(width - sX - rectF.right, eY);


    }

    public DualPathShape(final Context context,final StyleConfig styleConfig,final int variant) {
        super(styleConfig);
        this.variant = variant;
        // Every branch must assign colors, both paints and both paths because they are final. The
        // default label falls into case 4, so unknown variants still set them.
        switch (variant) {
            case 1: {

                colors = styleConfig.colors;

                final float lineStroke = styleConfig.strokeWidth;
                leftPaint = new Paint();
                leftPaint.setStyle(Paint.Style.STROKE);
                leftPaint.setStrokeWidth(lineStroke);
                leftPaint.setAntiAlias(true);
                if (styleConfig.roundCap) leftPaint.setStrokeCap(Paint.Cap.ROUND);

                rightPaint = new Paint();
                rightPaint.setStyle(Paint.Style.STROKE);
                rightPaint.setStrokeWidth(lineStroke);
                rightPaint.setAntiAlias(true);
                if (styleConfig.roundCap) rightPaint.setStrokeCap(Paint.Cap.ROUND);

                // The corner ovals below are diameter * 2 wide and high, so this pixel value is
                // each rounded corner's radius.
                final float diameter = PlatformHelper.mmToPixels(context, 6.047619f);
                final RectF rectF = styleConfig.insets;

                float offset = lineStroke / 2f;

                // The bottom corner ovals span top to bottom. For height 300, diameter 20, stroke
                // 4 (offset 2) and bottom inset 6: top = 300 - 40 - 2 - 6 = 252 and bottom = 300 -
                // 6 - 2 = 292, an oval 40 high whose lowest point rests half a stroke above the
                // inset.
                float top = height - 2f * diameter - offset - rectF.bottom;
                float bottom = height - rectF.bottom - offset;

                leftPath = new Path();
                // Both sides start at the same top-centre point, so together they trace one
                // outline that opens only along the bottom.
                leftPath.moveTo(width / 2f, rectF.top + offset);
                // Angles are degrees clockwise from 3 o'clock on a y-down canvas. This top-left
                // quarter runs from the oval's top (270) anticlockwise to its left (180), and
                // arcTo first draws a straight line from the centre start point to the arc's
                // start.
                leftPath.arcTo(new RectF(rectF.left + offset, rectF.top + offset, rectF.left + offset + diameter * 2, rectF.top + offset + diameter * 2), 270, -90);
                // The bottom-left quarter goes from the oval's left (180) to its bottom (90). The
                // straight segment arcTo adds from the previous arc's end forms the left edge, and
                // the path stops at the bottom of this corner.
                leftPath.arcTo(new RectF(rectF.left + offset, top, rectF.left + offset + diameter * 2, bottom), 180, -90);

                rightPath = new Path();
                rightPath.moveTo(width / 2f, rectF.top + offset);
                // Mirror of the left top corner: a positive sweep runs from the top (270)
                // clockwise to the right side (0).
                rightPath.arcTo(new RectF(width - 2f * diameter - offset - rectF.right, rectF.top + offset,
                        width - offset - rectF.right, rectF.top + offset + diameter * 2), 270, 90);
                // From the right side (0) down to the bottom (90), so the right edge is the line
                // arcTo inserts between the two corners.
                rightPath.arcTo(new RectF(width - 2f * diameter - offset - rectF.right, top, width - offset - rectF.right, bottom), 0, 90);

            }
            break;
            case 2: {

                colors = styleConfig.colors;

                final float lineStroke = styleConfig.strokeWidth;
                leftPaint = new Paint();
                leftPaint.setStyle(Paint.Style.STROKE);
                leftPaint.setStrokeWidth(lineStroke);
                leftPaint.setAntiAlias(true);
                if (styleConfig.roundCap) leftPaint.setStrokeCap(Paint.Cap.ROUND);

                rightPaint = new Paint();
                rightPaint.setStyle(Paint.Style.STROKE);
                rightPaint.setStrokeWidth(lineStroke);
                rightPaint.setAntiAlias(true);
                if (styleConfig.roundCap) rightPaint.setStrokeCap(Paint.Cap.ROUND);

                final float diameter = PlatformHelper.mmToPixels(context, 6.047619f);
                final RectF rectF = styleConfig.insets;

                float offset = lineStroke / 2f;

                float top = height - 2f * diameter - offset - rectF.bottom;
                float bottom = height - rectF.bottom - offset;

                leftPath = new Path();
                // Same corners as case 1, but with no moveTo to the top centre, so the path has no
                // leading segment from the middle of the top edge.
                leftPath.arcTo(new RectF(rectF.left + offset, rectF.top + offset, rectF.left + offset + diameter * 2, rectF.top + offset + diameter * 2), 270, -90);
                leftPath.arcTo(new RectF(rectF.left + offset, top, rectF.left + offset + diameter * 2, bottom), 180, -90);


                rightPath = new Path();
                rightPath.arcTo(new RectF(width - 2f * diameter - offset - rectF.right, rectF.top + offset,
                        width - offset - rectF.right, rectF.top + offset + diameter * 2), 270, 90);
                rightPath.arcTo(new RectF(width - 2f * diameter - offset - rectF.right, top, width - offset - rectF.right, bottom), 0, 90);


            }
            break;
            case 3: {

                colors = styleConfig.colors;

                final float lineStroke = styleConfig.strokeWidth;
                leftPaint = new Paint();
                leftPaint.setStyle(Paint.Style.STROKE);
                leftPaint.setStrokeWidth(lineStroke);
                leftPaint.setAntiAlias(true);
                if (styleConfig.roundCap) leftPaint.setStrokeCap(Paint.Cap.ROUND);

                rightPaint = new Paint();
                rightPaint.setStyle(Paint.Style.STROKE);
                rightPaint.setStrokeWidth(lineStroke);
                rightPaint.setAntiAlias(true);
                if (styleConfig.roundCap) rightPaint.setStrokeCap(Paint.Cap.ROUND);

                final RectF rectF = styleConfig.insets;

                final float diameter = PlatformHelper.mmToPixels(context, 6.047619f);
                // Equals a quarter of the height, so with height 400 both side lines start at y =
                // 100 plus the top inset.
                float sY = height - height * 0.75f;

                float offset = lineStroke / 2f;

                float top = height - 2f * diameter - offset - rectF.bottom;
                float bottom = height - rectF.bottom - offset;
                RectF rect = new RectF(rectF.left + offset, top, rectF.left + offset + diameter * 2, bottom);

                leftPath = new Path();
                // Starts on the left edge line, half a stroke in, so the arcTo below adds a
                // vertical line down to the left of the bottom corner oval.
                leftPath.moveTo(rectF.left + offset, sY + rectF.top);
                leftPath.arcTo(rect, 180, -90);

                rightPath = new Path();
                // Mirror start on the right edge, using the same half-stroke inset from the right.
                rightPath.moveTo(width - offset - rectF.right, sY + rectF.top);
                rightPath.arcTo(new RectF(width - 2f * diameter - offset - rectF.right, top, width - offset - rectF.right, bottom), 0, 90);

            }
            break;
            default:
            case 4: {

                colors = styleConfig.colors;

                final float lineStroke = styleConfig.strokeWidth;
                leftPaint = new Paint();
                leftPaint.setStyle(Paint.Style.STROKE);
                leftPaint.setStrokeWidth(lineStroke);
                leftPaint.setAntiAlias(true);
                if (styleConfig.roundCap) leftPaint.setStrokeCap(Paint.Cap.ROUND);

                rightPaint = new Paint();
                rightPaint.setStyle(Paint.Style.STROKE);
                rightPaint.setStrokeWidth(lineStroke);
                rightPaint.setAntiAlias(true);
                if (styleConfig.roundCap) rightPaint.setStrokeCap(Paint.Cap.ROUND);

                final float diameter = PlatformHelper.mmToPixels(context, 6.047619f);
                final RectF rectF = styleConfig.insets;

                float offset = lineStroke / 2f;

                float top = height - 2f * diameter - offset - rectF.bottom;
                float bottom = height - rectF.bottom - offset;

                leftPath = new Path();
                // Only the bottom corners are drawn: from the oval's left side round to its
                // bottom, then straight along the bottom edge.
                leftPath.arcTo(new RectF(rectF.left + offset, top, rectF.left + offset + diameter * 2, bottom), 180, -90);
                // Both paths end at the bottom centre, so the two halves meet and form one bottom
                // border with rounded ends.
                leftPath.lineTo(width / 2f, bottom);


                rightPath = new Path();
                rightPath.arcTo(new RectF(width - 2f * diameter - offset - rectF.right, top, width - offset - rectF.right, bottom), 0, 90);
                rightPath.lineTo(width / 2f, bottom);

            }
            break;
        }

    }


    @Override
    public void setProgress(float percent) {
        switch (variant) {
            case 0: {
                leftPaint.setShader(createPathGradient(percent, leftPath, colors));

                rightPaint.setShader(createPathGradient(percent, rightPath, colors));

            }
            break;
            case 1: {
                leftPaint.setShader(createPathGradient(percent, leftPath, colors));

                rightPaint.setShader(createPathGradient(percent, rightPath, colors));

            }
            break;
            case 2: {
                leftPaint.setShader(createPathGradient(percent, leftPath, colors));

                rightPaint.setShader(createPathGradient(percent, rightPath, colors));

            }
            break;
            case 3: {
                leftPaint.setShader(createPathGradient(percent, leftPath, colors));

                rightPaint.setShader(createPathGradient(percent, rightPath, colors));

            }
            break;
            default:
            case 4: {
                leftPaint.setShader(createPathGradient(percent, leftPath, colors));

                rightPaint.setShader(createPathGradient(percent, rightPath, colors));

            }
            break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        switch (variant) {
            case 0: {
                drawGlow(canvas, leftPaint, leftPath);
                drawGlow(canvas, rightPaint, rightPath);
            }
            break;
            case 1: {
                drawGlow(canvas, leftPaint, leftPath);
                drawGlow(canvas, rightPaint, rightPath);
            }
            break;
            case 2: {
                drawGlow(canvas, leftPaint, leftPath);
                drawGlow(canvas, rightPaint, rightPath);
            }
            break;
            case 3: {
                drawGlow(canvas, leftPaint, leftPath);
                drawGlow(canvas, rightPaint, rightPath);
            }
            break;
            default:
            case 4: {
                drawGlow(canvas, leftPaint, leftPath);
                drawGlow(canvas, rightPaint, rightPath);
            }
            break;
        }
    }
}
