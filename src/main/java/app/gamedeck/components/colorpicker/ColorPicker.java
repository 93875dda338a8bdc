/*
 * A horizontal picker that builds one color from three sliders for hue, saturation and value, and
 * keeps the result as a packed ARGB int in color. The constructor inflates the slider layout into
 * this view and gives each slider a ColorPickerChannelListener built with this picker and the
 * numbers 0, 1 and 2, in the same order as the components of an hsv array. setColor converts an
 * int to HSV and passes it to applyHsv. applyHsv moves each slider with its listener detached,
 * recomputes color and recolors the saturation and value tracks.
 */
package app.gamedeck.components.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.gamedeck.R;
import app.gamedeck.components.colorpicker.channel.HueSlider;
import app.gamedeck.components.colorpicker.channel.SaturationSlider;
import app.gamedeck.components.colorpicker.channel.ValueSlider;

import app.gamedeck.colorpicker.ColorPickerChannelListener;
import app.gamedeck.colorpicker.ColorPickerListener;

public class ColorPicker extends LinearLayout
{
    public final HueSlider hueSlider;
    public final SaturationSlider saturationSlider;
    public final ValueSlider valueSlider;
    /**
     * These listeners are kept as fields because applyHsv clears each slider's listeners and must
     * reattach these same instances.
     */
    public final ColorPickerChannelListener hueListener;
    public final ColorPickerChannelListener saturationListener;
    public final ColorPickerChannelListener valueListener;
    /**
     * Starts as white. setColor and applyHsv both overwrite it, and applyHsv writes last.
     */
    public int color = Color.WHITE;
    public ColorPickerListener listener;

    public ColorPicker(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        
        // With attachToRoot true the inflated children are added to this picker, so the lookups
        // below search this view's own subtree.
        final View root = ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_color_picker, this, true);
        
        this.hueSlider = root.findViewById(R.id.value_slider_hue);
        this.saturationSlider = root.findViewById(R.id.value_slider_saturation);
        this.valueSlider = root.findViewById(R.id.value_slider_value);
        
        hueListener = new ColorPickerChannelListener(this, 0);
        hueSlider.addOnChangeListener(hueListener);
        
        saturationListener = new ColorPickerChannelListener(this, 1);
        saturationSlider.addOnChangeListener(saturationListener);
        
        valueListener = new ColorPickerChannelListener(this, 2);
        valueSlider.addOnChangeListener(valueListener);
    }

    // Listeners are detached while the sliders are moved so that setting the
    // values does not report back as a user change.
    public final void applyHsv(final float[] hsv)
    {
        hueSlider.clearOnChangeListeners();
        // The clamp keeps the value inside the slider's own range. For example, a hue of 400 sets
        // the hue slider to 360.
        hueSlider.setValue(
                Math.max(hueSlider.getValueFrom(),
                        Math.min(hueSlider.getValueTo(), hsv[0])));
        hueSlider.addOnChangeListener(hueListener);
        
        saturationSlider.clearOnChangeListeners();
        saturationSlider.setValue(
                Math.max(saturationSlider.getValueFrom(),
                        Math.min(saturationSlider.getValueTo(), hsv[1])));
        saturationSlider.addOnChangeListener(saturationListener);
        // Computed from the hsv array as passed, not from the clamped slider values, and
        // HSVToColor always gives full alpha.
        this.color = Color.HSVToColor(hsv);
        // The saturation track ends at full saturation and the value track at full brightness.
        saturationSlider.setColor(Color.HSVToColor(new float[] { hsv[0], 1f, hsv[2] }));
        
        valueSlider.clearOnChangeListeners();
        valueSlider.setValue(
                Math.max(valueSlider.getValueFrom(),
                        Math.min(valueSlider.getValueTo(), hsv[2])));
        valueSlider.addOnChangeListener(valueListener);
        // For hsv {120, 0.3, 0.8}, the saturation track ends at {120, 1, 0.8} and the value track
        // at {120, 0.3, 1}.
        valueSlider.setColor(Color.HSVToColor(new float[] { hsv[0], hsv[1], 1f }));
    }
    
    public void setColor(final int color)
    {
        // applyHsv replaces this with the HSV round trip at full alpha, so a half-transparent red
        // ends up stored as opaque red.
        this.color = color;
        
        final float[] hsv = new float[3];
        Color.colorToHSV(color,hsv);
        applyHsv(hsv);
    }
    
    public void setListener(final ColorPickerListener listener)
    {
        this.listener = listener;
    }
    
}
