/*
 * Info screen with a fixed title and the licences text from resources.
 */
package info;

import android.content.Context;

import app.gamedeck.R;

public class LicenseFragment extends InfoFragment {
    @Override
    public int titleRes() {
        return 2131820602;
    }

    @Override
    public CharSequence text(Context context) {
        return context.getString(R.string.info_licenses_text);
    }
}
