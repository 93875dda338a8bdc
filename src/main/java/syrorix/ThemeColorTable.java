package syrorix;

import app.theme.StringObjectMap;

public interface ThemeColorTable {
    public static final StringObjectMap colorResIds = createColorResIds();

    /**
     * Maps each color name to a resource id. The keys are the same names
     * ColorSwatchCheckedListener saves as fg_color.
     */
    static StringObjectMap createColorResIds() {
        StringObjectMap map = new StringObjectMap();
        map.put("white", Integer.valueOf(2131886869));
        map.put("red", Integer.valueOf(2131886867));
        map.put("yellow", Integer.valueOf(2131886870));
        map.put("green", Integer.valueOf(2131886865));
        map.put("cyan", Integer.valueOf(2131886864));
        map.put("blue", Integer.valueOf(2131886863));
        map.put("violet", Integer.valueOf(2131886868));
        map.put("pink", Integer.valueOf(2131886866));
        return map;
    }
}
