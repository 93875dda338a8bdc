package meters;

/**
 * How one analyzer meter looks: the colour of its label and chart line, and whether the chart
 * shows.
 */
public final class MeterStyle {
    public final int color;
    public final boolean chartEnabled;

    public MeterStyle(int color, boolean chartEnabled) {
        this.color = color;
        this.chartEnabled = chartEnabled;
    }
}
