/*
 * Supplies an image Transformation that changes nothing. The class has no fields, so the single
 * IDENTITY instance can be shared by every caller.
 */
package image.transform;

import load.Transformation;

import resource.ImageReference;

import android.content.Context;

import java.security.MessageDigest;

// Returns the resource unchanged and adds nothing to the cache key.
public final class IdentityTransformation implements Transformation {

    public static final IdentityTransformation IDENTITY = new IdentityTransformation();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public ImageReference transform(
            Context context, ImageReference resource, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored. The caller gets back the same reference it passed
        // in.
        return resource;
    }
}
