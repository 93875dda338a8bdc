/*
 * Reacts to a radio choice. In tagMode it saves the checked button's String tag as the player for
 * the option's key; otherwise it dismisses the adapter's listener, if one is set.
 */
package app.intent.args;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import adapter.OptionAdapter;
import requests.OfferPanelCallback;

public final class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final OptionAdapter host;
    public final boolean tagMode;
    public final Option option;

    public RadioChangeListener(OptionAdapter host, boolean tagMode, Option option) {
        this.host = host;
        this.tagMode = tagMode;
        this.option = option;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // -1 means the group was cleared, so there is no checked button whose tag could be read.
        if (checkedId == -1) {
            return;
        }

        if (this.tagMode) {
            String checkedTag = (String) ((RadioButton) group.findViewById(checkedId)).getTag();
            com.bumptech.glide.LauncherUtils.setPlatformPlayer(this.host.context, option.key, checkedTag);
        } else {
            OfferPanelCallback listener = this.host.listener;
            if (listener != null) {
                listener.dismiss();
            }
        }
    }
}
