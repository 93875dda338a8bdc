/*
 * Receives scan results; CoverScanTask calls onFound and onRemoved from its background thread, one
 * entry at a time.
 */
package app.gamedeck.callbacks;

import app.gamedeck.model.GameEntry;

import java.util.ArrayList;
import java.util.List;

public interface ScanResultListener {
    GameEntry getFirst();

    void clear();

    void onRemoved(GameEntry entry);

    void onFound(GameEntry entry);

    void onScanned(ArrayList entries, boolean complete);

    GameEntry getSelected();

    List getItems();
}
