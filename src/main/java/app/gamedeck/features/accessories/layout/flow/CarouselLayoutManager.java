/*
 * Lays items out as a cover-flow carousel. Each hook adds spaceMain to the item's progress and
 * compares the result with the centred position (total space - item size) / 2. From that
 * normalized distance it derives the scale, the Y-axis tilt and a sine-shaped horizontal offset.
 * getItemPriority reads the scale that applyItemTransform set on the view, so items stack by size.
 * In vertical orientation the curve is skipped and items sit at their raw progress.
 */
package app.gamedeck.features.accessories.layout.flow;

import android.view.View;

import app.gamedeck.features.accessories.layout.common.BaseLayoutManager;

public class CarouselLayoutManager extends BaseLayoutManager {
    public int padding;
    public float minScale;
    public float flingFactor;

    @Override
    public final float getMaxScrollDistance() {
        return flingFactor == 0f ? Float.MAX_VALUE : 1f / flingFactor;
    }

    @Override
    public final float getItemInterval() {
        // Subtracting padding makes neighbouring items overlap by padding pixels.
        return decoratedMeasurement - padding;
    }

    @Override
    public final void applyItemTransform(View child, float currentScroll) {
        float itemPos = currentScroll + spaceMain;
        float center = (orientationHelper.getTotalSpace() - decoratedMeasurement) / 2.0f;
        float rawRatio = Math.max(0.0f, 1.0f - Math.abs(itemPos - center) / center);
        // This is the smoothstep 3r² - 2r³; e.g. center 400 and itemPos 600 give raw 0.5 and curve
        // 0.5, so minScale 0.6 gives scale 0.8.
        float curveRatio = rawRatio * rawRatio * (3.0f - rawRatio * 2.0f);
        float scale = minScale + (1.0f - minScale) * curveRatio;
        child.setScaleX(scale);
        child.setScaleY(scale);

        float orientationFactor = (orientationHelper.getTotalSpace() - decoratedMeasurement) / 2.0f;
        float clampProgress = Math.max(-1.0f, Math.min(1.0f, (currentScroll + spaceMain - orientationFactor) / orientationFactor));
        // The same item tilts -15 degrees, and items one centre-width or more away stay at ±30.
        child.setRotationY((float) (-clampProgress * 30.0f));

        child.setCameraDistance(12000f * 1.0f);
    }

    @Override
    public int getChildOffsetX(float progress) {
        if (orientation == 1) {
            return 0;
        }
        float center = (orientationHelper.getTotalSpace() - decoratedMeasurement) / 2.0f;
        float clamped = Math.max(-1.0f, Math.min(1.0f, (progress + spaceMain - center) / center));
        double angle = clamped * Math.PI / 2.0;
        // The sine packs items toward the edges: normalized 0.5 gives sin 45° * 400 ≈ 282, and the
        // offset never passes ±center.
        return (int) ((float) Math.sin(angle) * center);
    }

    @Override
    public int getChildOffsetY(float progress) {
        if (orientation == 1) {
            return (int) (progress);
        }
        float center = (orientationHelper.getTotalSpace() - decoratedMeasurement) / 2.0f;
        float clamped = Math.max(-1.0f, Math.min(1.0f, (progress + spaceMain - center) / center));
        double angle = clamped * Math.PI / 2.0;
        // Items sag by up to 35 px toward the ends; normalized 0.5 gives (1 - 0.707) * 35 ≈ 10.
        return (int) ((1.0 - Math.cos(angle)) * 35.0);
    }

    @Override
    public final float getItemPriority(View view, float targetScroll) {
        float centerX = (orientationHelper.getTotalSpace() - decoratedMeasurement) / 2.0f;
        float distanceFromCenter = Math.abs(targetScroll + spaceMain - centerX);
        // Scale times 1000 dominates the rank, and the small distance term only breaks ties
        // between items of equal scale.
        return view.getScaleX() * 1000 - distanceFromCenter * 0.001f;
    }
}
