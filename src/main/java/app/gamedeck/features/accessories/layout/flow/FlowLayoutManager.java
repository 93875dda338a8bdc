/*
 * Keeps the carousel's scale and tilt but replaces its sine offsets with a main-axis curve that
 * squeezes items together as they move away from the start. zoomFactor blends between raw progress
 * at 0 and the full curve at 1. The leading and trailing space grow as minScale shrinks.
 */
package app.gamedeck.features.accessories.layout.flow;
/* out of the build: first-commit code that no job reaches

import mathutil.MathUtils;
*/

public class FlowLayoutManager extends CarouselLayoutManager {
    public float zoomFactor;

    @Override
    public final float getLeadingSpace() {
        // e.g. minScale 0.5 doubles the space, and any minScale below 0.1 is treated as 0.1.
        return (super.getLeadingSpace() / Math.max(minScale, 0.1f));
    }

    @Override
    public final float getTrailingSpace() {
        return (super.getTrailingSpace() / Math.max(minScale, 0.1f));
    }

    @Override
    public final int getChildOffsetX(float progress) {
        if (orientation == 1) {
            return 0;
        } else {
            return Math.round(getFlowOffset(progress));
        }
    }

    @Override
    public final int getChildOffsetY(float progress) {
        if (orientation == 1) {
            return Math.round(getFlowOffset(progress));
        } else {
            return 0;
        }
    }

    public final float getFlowOffset(float currentScroll) {
        float total = (orientationHelper.getTotalSpace() / 2f);
        if (total > 0f) {
            float progress = currentScroll;
            float abs = Math.abs(progress);
            // Within half the total space the curve is a quadratic whose slope falls from 1 to
            // minScale. Past that point it continues as a straight line of slope minScale from the
            // same point, so the curve stays continuous. Example: total 500, minScale 0.5 and
            // progress 200 give 180, and zoomFactor 0.5 turns that into 190.
            return ((Math.signum(progress) * (abs <= total ? ((minScale - 1f) * abs * abs / (total * 2.0f) + abs) :
                            extendLinear(abs, total, minScale, (minScale - 1f) * total / 2.0f + total))
                    - progress) * zoomFactor + progress);
        } else {
            // With no positive space the offset is just the raw progress.
            return currentScroll;
        }
    }

    /** Continues a curve past x0 as a straight line of the given slope through (x0, y0). */
    public static float extendLinear(float x, float x0, float slope, float y0) {
        return y0 + (x - x0) * slope;
    }
}
