package meters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analyzer.UnitPrefixSetting;
import app.gamedeck.R;
import app.gamedeck.features.accessories.systemanalyzer.components.LineChartView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One row of the analyzer overlay: the metric's name, its last value and, when charts are on, a
 * line chart of the recent values. The overlay calls prepare() once the row is attached, sample()
 * on each tick (main thread) and release() when it stops.
 */
public abstract class MeterView extends LinearLayout {
    /** The chart spans this many samples, matching LineChartView's 100 slots. */
    public static final int HISTORY_SIZE = 100;

    public final MeterStyle style;
    public final int kind;
    public final ArrayList<Float> history = new ArrayList<>();
    public TextView labelView;
    public TextView valueView;
    public LineChartView chartView;
    public boolean released;

    public MeterView(Context context, MeterStyle style, int kind) {
        super(context);
        this.style = style;
        this.kind = kind;
    }

    public void prepare() {
        LayoutInflater.from(getContext()).inflate(R.layout.analyzer_meter_item, this, true);
        labelView = findViewById(R.id.meter_label);
        valueView = findViewById(R.id.meter_value);
        chartView = findViewById(R.id.meter_chart);
        labelView.setText(getLabel());
        labelView.setTextColor(style.color);
        chartView.setColor(style.color);
        chartView.setVisibility(style.chartEnabled ? View.VISIBLE : View.GONE);
        start();
    }

    /**
     * Reads the metric once, shows the value and adds it to the chart.
     */
    public void sample() {
        if (released || valueView == null) {
            return;
        }
        float value = read();
        history.add(value);
        if (history.size() > HISTORY_SIZE) {
            history.remove(0);
        }
        valueView.setText(format(value));
        if (style.chartEnabled) {
            chartView.setValues(history.toArray());
        }
    }

    public void release() {
        released = true;
    }

    /** Called by prepare, before the first sample. */
    public void start() {
    }

    public abstract String getLabel();

    public abstract float read();

    public abstract String format(float value);

    public final boolean unitPrefixEnabled() {
        return UnitPrefixSetting.getInstance(getContext()).unitPrefixEnabled;
    }

    /**
     * A byte count with a unit prefix: powers of 1000 (kB, MB, GB) with the decimal setting,
     * powers of 1024 (KiB, MiB, GiB) with base 2. 1536 gives "1.5 kB" or "1.5 KiB".
     */
    public final String formatBytes(double bytes) {
        boolean decimal = unitPrefixEnabled();
        double base = decimal ? 1000.0 : 1024.0;
        String[] units = decimal ? new String[]{"B", "kB", "MB", "GB", "TB"} : new String[]{"B", "KiB", "MiB", "GiB", "TiB"};
        int unit = 0;
        while (Math.abs(bytes) >= base && unit < units.length - 1) {
            bytes /= base;
            unit++;
        }
        return unit == 0 ? String.format(Locale.US, "%.0f %s", bytes, units[0]) : String.format(Locale.US, "%.1f %s", bytes, units[unit]);
    }
}
