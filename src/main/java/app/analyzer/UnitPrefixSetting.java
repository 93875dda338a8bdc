package app.analyzer;

import android.content.Context;

import app.data.FeaturePrefs;

/**
 * The preference is read once, at the first getInstance; the analyzer's units radio
 * (priderel.RadioCheckListener) writes later changes into unitPrefixEnabled as well.
 */
public final class UnitPrefixSetting {

    public static UnitPrefixSetting instance;
    public boolean unitPrefixEnabled = true;

    public static UnitPrefixSetting getInstance(Context context) {
        if (instance == null) {
            synchronized (UnitPrefixSetting.class) {
                if (instance == null) {
                    UnitPrefixSetting setting = new UnitPrefixSetting();

                    setting.unitPrefixEnabled = FeaturePrefs.getInstance(context).getBoolean2(context, "gamedeck_item_freeware", "sys_analyzer_enable_unit_prefix_conversion", true);
                    instance = setting;
                }
            }
        }

        return instance;
    }
}
