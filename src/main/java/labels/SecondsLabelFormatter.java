package labels;

import com.google.android.material.slider.LabelFormatter;

import java.util.Locale;

/**
 * Slider label in seconds with one decimal (kind 14, the analyzer's sampling time): 1 gives
 * "1.0 s".
 */
public final class SecondsLabelFormatter implements LabelFormatter {
    public final int kind;

    public SecondsLabelFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.US, "%.1f s", value);
    }
}
