package sources;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import app.gamedeck.R;
import app.gamedeck.async.PlatformHelper;

import java.util.Locale;

import meters.MeterStyle;
import meters.MeterView;

/**
 * A meter of a present level: kind 3 memory in use, 2 battery power, 0 battery current, 1 battery
 * discharge rate, all from the system at each sample.
 */
public final class LevelMeterSource extends MeterView {

    public LevelMeterSource(Context context, MeterStyle style, int kind) {
        super(context, style, kind);
    }

    @Override
    public String getLabel() {
        int label;
        switch (kind) {
            case 3: label = R.string.analyzer_ram; break;
            case 2: label = R.string.analyzer_power; break;
            case 0: label = R.string.analyzer_current; break;
            default: label = R.string.analyzer_discharge; break;
        }
        return getContext().getString(label);
    }

    /**
     * Memory in use (bytes), power (W), current (as PlatformHelper.getBatteryCurrent reports it) or
     * discharge rate (% of the full charge per hour; negative while charging).
     */
    @Override
    public float read() {
        Context context = getContext();
        switch (kind) {
            case 3: {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(info);
                return (float) (info.totalMem - info.availMem);
            }
            case 2: {
                // Volts from the battery broadcast (mV) times amps.
                Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                int millivolts = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                return Math.abs(currentMilliamps()) / 1000f * millivolts / 1000f;
            }
            case 0:
                return PlatformHelper.getBatteryCurrent(context);
            default: {
                // Full charge in mAh = charge left (uAh) / 1000 / (percent left / 100). The
                // current flows out of the battery when negative.
                BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                int chargeMicroAmpHours = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
                int percent = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                if (chargeMicroAmpHours <= 0 || percent <= 0) {
                    return 0f;
                }
                float fullMilliAmpHours = chargeMicroAmpHours / 1000f / (percent / 100f);
                return -currentMilliamps() / fullMilliAmpHours * 100f;
            }
        }
    }

    /** getBatteryCurrent gives mA with the unit conversion on, the raw uA without it. */
    public final float currentMilliamps() {
        int current = PlatformHelper.getBatteryCurrent(getContext());
        return unitPrefixEnabled() ? current : current / 1000f;
    }

    @Override
    public String format(float value) {
        switch (kind) {
            case 3: {
                ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(info);
                return formatBytes(value) + " / " + formatBytes(info.totalMem);
            }
            case 2:
                return String.format(Locale.US, "%.2f W", value);
            case 0:
                return String.format(Locale.US, "%.0f %s", value, unitPrefixEnabled() ? "mA" : "\u00b5A");
            default:
                return String.format(Locale.US, "%.1f %%/h", value);
        }
    }
}
