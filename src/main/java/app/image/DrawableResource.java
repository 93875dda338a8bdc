/*
 * Wraps a Drawable as a cached resource, with kind 0 for a plain drawable and any other kind for
 * an animated GIF drawable. get() hands out a separate copy when it can. getSize() estimates the
 * bytes held. initialize() readies the first bitmap for drawing. recycle() takes down the GIF
 * frame loader and its decoder and returns their bitmaps and arrays to the pools.
 */
package app.image;

import app.decode.GifFrameDecoder;

import app.resource.ImageReference;
import app.resource.Preparable;

import app.gif.AnimatedDrawable;
import app.gif.FrameLoader;
import app.gif.FrameTarget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import io.Arguments;

import com.bumptech.glide.l_2;

import app.cache.ArrayPool;
import app.cache.BitmapPool;

import app.data.ColorSink;

/** Wraps a drawable; kind 0 is a plain drawable, any other kind an animated GIF drawable. */
public final class DrawableResource implements ImageReference, Preparable {
    public final int kind;
    public final Drawable drawable;

    public DrawableResource(Drawable drawable, int kind) {
        this.kind = kind;
        // Rejects a null drawable before it is stored, so every later method can dereference it.
        Arguments.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    private final void noOp() {}

    @Override
    public void initialize() {
        // Only kind 1 casts straight to AnimatedDrawable; every other kind, kind 0 included,
        // checks the runtime type first and does nothing for drawables that are neither bitmap nor
        // animated.
        switch (this.kind) {
            case 1:
                ((FrameLoader) ((AnimatedDrawable) this.drawable).state.frameLoader).firstFrame.prepareToDraw();
                return;
            default:
                Drawable drawable = this.drawable;
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
                } else if (drawable instanceof AnimatedDrawable) {
                    ((FrameLoader) ((AnimatedDrawable) drawable).state.frameLoader).firstFrame.prepareToDraw();
                }
                return;
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0:
                return this.drawable.getClass();
            default:
                return AnimatedDrawable.class;
        }
    }

    @Override
    public final Object get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        // newDrawable gives a new instance sharing only the constant state, so callers do not
        // share bounds or alpha; without a constant state the one wrapped instance is shared.
        return constantState == null ? this.drawable : constantState.newDrawable();
    }

    @Override
    public final int getSize() {
        int intrinsicWidth;
        switch (this.kind) {
            case 0:
                Drawable drawable = this.drawable;
                intrinsicWidth = drawable.getIntrinsicWidth();
                // Counts four bytes per pixel, for example 100 by 50 gives 20000; an intrinsic
                // size of -1 in one dimension makes the product negative, and max clamps it to 1.
                return Math.max(1, drawable.getIntrinsicHeight() * intrinsicWidth * 4);
            default:
                FrameLoader loader = (FrameLoader) ((AnimatedDrawable) this.drawable).state.frameLoader;
                GifFrameDecoder decoder = loader.decoder;
                // Adds the encoded bytes still in rawData and the pixel byte array.
                intrinsicWidth = decoder.rawData.limit() + decoder.mainPixels.length;
                // mainScratch is an int array, so each entry counts as four bytes; for example
                // 10000 raw, 4000 pixel bytes, 4000 ints and a 16000-byte first frame give 46000.
                return intrinsicWidth + decoder.mainScratch.length * 4 + loader.firstFrameSize;
        }
    }

    @Override
    public final void recycle() {
        switch (this.kind) {
            case 0:
                // A plain drawable holds no pooled buffers, so there is nothing to release.
                break;
            default:
                AnimatedDrawable gifDrawable = (AnimatedDrawable) this.drawable;
                // Stops the animation before marking it recycled, so no further frame is drawn
                // from buffers that are about to go back to the pools.
                gifDrawable.stop();
                gifDrawable.recycled = true;
                FrameLoader loader = (FrameLoader) gifDrawable.state.frameLoader;
                l_2 requestManager = loader.requestManager;
                // Clears the callbacks first, so nothing is told of frames during teardown.
                loader.callbacks.clear();
                Bitmap bitmap = loader.firstFrame;
                if (bitmap != null) {
                    loader.bitmapPool.put(bitmap);
                    // Nulling after the put keeps a second recycle from putting the same bitmap in
                    // the pool twice.
                    loader.firstFrame = null;
                }
                loader.running = false;
                FrameTarget currentTarget = loader.current;
                // Each of current, next and pending is passed to requestManager.l once and then
                // nulled, so a repeated call skips it.
                if (currentTarget != null) {
                    requestManager.l(currentTarget);
                    loader.current = null;
                }
                FrameTarget nextTarget = loader.next;
                if (nextTarget != null) {
                    requestManager.l(nextTarget);
                    loader.next = null;
                }
                FrameTarget pendingTarget = loader.pending;
                if (pendingTarget != null) {
                    requestManager.l(pendingTarget);
                    loader.pending = null;
                }
                GifFrameDecoder decoder = loader.decoder;
                ColorSink provider = decoder.bitmapProvider;
                decoder.header = null;
                byte[] pixels = decoder.mainPixels;
                // Each decoder array goes back to the provider's array pool only when both the
                // array and the pool are non-null.
                if (pixels != null) {
                    ArrayPool arrayPool = (ArrayPool) provider.arrayPool;
                    if (arrayPool != null) {
                        arrayPool.put(pixels);
                    }
                }
                int[] scratch = decoder.mainScratch;
                if (scratch != null) {
                    ArrayPool arrayPool2 = (ArrayPool) provider.arrayPool;
                    if (arrayPool2 != null) {
                        arrayPool2.put(scratch);
                    }
                }
                bitmap = decoder.previousImage;
                if (bitmap != null) {
                    ((BitmapPool) provider.parsers).put(bitmap);
                }
                decoder.previousImage = null;
                decoder.rawData = null;
                decoder.frameData = null;
                byte[] block = decoder.block;
                if (block != null) {
                    ArrayPool arrayPool3 = (ArrayPool) provider.arrayPool;
                    if (arrayPool3 != null) {
                        arrayPool3.put(block);
                    }
                }
                // Set last, after every buffer has been released.
                loader.cleared = true;
                return;
        }
    }
}
