/*
 * Copies the four maps a KeyManagerBuilder holds into new HashMaps. Later puts on the builder's
 * maps do not change this registry, but the keys and values themselves are shared, since the
 * copies are shallow.
 */
package app.crypto.keyset;

import app.gamedeck.callbacks.KeyManagerBuilder;

import java.util.HashMap;

public final class KeyManagerRegistry {
    public final HashMap keyCreatorMap;
    public final HashMap keyDeriverMap;
    public final HashMap keyManagerMap;
    public final HashMap primitiveMap;

    public KeyManagerRegistry(KeyManagerBuilder builder) {
        this.primitiveMap = new HashMap((HashMap) builder.primitiveMap);
        this.keyManagerMap = new HashMap((HashMap) builder.keyManagerMap);
        this.keyCreatorMap = new HashMap((HashMap) builder.keyCreatorMap);
        this.keyDeriverMap = new HashMap((HashMap) builder.keyDeriverMap);
    }
}
