/*
 * Info screen with a fixed title and the help text from resources.
 */
package info;

import android.content.Context;

import app.gamedeck.R;

public class HelpFragment extends InfoFragment {
    @Override
    public int titleRes() {
        return 2131820579;
    }

    @Override
    public CharSequence text(Context context) {
        return context.getString(R.string.info_help_text);
    }
}
