/*
 * Immutable value grouping a key's status, numeric id, type and prefix, all set once by the
 * constructor. Equality, hashing and printing each cover the same four fields, so records built
 * from equal values are interchangeable as map keys or set entries.
 */
package app.keys;

import java.util.Objects;

import status.KeyStatus;

public final class KeyRecord {
    public final KeyStatus status;
    public final int keyId;
    public final String keyType;
    public final String keyPrefix;

    public KeyRecord(final KeyStatus status, final int keyId, final String keyType, final String keyPrefix) {
        this.status = status;
        this.keyId = keyId;
        this.keyType = keyType;
        this.keyPrefix = keyPrefix;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof KeyRecord)) return false;
        final KeyRecord that = (KeyRecord) o;
        // Status is compared by reference and the two strings by content.
        return this.status == that.status && this.keyId == that.keyId
                && this.keyType.equals(that.keyType) && this.keyPrefix.equals(that.keyPrefix);
    }

    @Override
    public final int hashCode() { return Objects.hash(status, keyId, keyType, keyPrefix); }

    @Override
    public final String toString() {
        return "(status=" + status + ", keyId=" + keyId + ", keyType='" + keyType + "', keyPrefix='" + keyPrefix + "')";
    }
}
