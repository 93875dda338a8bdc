/*
 * Handles a tap on one folder tab. It makes the holder's current adapter position the adapter's
 * selected index and redraws the old and new tabs. It then saves the folder name under
 * folder_last_selected_folder through the host's FeaturePrefs and calls the TabFolderView's change
 * listener.
 */
package folders.ui;

import app.data.FeaturePrefs;
import androidx.core.util.Pair;
import app.gamedeck.features.accessories.folders.TabFolderView;

public final class FolderTabClickListener implements android.view.View.OnClickListener {

    public final FolderTabAdapter adapter;
    public final FolderTabViewHolder holder;

    public FolderTabClickListener(FolderTabAdapter adapter, FolderTabViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(android.view.View v) {
        FolderTabAdapter adapter = this.adapter;
        int oldIndex = adapter.selectedIndex;
        // Unlike selectTab, this has no range or same-index check and always saves. Tapping the
        // selected tab again still stores the name and notifies.
        adapter.selectedIndex = this.holder.getAdapterPosition();
        adapter.notifyItemChanged(oldIndex);
        adapter.notifyItemChanged(adapter.selectedIndex);
        Pair host = adapter.host;
        String folder = (String) adapter.items.get(adapter.selectedIndex);
        FeaturePrefs prefs = (FeaturePrefs) host.first;
        TabFolderView tabView = (TabFolderView) host.second;
        prefs.putString(tabView.getContext(), "gamedeck_lifetime_license", "folder_last_selected_folder", folder);
        OnFolderChangeListener listener = tabView.folderChangeListener;
        if (listener != null) {
            listener.onChanged();
        }
    }
}
