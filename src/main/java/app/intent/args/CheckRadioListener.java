/*
 * Checks a fixed radio button by id when the view it is attached to is clicked; RadioGroup.check
 * also fires the group's checked-change listener, if one is set.
 */
package app.intent.args;

import android.view.View;
import android.widget.RadioGroup;

public final class CheckRadioListener implements View.OnClickListener {
    public final RadioGroup group;
    public final int id;

    public CheckRadioListener(RadioGroup group, int id) {
        this.group = group;
        this.id = id;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View v) {
        this.group.check(this.id);
    }
}
