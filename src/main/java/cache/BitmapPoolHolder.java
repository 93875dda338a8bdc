package cache;

/**
 * Holder kept by the deck views, CustomRecyclerView, AppsFragment and GameCollectionFragment.
 * Its owners only ever check it for null; the size is kept as given.
 */
public final class BitmapPoolHolder {
    public final int size;

    public BitmapPoolHolder(int size) {
        this.size = size;
    }
}
