package app.gamedeck.collection;

/**
 * The activity that hosts the collection screens. Callers cast it to MainActivity for
 * showFragment/reloadGames.
 */
public interface CollectionHost {
}
