/*
 * Tints a view with the stored color while the focused view has focus, and sets it transparent
 * when focus leaves. The kind picks the view to tint: kinds 0 to 3 look up a child by id in the
 * fragment's root view, kind 4 uses the fragment's wallpaperFitSwitch, and any other kind tints
 * the target itself as a CustomSlider. The target must match the kind, an AppearanceFragment for
 * kinds 0 to 4 and a CustomSlider otherwise, or the cast throws ClassCastException.
 */
package app.gamedeck.listeners;

import android.graphics.Color;
import android.view.View;

import app.gamedeck.components.basic.CustomSlider;

/// Type-and-kind keyed listener that tints the focused view according to its kind.
public final class FocusHighlightListener implements View.OnFocusChangeListener {

    /// Dispatch discriminator selecting the handling strategy.
    public final int kind;
    /**
     * Holds a fragment or a slider depending on the kind, and is cast again on every focus change.
     */
    public final Object target;
    /**
     * Color applied while focus is held.
     */
    public final int color;

    /**
     * The arguments come in the order color, kind, target.
     */
    public FocusHighlightListener(int color, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.color = color;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Holds the view to tint, which can differ from the view whose focus changed.
        View target;
        switch (kind) {
            case 0:
                target = ((AppearanceFragment) this.target).getView();
                // Without a fragment view the highlight is skipped. Kinds 0 to 3 differ only in the
                // child id looked up in that view.
                if (target != null) {
                    target = target.findViewById(2131296470);
                    if (hasFocus) {
                        target.setBackgroundColor(color);
                    } else {
                        // Transparent clears the highlight when focus is lost.
                        target.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                return;
            case 1:
                target = ((AppearanceFragment) this.target).getView();
                if (target != null) {
                    target = target.findViewById(2131296459);
                    if (hasFocus) {
                        target.setBackgroundColor(color);
                    } else {
                        target.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                return;
            case 2:
                target = ((AppearanceFragment) this.target).getView();
                if (target != null) {
                    target = target.findViewById(2131296341);
                    if (hasFocus) {
                        target.setBackgroundColor(color);
                    } else {
                        target.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                return;
            case 3:
                target = ((AppearanceFragment) this.target).getView();
                if (target != null) {
                    target = target.findViewById(2131296577);
                    if (hasFocus) {
                        target.setBackgroundColor(color);
                    } else {
                        target.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                return;
            case 4:
                // No getView lookup is needed here, because the switch is held as a field of the
                // fragment.
                AppearanceFragment fragment = (AppearanceFragment) this.target;
                if (hasFocus) {
                    fragment.wallpaperFitSwitch.setBackgroundColor(color);
                } else {
                    fragment.wallpaperFitSwitch.setBackgroundColor(Color.TRANSPARENT);
                }
                return;
            // The slider tints its own background.
            default:
                ((CustomSlider) this.target).setBackgroundColor(hasFocus ? color : Color.TRANSPARENT);
        }
    }
}
