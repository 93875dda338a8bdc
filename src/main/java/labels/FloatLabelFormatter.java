package labels;

import com.google.android.material.slider.LabelFormatter;

import java.util.Locale;

/**
 * Slider label in whole percent (kind 14, the analyzer's background opacity): 67 gives "67%".
 */
public final class FloatLabelFormatter implements LabelFormatter {
    public final int kind;

    public FloatLabelFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.US, "%.0f%%", value);
    }
}
