/*
 * Lays items out along a circular arc, treating each item's progress value as an angle in degrees.
 * getChildOffsetX and getChildOffsetY turn that angle into an arc position, applyItemTransform
 * turns it into a rotation and a scale, and getItemPriority turns it into a stacking rank.
 * layoutMode picks the arc shape and the rotation direction, and rotationMode picks how priority
 * is ordered. feat1 is both the spacing between items and the angle band inside which items grow,
 * and a radius of Integer.MIN_VALUE falls back in setUp to the cross-axis measurement.
 */
package app.gamedeck.features.accessories.layout.deck;

import android.view.View;

import app.gamedeck.features.accessories.layout.common.BaseLayoutManager;

public class DeckLayoutManager extends BaseLayoutManager {
    public int radius;

    public int feat1;

    public int layoutMode;

    public int rotationMode;

    public float scaleMax;

    public float leadingSpace, trailingSpace;

    @Override
    public final float getLeadingSpace() {
        return leadingSpace;
    }

    @Override
    public final float getTrailingSpace() {
        return trailingSpace;
    }

    @Override
    public final float getItemInterval() {
        return feat1;
    }

    @Override
    public final float getMaxScrollDistance() {
        // A flingFactor of 0 leaves scrolling unbounded; otherwise the limit is its reciprocal,
        // e.g. 0.25 gives 4.
        return flingFactor == 0f ? Float.MAX_VALUE : 1f / flingFactor;
    }

    public float flingFactor;

    @Override
    public final void setUp() {
        radius = (radius == Integer.MIN_VALUE ? decoratedMeasurementInOther : radius);
    }

    @Override
    public final float getItemPriority(View itemView, float currentScroll) {
        float rotation = currentScroll;
        if (rotationMode == 4) {
            // Mode 4 ranks items by how far progress sits below 540, e.g. progress 468 gives (540
            // - 468) / 72 = 1; mode 5 reverses this.
            return (540f - rotation) / 72f;
        } else if (rotationMode == 5) {
            return (rotation - 540f) / 72f;
        }
        // By default, progress 0 gives 5 and ±72 gives 4, so items nearest zero rank highest.
        return (360f - Math.abs(rotation)) / 72f;
    }

    @Override
    public final void applyItemTransform(View child, float progress) {
        float newScale = 1f;
        float maxAngle = feat1;
        if ((layoutMode == 11 || layoutMode == 12)) {
            // Modes 11 and 12 mirror the rotation so the fan opens the other way.
            child.setRotation(360f - progress);
            // Inside (-feat1, feat1) the expression reduces to scaleMax - (scaleMax - 1) *
            // |progress| / feat1, e.g. scaleMax 1.2, feat1 30, progress 15 gives 1.1; outside the
            // band the scale stays 1.
            if (progress < maxAngle && progress > -maxAngle)
               newScale = scaleMax + (float) (scaleMax - 1) / (-maxAngle) * (float) (Math.abs((Math.abs(360f - child.getRotation() - maxAngle) - maxAngle)));
        } else {
            child.setRotation((float) progress);
            if (progress < maxAngle && progress > -maxAngle)
               newScale = (float) scaleMax + (float) (scaleMax - 1) / (-maxAngle) * (float) (Math.abs((Math.abs(child.getRotation() - maxAngle) - maxAngle)));
        }
        child.setScaleX((float) (newScale));
        child.setScaleY((float) (newScale));
    }

    @Override
    public final int getChildOffsetX(float progress) {
        if (layoutMode == 10) {
            // This is radius * cos(progress) - radius, e.g. radius 100 and progress 30 give -13.4,
            // truncated to -13.
            return (int) (Math.sin(Math.toRadians(90.0f - progress)) * radius - radius);
        } else if (layoutMode == 11) {
            return (int) (radius - Math.sin(Math.toRadians(90.0f - progress)) * radius);
        } else {
            // This is radius * sin(progress), e.g. 50 for radius 100 at 30 degrees.
            return (int) (Math.cos(Math.toRadians(90.0f - progress)) * radius);
        }
    }

    @Override
    public final int getChildOffsetY(float progress) {
        if (layoutMode == 12) {
            // Mode 12 curves the arc upward, while the other modes push items down by radius -
            // radius * cos(progress) as |progress| grows.
            return (int) (Math.sin(Math.toRadians(90.0f - progress)) * radius - radius);
        } else {
            return (int) (radius - Math.sin(Math.toRadians(90.0f - progress)) * radius);
        }
    }
}
