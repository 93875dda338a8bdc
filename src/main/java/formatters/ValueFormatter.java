package formatters;

import com.google.android.material.slider.LabelFormatter;

import java.util.Locale;

/**
 * Slider label for a scale factor, shown as a percentage: 1.05 gives "105%".
 */
public final class ValueFormatter implements LabelFormatter {
    public final int kind;

    public ValueFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.US, "%.0f%%", value * 100);
    }
}
