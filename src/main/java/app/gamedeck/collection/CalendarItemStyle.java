package app.gamedeck.collection;

import com.google.android.material.slider.LabelFormatter;

import java.util.Locale;

/**
 * Slider label formatter in whole millimetres; getDefault gives one shared instance with mode 0.
 */
public class CalendarItemStyle implements LabelFormatter {
    public static CalendarItemStyle defaultInstance;
    public final int mode;

    public CalendarItemStyle(int mode) {
        this.mode = mode;
    }

    /**
     * Lazily creates one shared instance with mode 0.
     */
    public static CalendarItemStyle getDefault() {
        if (defaultInstance == null) {
            synchronized (CalendarItemStyle.class) {
                if (defaultInstance == null) {
                    defaultInstance = new CalendarItemStyle(0);
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public String getFormattedValue(float value) {
        // Rounds to a whole number using the US locale; for example, 12.6 becomes "13mm".
        return String.format(Locale.US, "%.0fmm", value);
    }
}
