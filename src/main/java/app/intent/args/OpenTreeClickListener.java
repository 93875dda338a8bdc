/*
 * Starts the system folder picker for a row, or dismisses the panel when openTree is false. When
 * opening, the row's current adapter position is saved on the adapter, and the intent is launched
 * through the fragment's treeLauncher. If the adapter has no listener, the click does nothing.
 */
package app.intent.args;

import android.content.Intent;
import android.view.View;

import adapter.OptionAdapter;
import requests.OfferPanelCallback;
import folders.ui.PlatformFoldersFragment;

public final class OpenTreeClickListener implements View.OnClickListener {
    public final OptionAdapter host;
    public final boolean openTree;
    public final PlatformOptionViewHolder holder;

    public OpenTreeClickListener(OptionAdapter host, boolean openTree, PlatformOptionViewHolder holder) {
        this.host = host;
        this.openTree = openTree;
        this.holder = holder;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View v) {
        OfferPanelCallback listener = this.host.listener;
        if (!this.openTree) {
            if (listener != null) {
                listener.dismiss();
            }
        } else if (listener != null) {
            // Read at click time rather than at bind time, since rows can move; listener.fragment
            // must be a PlatformFoldersFragment or the cast throws.
            host.pendingPosition = holder.getAdapterPosition();
            PlatformFoldersFragment fragment = ((PlatformFoldersFragment) listener.fragment);
            // 65 = FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            fragment.treeLauncher.launch(intent, null);
        }
    }
}
