package games;

import app.gamedeck.model.GameEntry;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders game entries the way the library queries do for each sort mode: 0 by name ignoring
 * case, 1 newest favourite first, 2 last played first, 3 last installed first. Entries without
 * the date come after those with one, in name order.
 */
public class EntryComparator implements Comparator<GameEntry> {
    public final int sortMode;

    public EntryComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public int compare(GameEntry a, GameEntry b) {
        int result = 0;
        if (sortMode == 1) {
            result = compareNewestFirst(a.favoriteDt, b.favoriteDt);
        } else if (sortMode == 2) {
            result = compareNewestFirst(a.lastPlayed, b.lastPlayed);
        } else if (sortMode == 3) {
            result = compareNewestFirst(a.createdAt, b.createdAt);
        }
        return result != 0 ? result : a.compareTo(b);
    }

    public static int compareNewestFirst(Date a, Date b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? 1 : -1);
        }
        return b.compareTo(a);
    }
}
