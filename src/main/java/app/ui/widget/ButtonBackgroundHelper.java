/*
 * Builds and keeps up a MaterialButton's background. The background is a RippleDrawable whose
 * content is an InsetDrawable around a two-layer LayerDrawable, a surface stroke shape under the
 * main filled shape, and whose mask is a third shape. updateBackground builds this stack from the
 * stored fields and installs it on the button. The getters then reach back into the same stack by
 * layer index, so the layer order built there must match getRippleShape and getMaskShape.
 * setShapeModel pushes a new shape to every layer, setPaddingOffset changes the vertical insets,
 * and updateStrokeColors refreshes the strokes in place.
 */
package app.ui.widget;

import viewsupport.ViewPropertyStore;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import shape.ImageRequestState;
import shape.ShapeAppearance;
import shape.ShapeTarget;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

public final class ButtonBackgroundHelper {

    public int alpha;
    /**
     * When true, setPaddingOffset keeps the current background instead of rebuilding it with the
     * new insets.
     */
    public boolean backgroundSet;
    public int cornerRadius;
    public final MaterialButton button;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public boolean pending;
    /**
     * When true, the surface layer's stroke takes a theme colour. Otherwise its colour stays 0,
     * which is fully transparent.
     */
    public boolean hasRippleColor = false;
    public ShapeAppearance shapeAppearance;
    public int strokeWidth;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public ImageRequestState rippleMask;
    public RippleDrawable rippleDrawable;
    public boolean updateEnabled = true;
    public boolean hasOverride;

    public ButtonBackgroundHelper(MaterialButton materialButton, ShapeAppearance shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeAppearance = shapeAppearanceModel;
    }

    /**
     * With the mask installed as the ripple's second layer, a two-layer ripple returns layer 1,
     * and a ripple with more layers is read at index 2. Returns null when there is no ripple or it
     * has only its content layer.
     */
    public final ShapeTarget getMaskShape() {
        RippleDrawable rippleDrawable = this.rippleDrawable;
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        if (this.rippleDrawable.getNumberOfLayers() > 2) {
            return (ShapeTarget) this.rippleDrawable.getDrawable(2);
        }
        return (ShapeTarget) this.rippleDrawable.getDrawable(1);
    }

    /**
     * Unwraps layer 0 of the ripple, the InsetDrawable, to reach its LayerDrawable. false selects
     * index 1, the main filled shape, and true selects index 0, the surface stroke shape drawn
     * beneath it.
     */
    public final ImageRequestState getRippleShape(boolean z) {
        RippleDrawable rippleDrawable = this.rippleDrawable;
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        return (ImageRequestState) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!z ? 1 : 0);
    }

    /**
     * The model is stored before the layers are updated, so a later updateBackground also uses it.
     * A missing ripple just skips the layer updates.
     */
    public final void setShapeModel(ShapeAppearance model) {
        this.shapeAppearance = model;
        if (getRippleShape(false) != null) {
            getRippleShape(false).setShapeAppearanceModel(model);
        }
        if (getRippleShape(true) != null) {
            getRippleShape(true).setShapeAppearanceModel(model);
        }
        if (getMaskShape() != null) {
            getMaskShape().setShapeAppearanceModel(model);
        }
    }

    /**
     * Stores new vertical insets and shifts the button's padding by the difference from the old
     * ones.
     */
    public final void setPaddingOffset(int top, int bottom) {
        WeakHashMap viewMap = ViewPropertyStore.viewMap;
        int paddingStart = button.getPaddingStart();
        int paddingTop = button.getPaddingTop();
        int paddingEnd = button.getPaddingEnd();
        int paddingBottom = button.getPaddingBottom();
        // The old insets are read before the fields are overwritten, because the padding change
        // needs both the old and the new values.
        int oldTop = this.insetTop;
        int oldBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        // The rebuild comes after the fields are updated, because updateBackground reads insetTop
        // and insetBottom into the InsetDrawable.
        if (!this.backgroundSet) {
            updateBackground();
        }
        // Example: with insetTop 4, padding top 10 and a new top of 6, the new padding top is 10 +
        // 6 - 4 = 12, so the padding grows by exactly the change in inset.
        button.setPaddingRelative(paddingStart, (paddingTop + top) - oldTop, paddingEnd, (paddingBottom + bottom) - oldBottom);
    }

    /**
     * Replaces the whole drawable stack on each call. State set directly on the old layers is lost
     * unless this helper's fields also hold it.
     */
    public final void updateBackground() {

        ImageRequestState imageRequestState = new ImageRequestState(this.shapeAppearance);
        imageRequestState.initElevationOverlay(this.button.getContext());
        imageRequestState.setTintList(this.tintList);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            imageRequestState.setTintMode(mode);
        }
        float f = this.strokeWidth;
        int surfaceColor = 0;
        ColorStateList colorStateList = strokeColor;
        // Stroke width is written straight into drawableState, so invalidateSelf is called to
        // redraw with the new width.
        imageRequestState.drawableState.strokeWidth = f;
        imageRequestState.invalidateSelf();
        imageRequestState.setStrokeColor(colorStateList);
        ImageRequestState imageRequestState2 = new ImageRequestState(this.shapeAppearance);
        // The surface layer is tinted 0, so only its stroke can be visible.
        imageRequestState2.setTint(0);
        float f2 = this.strokeWidth;
        if (hasRippleColor) {
            surfaceColor = com.bumptech.glide.LauncherUtils.n(this.button, 2130903339);
        }
        imageRequestState2.drawableState.strokeWidth = f2;
        imageRequestState2.invalidateSelf();
        imageRequestState2.setStrokeColor(ColorStateList.valueOf(surfaceColor));
        this.rippleMask = new ImageRequestState(this.shapeAppearance);
        // -1 sets every ARGB bit, so the mask is fully opaque across its shape.
        this.rippleMask.setTint(-1);
        ColorStateList rippleColors = ripple.RippleColors.toRippleColor(rippleColor);
        // Index 0 is drawn first, so the surface stroke shape sits under the main shape.
        // getRippleShape depends on this order.
        Drawable[] drawableArr = new Drawable[2];
        drawableArr[0] = imageRequestState2;
        drawableArr[1] = imageRequestState;
        LayerDrawable layerDrawable = new LayerDrawable(drawableArr);
        int left = this.insetLeft;
        int top = this.insetTop;
        int right = this.insetRight;
        int bottom = this.insetBottom;
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, left, top, right, bottom);
        ImageRequestState imageRequestState3 = this.rippleMask;
        MaterialButton materialButton = this.button;
        this.rippleDrawable = new RippleDrawable(rippleColors, insetDrawable, imageRequestState3);
        // The button receives the field that was just assigned, so the button and getRippleShape
        // see the same ripple.
        materialButton.setInternalBackground(rippleDrawable);
        ImageRequestState rippleShape = getRippleShape(false);
        if (rippleShape != null) {
            rippleShape.setElevation(this.alpha);
            rippleShape.setState(materialButton.getDrawableState());
        }
    }

    /**
     * Updates strokes on the existing layers without a rebuild. Nothing happens when there is no
     * ripple, and the surface layer is updated only when the main layer exists.
     */
    public final void updateStrokeColors() {
        int surfaceColor = 0;
        ImageRequestState rippleShape = getRippleShape(false);
        ImageRequestState rippleShape2 = getRippleShape(true);

        if (rippleShape != null) {
            float f = this.strokeWidth;
            ColorStateList strokeColor = this.strokeColor;
            rippleShape.drawableState.strokeWidth = (float) f;
            rippleShape.invalidateSelf();
            rippleShape.setStrokeColor(strokeColor);

            if (rippleShape2 != null) {
                float f2 = this.strokeWidth;
                if (this.hasRippleColor) {
                    surfaceColor = com.bumptech.glide.LauncherUtils.n(this.button, 2130903339);
                }
                rippleShape2.drawableState.strokeWidth = f2;
                rippleShape2.invalidateSelf();
                rippleShape2.setStrokeColor(ColorStateList.valueOf(surfaceColor));
            }
        }
    }
}
