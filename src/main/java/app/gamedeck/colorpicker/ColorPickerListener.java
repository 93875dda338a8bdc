package app.gamedeck.colorpicker;

/**
 * Told the new colour (ARGB) whenever a ColorPicker slider changes it.
 */
public interface ColorPickerListener {
    void onColorPicked(int color);
}
