/*
 * Wraps a non-null value as a cache key. Equality and hash code follow the wrapped value, and the
 * digest receives the bytes of its toString text in CacheKey.CHARSET. Null is rejected when the
 * key is built, so the methods below never deal with a null value.
 */
package app.signature;

import app.cache.CacheKey;

import app.util.ArgumentChecks;

import java.security.MessageDigest;

public final class ObjectKey implements CacheKey {
    public final Object value;

    public ObjectKey(Object obj) {
        ArgumentChecks.requireNonNull(obj, "Argument must not be null");
        this.value = obj;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // The digest depends on toString alone, so two values with the same text give the same
        // digest bytes.
        messageDigest.update(this.value.toString().getBytes(CacheKey.CHARSET));
    }

    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.value.equals(((ObjectKey) obj).value);
        }
        return false;
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public String toString() {
        return "ObjectKey{object=" + this.value + '}';
    }
}
