package app.gamedeck.slider;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.slider.Slider;

/**
 * The Material Slider under the listener names its callers use.
 */
public class GameSlider extends Slider {

    public GameSlider(Context context) {
        super(context);
    }

    public GameSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addSliderListener(Slider.OnChangeListener listener) {
        addOnChangeListener(listener);
    }

    public void addChangeListener(Slider.OnChangeListener listener) {
        addOnChangeListener(listener);
    }

    public void clearChangeListeners() {
        clearOnChangeListeners();
    }

    /**
     * Drops every change listener, so a following setValue reaches none of them.
     */
    public void reset() {
        clearOnChangeListeners();
    }
}
