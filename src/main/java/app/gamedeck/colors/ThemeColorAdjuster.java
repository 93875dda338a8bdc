/*
 * Reads an enable flag, three colors and the display density once at construction. adjustColor()
 * then changes only colors whose a_2.d(color, 255) form equals targetColor, using a weight t that
 * grows with the log of theme over density. The color, tintColor and t go to LauncherUtils.E,
 * accentColor may be layered on with a_2.b, and the input's alpha goes into the final a_2.d call.
 */
package app.gamedeck.colors;

import app.gamedeck.async.PlatformHelper;
import E.a_2;

import android.content.Context;
import android.graphics.Color;

import com.bumptech.glide.LauncherUtils;

public final class ThemeColorAdjuster {
    /**
     * Math.round of this literal gives 5, which is the value paired with accentColor in
     * adjustColor().
     */
    public static final int BLEND_ALPHA = (int) Math.round(5.1000000000000005);

    public final boolean enabled;
    public final int tintColor;
    public final int accentColor;
    public final int targetColor;
    public final float density;

    public ThemeColorAdjuster(Context context) {
        boolean enabled = PlatformHelper.getBooleanFromTheme(context, 2130903483, false);
        int tintColor = LauncherUtils.m(context, 2130903482, 0);
        int accentColor = LauncherUtils.m(context, 2130903481, 0);
        int targetColor = LauncherUtils.m(context, 2130903339, 0);
        float density = context.getResources().getDisplayMetrics().density;

        this.enabled = enabled;
        this.tintColor = tintColor;
        this.accentColor = accentColor;
        this.targetColor = targetColor;
        this.density = density;
    }

    public final int adjustColor(int color, float theme) {
        if (!enabled || a_2.d(color, 255) != targetColor) {
            return color;
        }

        float t = 0;
        // A zero or negative density or theme keeps t at 0, and a zero t also skips the accent
        // step below.
        if (!(density <= 0) && !(theme <= 0)) {
            float normalized = (float) Math.log1p(theme / density) * 4.5f;
            // Example: theme equal to density gives ln 2 × 4.5 ≈ 3.12, so t ≈ 5.12 / 100 ≈ 0.051.
            // t reaches the cap of 1 only once the log term is 98 or more.
            t = Math.min((2f + normalized) / 100f, 1f);
        }

        int alpha = Color.alpha(color);
        int rgb = a_2.d(color, 255);
        int tinted = LauncherUtils.E(rgb, tintColor, t);

        if (t > 0 && accentColor != 0) {
            tinted = a_2.b(a_2.d(accentColor, BLEND_ALPHA), tinted);
        }

        return a_2.d(tinted, alpha);
    }
}
