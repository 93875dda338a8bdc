/*
 * Sends clicks on a TabFolderView to one of its two handlers, chosen by the action given at
 * construction.
 */
package folders.ui;

import app.gamedeck.features.accessories.folders.TabFolderView;

public final class FolderViewClickListener implements android.view.View.OnClickListener {

    public final int action;
    public final TabFolderView view;

    public FolderViewClickListener(TabFolderView view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public void onClick(android.view.View v) {

        // Action 0 calls onPrimaryClick. Any other value, not only 1, calls onSecondaryClick.
        switch (action) {
            case 0:
                view.onPrimaryClick();
                break;
            default:
                view.onSecondaryClick();
                break;
        }

    }

}
