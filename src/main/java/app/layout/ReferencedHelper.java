/*
 * Constraint helper that can pass its own visibility and elevation on to the views it references
 * in a ConstraintLayout. parseAttributes turns two layout attributes into flags, and
 * onAttachedToWindow applies them once to each referenced child. Later calls to setVisibility or
 * setElevation rerun updateLayout on the parent.
 */
package app.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import widgets.ConstraintWidget;

public abstract class ReferencedHelper extends ConstraintHelper {
    /**
     * Set only by parseAttributes; both flags stay false when no attributes are given.
     */
    public boolean applyVisibility;
    public boolean applyElevation;

    public ReferencedHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void layoutWidget(ConstraintWidget widget, int mode, int dimension);

    @Override
    public final void applyToLayout(ConstraintLayout container) {
        // The same refresh the visibility and elevation setters run, here applied to a container
        // passed in directly.
        updateLayout(container);
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {
        super.parseAttributes(attrs);
        if (attrs != null) {
            TypedArray tArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.layoutAttrs);
            int len = tArray.getIndexCount();
            for (int i = 0; i < len; i++) {
                int attr = tArray.getIndex(i);
                // attribute indices of the visibility and elevation flags
                if (attr == 6) {
                    applyVisibility = true;
                } else if (attr == 22) {
                    applyElevation = true;
                }
            }
            // The TypedArray must be recycled once it has been read, so the framework can reuse
            // it.
            tArray.recycle();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (applyVisibility || applyElevation) {
            ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout parentHolder = (ConstraintLayout) parent;
                int state = getVisibility();
                float translate = getElevation();
                // ids and count hold the referenced view ids. An id with no matching child in the
                // parent's map is skipped.
                for (int i = 0; i < count; i++) {
                    int childId = ids[i];
                    View child = parentHolder.mChildrenByIds.get(childId);
                    if (child != null) {
                        if (applyVisibility) {
                            child.setVisibility(state);
                        }
                        // Elevation is added to the child's current translationZ rather than
                        // replacing it, so elevation 4 on a child at 2 gives 6. Zero or negative
                        // elevation leaves the children unchanged.
                        if (applyElevation && translate > 0.0f) {
                            child.setTranslationZ(child.getTranslationZ() + translate);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The super call comes first, so the view's own visibility is updated before the parent is
        // refreshed.
        super.setVisibility(visibility);
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ConstraintLayout) {
            updateLayout((ConstraintLayout) parent);
        }
    }

    @Override
    public void setElevation(float value) {
        super.setElevation(value);
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ConstraintLayout) {
            updateLayout((ConstraintLayout) parent);
        }
    }
}
