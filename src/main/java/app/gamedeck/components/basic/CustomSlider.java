/*
 * Extends GameSlider so that it takes its initial value from the android:value XML attribute and
 * snaps every value to the step size. It also gives its focus listener a translucent version of
 * the theme's highlight color.
 */
package app.gamedeck.components.basic;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/* out of the build: first-commit code that no job reaches
import com.bumptech.glide.d_2;
*/

import app.gamedeck.slider.GameSlider;

import app.gamedeck.listeners.FocusHighlightListener;

public class CustomSlider extends GameSlider {

    public CustomSlider(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // The one-entry attribute array puts android:value at index 0; it is applied only when set
        // in XML, and the array is recycled afterwards.
        final TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.value});
        if (array.hasValue(0)) {
            final float value = array.getFloat(0, 0);
            this.setValue(value);
        }
        array.recycle();

        // Keeps the RGB of the theme's control-highlight color and forces the alpha to 0x40, so
        // 0xFF33B5E5 becomes 0x4033B5E5.
        final int colorHighlight = (com.bumptech.glide.CompatUtils.resolveThemeValue(this.getContext(), android.R.attr.colorControlHighlight) & 0x00FFFFFF) | 0x40000000;
        this.setOnFocusChangeListener(new FocusHighlightListener(colorHighlight, 5, this));
    }

    @Override
    public void setValue(final float value) {
        // Step 0 (the default) means a continuous slider: nothing to snap to.
        if (this.getStepSize() == 0) {
            super.setValue(value);
            return;
        }
        // Rounds to the nearest step: with step 0.5, a value of 1.3 gives 2.6, which rounds to 3
        // steps, or 1.5.
        final float newStepValue = Math.round(value / this.getStepSize());
        final float steppedValue = newStepValue * this.getStepSize();
        super.setValue(steppedValue);
    }
}
