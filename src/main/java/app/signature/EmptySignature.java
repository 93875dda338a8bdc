/*
 * A cache key that feeds no bytes into the digest, so it adds nothing to any key it is combined
 * with; INSTANCE is shared.
 */
package app.signature;

import app.cache.CacheKey;

import java.security.MessageDigest;

public final class EmptySignature implements CacheKey {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public void updateDigest(MessageDigest messageDigest) {
    }

    public String toString() {
        return "EmptySignature";
    }
}
