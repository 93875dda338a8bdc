package app;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversion for the current display.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** Scaled pixels (sp, which follow the font scale) to pixels. */
    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
