/*
 * Maps the eight color names that ThemeTargetFragment saves as fg_color to their target theme
 * overlay style resources.
 */
package syrorix;

import app.gamedeck.R;
import app.theme.StringObjectMap;

public interface ThemeColorTable {
    /**
     * Built once when the interface is initialized; a name not listed here has no entry.
     */
    public static final StringObjectMap colorResIds = createColorResIds();

    static StringObjectMap createColorResIds() {
        StringObjectMap map = new StringObjectMap();
        map.put("white", R.style.ThemeOverlay_Target_White);
        map.put("red", R.style.ThemeOverlay_Target_Red);
        map.put("yellow", R.style.ThemeOverlay_Target_Yellow);
        map.put("green", R.style.ThemeOverlay_Target_Green);
        map.put("cyan", R.style.ThemeOverlay_Target_Cyan);
        map.put("blue", R.style.ThemeOverlay_Target_Blue);
        map.put("violet", R.style.ThemeOverlay_Target_Violet);
        map.put("pink", R.style.ThemeOverlay_Target_Pink);
        return map;
    }
}
