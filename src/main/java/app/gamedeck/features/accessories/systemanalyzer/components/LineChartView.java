/*
 * Plots a series of Float samples as one stroked polyline over a fixed grid of 100 horizontal
 * slots, with the newest sample at the right edge. setValues stores the array and asks for a
 * redraw, while setColor only takes effect on the next draw. The smallest sample is drawn at the
 * bottom and the largest at the top, both inset by half the stroke width.
 */
package app.gamedeck.features.accessories.systemanalyzer.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LineChartView extends View {
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Elements are cast to Float. Nulls are skipped for min/max and the line, but the first element
     * seeds min/max.
     */
    public Object[] values;
    public int color = Color.WHITE;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(4f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setValues(Object[] values) {
        this.values = values;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        linePaint.setColor(color);

        // Any exception in drawChart, such as a null first element failing to unbox, is swallowed.
        // Because the path is only painted at the very end, nothing is drawn in that case.
        try {
            drawChart(canvas);
        } catch (Exception e) {
        }
    }

    public final void drawChart(Canvas canvas) {
        if (values == null || values.length < 2) {
            return;
        }

        float viewWidth = getWidth() - linePaint.getStrokeWidth();
        float viewHeight = getHeight() - linePaint.getStrokeWidth();
        float margin = linePaint.getStrokeWidth() / 2f;

        float min = (float) values[0];
        float max = (float) values[0];

        for (Object value : values) {
            if (value != null) {
                min = Math.min(min, (Float) value);
                max = Math.max(max, (Float) value);
            }
        }

        float range = max - min;
        if (range == 0) {
            // A flat series gets range 1, so every point lands on the bottom line.
            range = 1;
        }

        // The 100 slots span 99 gaps across the width.
        float pointWidth = viewWidth / (float) (100 - 1);
        float scale = viewHeight / range;
        // e.g. 40 samples give an offset of 60 and fill slots 60-99. 150 samples give -50, so slot
        // 0 reads index 50 and only the last 100 samples are drawn.
        int device_offset = (100 - values.length);

        Path path = new Path();
        boolean first = true;

        for (int i = 0; i < 100; i++) {
            // Null samples are skipped, and the line joins the points on either side directly.
            if (i >= device_offset && values[i - device_offset] != null) {
                float x = (float) (i * pointWidth + margin);
                // Example: height 204 with stroke 4 gives viewHeight 200; min 10 and max 60 give
                // scale 4, so sample 35 lands at y = 200 - 100 + 2 = 102.
                float y = viewHeight - (((Float) values[i - device_offset] - min) * scale) + margin;

                // The first non-null sample starts the path, and later ones extend it.
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
            }
        }

        canvas.drawPath(path, linePaint);
    }
}
