/*
 * Shows the item at zero scroll smallest, upright and opaque; items farther out grow, turn about
 * the Y axis, fade and stretch vertically. Every effect uses the same ratio, |scroll| / (3.2 *
 * item size), capped at 1. getItemPriority returns 1 minus that ratio, so the centre item ranks
 * highest.
 */
package app.gamedeck.features.accessories.layout.orbital;

import android.content.res.Resources;
import android.view.View;

import app.gamedeck.features.accessories.layout.common.BaseLayoutManager;
/* out of the build: first-commit code that no job reaches

import layoututil.LayoutManagerHelper;
*/

public class OrbitalLayoutManager extends BaseLayoutManager {
    @Override
    public final float getLeadingSpace() { return spaceMain + (decoratedMeasurement * 3.2f); }
    @Override
    public final float getTrailingSpace() { return -spaceMain - (decoratedMeasurement * 3.2f); }
    /**
     * overlapOffset is negative, so neighbours overlap by 24dp rounded to whole pixels, e.g. 48 px
     * at density 2; its value is fixed once from the system display metrics when the class loads.
     */
    @Override
    public final float getItemInterval() { return decoratedMeasurement + overlapOffset; }

    // -24.0f
    public static final float overlapOffset = Math.round(-24.0f * Resources.getSystem().getDisplayMetrics().density);

    @Override
    public final void setUp() {
    }

    @Override
    public final void applyItemTransform(View child, float currentScroll) {
        float distance = decoratedMeasurement * 3.2f;
        // Example: item size 200 and scroll 320 give a distance of 640 and a ratio of 0.5; a
        // non-positive distance forces the ratio to 0.
        float ratio = (distance <= 0f) ? 0.0f : Math.min(1.0f, Math.abs(currentScroll) / distance);

        // Keep edge items mostly unscaled, and add direction rotation.
        float scale = 0.67f + (0.32999998f * ratio);
        // At ratio 0.5 the scale is 0.835 and offsetPower is 0.25.
        float offsetPower = ratio * ratio;

        // Positive scroll turns the item by -21 degrees at ratio 0.5, and negative scroll by +21.
        float rotationY = -Math.signum(currentScroll) * ratio * 42.0f;
        float alpha = 1.0f - 0.45f * ratio;

        // Height stretches toward the edges.
        int targetWidth = orientation == 1 ? decoratedMeasurementInOther : decoratedMeasurement;
        // With width 200 and offsetPower 0.25 this gives (200 + 35) / 200 = 1.175; a zero width
        // leaves the factor at 1.
        float verticalScale = targetWidth > 0 ? ((float) targetWidth + offsetPower * 70.0f + offsetPower * 70.0f) / targetWidth : 1.0f;
        // The two terms cancel, so translationY is set to 0 for every ratio.
        float verticalOffset = (offsetPower * 70.0f - offsetPower * 70.0f) / 2.0f;

        child.setPivotX(child.getWidth() / 2f);
        child.setPivotY(child.getHeight() / 2f);
        // The camera distance grows with densityDpi so the Y-axis turn keeps a similar perspective
        // across screen densities.
        child.setCameraDistance(8f * child.getResources().getDisplayMetrics().densityDpi);

        child.setScaleX(scale);
        child.setScaleY(scale * verticalScale);
        child.setRotationY(rotationY);
        child.setTranslationY(verticalOffset);
        child.setAlpha(alpha);
        // Only the child at the current position is marked selected.
        child.setSelected(getCurrentPosition() == getPosition(child));
    }

    @Override
    public final float getItemPriority(View child, float currentScroll) {
        float distance = decoratedMeasurement * 3.2f;
        float directionalRatio = (distance > 0f) ? Math.min(1.0f, Math.abs(currentScroll) / distance) : 0.0f;
        // The item at zero scroll gets 1, and items 3.2 sizes or more away get 0.
        return 1.0f - directionalRatio;
    }
}
