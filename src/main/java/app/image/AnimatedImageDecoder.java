/*
 * Decodes animated WebP data, and animated AVIF data on API 31 and above, for a loader that asks
 * handles() before it calls decode(). handles() gets the image type from the owner's header
 * parsers; the stream path also passes the owner's array pool. decode() turns the input into a
 * source with LayoutParamsHelper.toSource and hands it, with the target size and options, to
 * ColorSink.decode. The stream path first converts the stream with BufferUtils.fromStream, so both
 * paths end in the same call.
 */
package app.image;

import app.cache.ArrayPool;
import app.data.ColorSink;
import app.gamedeck.async.PlatformHelper;

import app.load.LoadOptions;
import app.load.DataDecoder;

import app.resource.ImageReference;

import app.layout.LayoutParamsHelper;

import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import io.BufferUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/** Decodes animated WebP/AVIF data; kind 0 reads a ByteBuffer, any other kind an InputStream. */
public final class AnimatedImageDecoder implements DataDecoder {
    public final int kind;

    public final ColorSink owner;

    public AnimatedImageDecoder(ColorSink colorSink, int kind) {
        this.kind = kind;
        this.owner = colorSink;
    }

    @Override
    public final ImageReference decode(Object obj, int width, int height, LoadOptions options) throws IOException {
        // The kind fixed at construction decides the cast, so an input of the other type fails
        // with a ClassCastException.
        switch (this.kind) {
            case 0:
                ByteBuffer input = (ByteBuffer) obj;
                return ColorSink.decode(LayoutParamsHelper.toSource(input), width, height, options);
            default:
                InputStream stream = (InputStream) obj;
                return ColorSink.decode(LayoutParamsHelper.toSource(BufferUtils.fromStream(stream)), width, height, options);
        }
    }

    @Override
    public final boolean handles(Object obj, LoadOptions options) throws IOException {
        // Must use the same kind as decode(), since both cast the same input.
        switch (this.kind) {
            case 0:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                ColorSink sink = this.owner;
                ImageHeaderParser$ImageType header =
                    PlatformHelper.getImageTypeFromBuffer((ArrayList) sink.parsers, byteBuffer);
                if (header == ImageHeaderParser$ImageType.ANIMATED_WEBP) {
                    return true;
                }
                // Animated AVIF counts as handled only when SDK_INT is 31 or higher; below that it
                // gets false, like every type that is not animated WebP.
                if (Build.VERSION.SDK_INT < 31 || header != ImageHeaderParser$ImageType.ANIMATED_AVIF) {
                    return false;
                } else {
                    return true;
                }

            default:
                InputStream stream = (InputStream) obj;
                ColorSink streamSink = this.owner;
                ImageHeaderParser$ImageType type =
                    PlatformHelper.getImageTypeFromStream((ArrayList) streamSink.parsers, stream, (ArrayPool) streamSink.arrayPool);
                // Same rule as the buffer branch, written as a single expression.
                return type == ImageHeaderParser$ImageType.ANIMATED_WEBP
                        || Build.VERSION.SDK_INT >= 31 && type == ImageHeaderParser$ImageType.ANIMATED_AVIF;
        }
    }
}
