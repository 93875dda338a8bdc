/*
 * Draws a targeting frame around a rectangle. It consists of a connector from anchorPoint to the
 * frame's left side, left and right brackets with chamfered corners, thin rails along the top and
 * bottom, short ticks at each side's midpoint and a dot where the connector ends. target's left
 * and top act as coordinates, while right and bottom are added to them and so act as width and
 * height. Every shape is painted first with strokePaint and then with glowPaint, and nothing is
 * drawn until both anchorPoint and target are set. setMainView looks up the banner image and the
 * collection list and registers a pre-draw listener on the list.
 */
package app.gamedeck.features.accessories.themes.target;

import callbacks.PreDrawListener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.gamedeck.R;

import syrorix.ViewPadding;

public class FuturisticSelectorView extends View {
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint glowPaint = new Paint();
    public final Path path = new Path();
    public RecyclerView recyclerView;
    public ImageView imageView;
    public int selectionState;
    public View mainView;
    public float gap;
    public PointF anchorPoint;
    public ViewPadding target;

    public FuturisticSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (anchorPoint == null || target == null) {
            return;
        }

        // The style must be reset on every draw because the end of onDraw leaves strokePaint in
        // FILL style for the dot.
        strokePaint.setStyle(Paint.Style.STROKE);
        // The connector ends one gap plus one stroke left of the target, at its vertical middle.
        float startEndX = target.left - gap - strokePaint.getStrokeWidth();
        float startEndY = target.top + (0.5f * target.bottom);
        float arrowDist = startEndX - anchorPoint.x;

        path.reset();
        path.moveTo(anchorPoint.x, anchorPoint.y);
        // The connector runs flat for the first 20% of the horizontal distance, slants, then runs
        // flat for the last 20%; e.g. going from x 0 to x 100 it bends at 20 and 80.
        path.lineTo(anchorPoint.x + (0.2f * arrowDist), anchorPoint.y);
        path.lineTo(startEndX - (0.2f * arrowDist), startEndY);
        path.lineTo(startEndX, startEndY);
        canvas.drawPath(path, strokePaint);
        canvas.drawPath(path, glowPaint);

        path.reset();
        float t1x = target.left - strokePaint.getStrokeWidth();
        float t1y = target.top - gap - strokePaint.getStrokeWidth();
        // tLength - 0.9 * right equals left + 0.1 * right + stroke, so the top arm of the left
        // bracket covers roughly the first tenth of the width.
        float tLength = (target.left + target.right) + strokePaint.getStrokeWidth();
        path.moveTo(tLength - 0.9f * target.right, t1y);
        path.lineTo(t1x, t1y);
        float t2x = (target.left - gap - strokePaint.getStrokeWidth());
        float t2y = (target.top - strokePaint.getStrokeWidth());
        float t3y = (target.top + target.bottom) + strokePaint.getStrokeWidth();
        // The corner is chamfered: the line runs from just outside the top-left corner diagonally
        // out to the gap-offset left edge, then straight down.
        path.lineTo(t2x, t2y);
        path.lineTo(t2x, t3y);
        float t4x = target.left - strokePaint.getStrokeWidth();
        float t4y = (target.top + target.bottom) + gap + strokePaint.getStrokeWidth();
        float t5x = (target.left + target.right) + strokePaint.getStrokeWidth();
        path.lineTo(t4x, t4y);
        // These points retrace the lower chamfer before the bottom arm runs back to the tenth
        // mark.
        path.lineTo(t2x, t3y);
        path.lineTo(t4x, t4y);
        path.lineTo(t5x - 0.9f * target.right, t4y);
        canvas.drawPath(path, strokePaint);
        canvas.drawPath(path, glowPaint);

        float t6x = target.left + target.right + gap + strokePaint.getStrokeWidth();
        float t6y = target.top - strokePaint.getStrokeWidth();
        float t7y = (target.top + target.bottom) + strokePaint.getStrokeWidth();
        path.reset();

        // The right bracket mirrors the left one: it starts at left + 0.9 * right - stroke, runs
        // to the right edge, chamfers out by gap, goes down and returns along the bottom.
        path.moveTo(0.9f * target.right + t1x, t1y);
        path.lineTo(t5x, t1y);
        path.lineTo(t5x, t1y);
        path.lineTo(t6x, t6y);
        path.lineTo(t6x, t6y);
        path.lineTo(t6x, t7y);
        path.lineTo(t6x, t7y);
        path.lineTo(t5x, t4y);
        path.lineTo(0.9f * target.right + t4x, t4y);
        path.lineTo(t5x, t4y);
        canvas.drawPath(path, strokePaint);
        canvas.drawPath(path, glowPaint);

        path.reset();
        // The rails use a quarter of the stroke width and stop short of each bracket arm by twice
        // the full stroke.
        float inset = strokePaint.getStrokeWidth() * 2f;
        float savedWidth = strokePaint.getStrokeWidth();
        strokePaint.setStrokeWidth(savedWidth * 0.25f);
        glowPaint.setStrokeWidth(strokePaint.getStrokeWidth() * 1.3f);
        path.moveTo((t5x - 0.9f * target.right) + inset, t1y);
        path.lineTo((0.9f * target.right + t1x) - inset, t1y);
        canvas.drawPath(path, strokePaint);
        canvas.drawPath(path, glowPaint);
        // The path is not reset after the top rail, so this pair of draws paints the top rail
        // again together with the bottom one.
        path.moveTo((t5x - 0.9f * target.right) + inset, t4y);
        path.lineTo((0.9f * target.right + t1x) - inset, t4y);
        canvas.drawPath(path, strokePaint);
        canvas.drawPath(path, glowPaint);
        path.reset();

        // Ticks are 40 px long and centred on the frame lines at each side's midpoint. The stroke
        // becomes 0.3125 of the saved width while glowPaint keeps the rail width, and the path
        // accumulates, so each draw repaints the earlier ticks.
        float len1 = 8f * 5f;
        strokePaint.setStrokeWidth(strokePaint.getStrokeWidth()*1.25f);
        path.moveTo((target.left + ((float) target.right / 2f)), t1y - len1/2f);
        path.lineTo((target.left + ((float) target.right / 2f)), t1y + len1/2f);
        canvas.drawPath(path, strokePaint);
        canvas.drawPath(path, glowPaint);
        path.moveTo(t6x - len1/2f, (target.top + ((float) target.bottom / 2f)));
        path.lineTo(t6x + len1/2f, (target.top + ((float) target.bottom / 2f)));
        canvas.drawPath(path, strokePaint);
        canvas.drawPath(path, glowPaint);
        path.moveTo((target.left + ((float) target.right / 2f)), t4y - len1/2f);
        path.lineTo((target.left + ((float) target.right / 2f)), t4y + len1/2f);
        canvas.drawPath(path, strokePaint);
        canvas.drawPath(path, glowPaint);
        path.moveTo(t2x - len1/2f, (target.top + ((float) target.bottom / 2f)));
        path.lineTo(t2x + len1/2f, (target.top + ((float) target.bottom / 2f)));
        canvas.drawPath(path, strokePaint);
        canvas.drawPath(path, glowPaint);
        // Restoring the saved widths makes the next draw start from the same stroke, with the glow
        // back at 1.3 times it.
        strokePaint.setStrokeWidth(savedWidth);
        glowPaint.setStrokeWidth(strokePaint.getStrokeWidth() * 1.3f);
        strokePaint.setStyle(Paint.Style.FILL);
        // The dot's radius is 1.25 times the full stroke width, centred on the connector's end.
        canvas.drawCircle(startEndX, startEndY, strokePaint.getStrokeWidth() * 1.25f, strokePaint);
    }

    public void setMainView(View view) {
        mainView = view;
        imageView = mainView.findViewById(R.id.game_banner_image);
        recyclerView = mainView.findViewById(R.id.game_collection_recycler_view);
        // Each call registers one more listener, with argument 1; none is removed here.
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, 1));
    }
}
