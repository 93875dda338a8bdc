/*
 * Info screen with a fixed title and the about text filled with the app's version name; a version
 * that cannot be read prints as an empty string.
 */
package info;

import android.content.Context;

import app.gamedeck.R;

public class AboutFragment extends InfoFragment {
    @Override
    public int titleRes() {
        return 2131820601;
    }

    @Override
    public CharSequence text(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = null;
        }
        return context.getString(R.string.info_about_text, version == null ? "" : version);
    }
}
