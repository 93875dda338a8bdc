package dock;

import app.gamedeck.MainActivity;

/**
 * Link between the dock (the tab bar built by CompatUtils.createDockedView) and the activity that
 * owns it: the dock reports the chosen tab, and background jobs reach the activity's views
 * (owner.container.drawer) through it. The activity supplies what a tab selection does.
 */
public abstract class DockCallback {
    public final MainActivity owner;

    public DockCallback(MainActivity owner) {
        this.owner = owner;
    }

    /** Called with the position of the tab the user selected. */
    public abstract void onPositionSelected(int position);
}
