package app.gamedeck.colorpicker;
/* out of the build: first-commit code that no job reaches

import app.data.ColorSink;
*/

import android.graphics.Color;

import app.gamedeck.components.colorpicker.ColorPicker;

import com.google.android.material.slider.Slider;

/**
 * Routes one slider's value into one HSV component of the picker's current color.
 */
public final class ColorPickerChannelListener implements Slider.OnChangeListener {
    // 0 sets the hue, 1 the saturation, any other value the brightness
    public final int channel;
    public final ColorPicker picker;

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        // Each branch reads the picker's current color, replaces one component and applies the
        // result.
        switch (this.channel) {
            case 0:
/* out of the build: first-commit code that no job reaches
                GameSlider slider2 = (GameSlider) slider;
*/
                ColorPicker colorPicker = this.picker;
                try {
                    float[] hsv = new float[3];
                    Color.colorToHSV(colorPicker.color, hsv);
                    hsv[0] = value;
                    // A hue change resets saturation and brightness to 1, so the result is always
                    // the fully saturated, full-brightness hue.
                    hsv[1] = 1.0f;
                    hsv[2] = 1.0f;
                    colorPicker.applyHsv(hsv);
                    ColorPickerListener listener = colorPicker.listener;
                    // Any failure is only printed and the listener is not notified.
                    if (listener != null) {
                        listener.onColorPicked(colorPicker.color);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
/* out of the build: first-commit code that no job reaches
                GameSlider slider3 = (GameSlider) slider;
*/
                ColorPicker colorPicker2 = this.picker;
                try {
                    float[] hsv2 = new float[3];
                    Color.colorToHSV(colorPicker2.color, hsv2);
                    // Saturation and brightness changes keep the other two components as they
                    // were.
                    hsv2[1] = value;
                    colorPicker2.applyHsv(hsv2);
                    ColorPickerListener listener2 = colorPicker2.listener;
                    if (listener2 != null) {
                        listener2.onColorPicked(colorPicker2.color);
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
/* out of the build: first-commit code that no job reaches
                GameSlider slider4 = (GameSlider) slider;
*/
                ColorPicker colorPicker3 = this.picker;
                try {
                    float[] hsv3 = new float[3];
                    Color.colorToHSV(colorPicker3.color, hsv3);
                    hsv3[2] = value;
                    colorPicker3.applyHsv(hsv3);
                    ColorPickerListener listener3 = colorPicker3.listener;
                    if (listener3 != null) {
                        listener3.onColorPicked(colorPicker3.color);
                        return;
                    }
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
        }
    }

    public ColorPickerChannelListener(ColorPicker colorPicker, int i) {
        this.channel = i;
        this.picker = colorPicker;
    }
}
