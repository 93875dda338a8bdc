/*
 * Info screen with a fixed title and the privacy text from resources.
 */
package info;

import android.content.Context;

import app.gamedeck.R;

public class PrivacyFragment extends InfoFragment {
    @Override
    public int titleRes() {
        return 2131820652;
    }

    @Override
    public CharSequence text(Context context) {
        return context.getString(R.string.info_privacy_text);
    }
}
