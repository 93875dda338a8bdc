/*
 * Turns each entry of a keyset into a KeyRecord holding its status, id, shortened type URL and
 * prefix-type name, then checks the primary entry's id against those records. A missing primary id
 * raises GeneralSecurityException in the lookup, and buildKeysetInfo rethrows it as
 * IllegalStateException. A status outside the three known ordinals also ends in
 * IllegalStateException.
 */
package app.crypto.keyset;

import keydata.KeyStatus;
import keydata.KeysetEntry;
import app.keys.KeyRecord;
import app.keys.KeyStatusDefaults;
import pool.IntArrayPool;
import app.gamedeck.purchase.KeysetData;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public abstract class KeysetInfoBuilder {
    public static final IntArrayPool sharedPool = new IntArrayPool(17);

    /**
     * Collects a record for every entry of {@code keysetData} and checks that the primary
     * key id, if there is a primary entry, belongs to one of those records.
     */
    public static void buildKeysetInfo(KeysetData keysetData) {
        List<KeyRecord> entries = new ArrayList<>();
        KeyStatusDefaults defaults = KeyStatusDefaults.DEFAULT;
        // The keys map groups entries into lists, and every list is flattened into one records
        // list in the map's iteration order.
        for (List<KeysetEntry> l : ((ConcurrentMap<Object, List<KeysetEntry>>) keysetData.keys).values()) {
            for (KeysetEntry e : l) {
                KeyStatus keyStatus = keyToKeyStatus(e);
                int keyId = e.keyId;
                String typeUrl = e.typeUrl;
                // Only the shared prefix is removed, so
                // "type.googleapis.com/google.crypto.tink.AesGcmKey" becomes "tink.AesGcmKey";
                // URLs without it are kept whole.
                if (typeUrl.startsWith("type.googleapis.com/google.crypto.")) {
                    typeUrl = typeUrl.substring("type.googleapis.com/google.crypto.".length());
                }
                String outputPrefixType = e.prefixType.name();
                entries.add(new KeyRecord(keyStatus, keyId, typeUrl, outputPrefixType));
            }
        }
        KeysetEntry primaryKey = (KeysetEntry) keysetData.primaryEntry;
        // With no primary entry the check below is skipped, so an empty keyset passes.
        Integer primaryKeyId = primaryKey != null ? primaryKey.keyId : null;
        try {
            if (primaryKeyId != null) {
                verifyKeyIdPresent(primaryKeyId.intValue(), entries);
            }
            Collections.unmodifiableList(entries);
        } catch (GeneralSecurityException e2) {
            throw new IllegalStateException(e2);
        }
    }

    /**
     * Verifies whether {@code keyId} is present in {@code keys}.
     *
     * @throws GeneralSecurityException when {@code keyId} is not present in {@code keys}.
     */
    private static void verifyKeyIdPresent(int keyId, List<KeyRecord> keys) throws GeneralSecurityException {
        // A linear scan where the first record with a matching id ends the check, so duplicate ids
        // are accepted.
        for (KeyRecord key : keys) {
            if (key.keyId == keyId) {
                return;
            }
        }
        throw new GeneralSecurityException("primary key ID is not present in entries");
    }

    private static KeyStatus keyToKeyStatus(KeysetEntry entry) {
        // Maps by ordinal, not by constant name: 1 gives ENABLED, 2 DISABLED and 3 DESTROYED,
        // while 0 or anything above 3 throws.
        switch (entry.status.ordinal()) {
            case 1:
                return KeyStatus.ENABLED;
            case 2:
                return KeyStatus.DISABLED;
            case 3:
                return KeyStatus.DESTROYED;
            default:
                throw new IllegalStateException("Unknown key status");
        }
    }
}
