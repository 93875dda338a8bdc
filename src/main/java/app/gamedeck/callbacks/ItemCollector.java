/*
 * Collects library candidates for CoverScanTask. Each callback turns one reported item into a
 * GameEntry and appends it to the shared found list, unless its key is already in the library
 * snapshot. Both callbacks return true once the owning task is cancelled and false otherwise.
 * Neither checks the found list, so a key reported twice is added twice.
 */
package app.gamedeck.callbacks;

import app.gamedeck.model.GameEntry;

import app.compat.ActionCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ItemCollector implements ActionCallback {
    public final CoverScanTask task;
    public final LinkedHashMap existing;
    public final ArrayList found;

    public ItemCollector(CoverScanTask task, LinkedHashMap existing, ArrayList found) {
        this.task = task;
        this.existing = existing;
        this.found = found;
    }

    @Override
    public void onComplete() {
    }

    public boolean onSourceFound(String title, String label, String key) {
        if (this.task.isCancelled()) {
            return true;
        }
        if (!this.existing.containsKey(key)) {
            this.found.add(new GameEntry(title, 3, key, label, null, true));
            return false;
        }
        return false;
    }

    @Override
    public boolean matches(String owner, String id, String label) {
        if (this.task.isCancelled()) {
            return true;
        }
        // For example, owner "pkg" and id "s1" give the key "pkg\ns1".
        String key = owner + "\n" + id;
        if (!this.existing.containsKey(key)) {
            this.found.add(new GameEntry("android", 2, key, label, null, true));
            return false;
        }
        return false;
    }
}
