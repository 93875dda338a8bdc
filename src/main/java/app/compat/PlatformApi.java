/*
 * Static pass-throughs to platform APIs for image decoding, display cutouts, accessibility nodes,
 * precomputed text parameters and window layout. Each method performs one call, cast or field
 * access on its argument, so direct references to these framework classes stay inside this one
 * class. The decoder setters work together with decodeBitmap: they take effect when called on the
 * decoder handed to its header-decoded listener.
 */
package app.compat;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.util.Size;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;

/* out of the build: first-commit code that no job reaches
import image.transform.HeaderDecodedListener;
import image.transform.PartialImageListener;
*/

import java.io.IOException;

public abstract class PlatformApi {

    /**
     * Tells the decoder to favour a smaller memory footprint over quality, for example by using a
     * lower-precision pixel format.
     */
    public static void setLowRamMemoryPolicy(ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }

    /**
     * Hardware bitmaps live in graphics memory and are immutable, so software cannot read or
     * change their pixels directly.
     */
    public static void setHardwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    /**
     * Forces a software-backed bitmap, whose pixels can be read and modified.
     */
    public static void setSoftwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static Size getSize(ImageDecoder.ImageInfo imageInfo) {
        return imageInfo.getSize();
    }

    public static DisplayCutout getDisplayCutout(WindowInsets windowInsets) {
        return windowInsets.getDisplayCutout();
    }

    public static int getDisplayCutoutHash(DisplayCutout displayCutout) {
        return displayCutout.hashCode();
    }

    /**
     * WindowInsets is immutable, so this returns a new insets object without the cutout and leaves
     * the argument unchanged.
     */
    public static WindowInsets consumeDisplayCutout(WindowInsets windowInsets) {
        return windowInsets.consumeDisplayCutout();
    }

    public static AccessibilityNodeInfo.AccessibilityAction getShowTooltipAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP;
    }

    public static AccessibilityNodeInfo.AccessibilityAction getHideTooltipAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP;
    }

    public static CharSequence getTooltipText(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getTooltipText();
    }

    public static void setHeading(AccessibilityNodeInfo accessibilityNodeInfo, boolean isHeading) {
        accessibilityNodeInfo.setHeading(isHeading);
    }

    /**
     * Lets a screen reader focus and announce the node as one unit even when it is not otherwise
     * focusable.
     */
    public static void setScreenReaderFocusable(AccessibilityNodeInfo accessibilityNodeInfo, boolean screenReaderFocusable) {
        accessibilityNodeInfo.setScreenReaderFocusable(screenReaderFocusable);
    }

    public static void setTargetColorSpace(ImageDecoder imageDecoder, ColorSpace colorSpace) {
        imageDecoder.setTargetColorSpace(colorSpace);
    }

    /**
     * The decoder scales the output to this width and height during decoding, so no full-size
     * bitmap is built first.
     */
    public static void setTargetSize(ImageDecoder imageDecoder, int width, int height) {
        imageDecoder.setTargetSize(width, height);
    }

    /**
     * The listener is told when decoding meets incomplete or corrupt data; returning true accepts
     * the partial image, otherwise decodeBitmap throws.
     */
    public static void setOnPartialImageListener(ImageDecoder imageDecoder, ImageDecoder.OnPartialImageListener onPartialImageListener) {
        imageDecoder.setOnPartialImageListener(onPartialImageListener);
    }

    public static ColorSpace getColorSpace(ImageDecoder.ImageInfo imageInfo) {
        return imageInfo.getColorSpace();
    }

    /**
     * An unchecked cast that throws ClassCastException when the object is not an
     * ImageDecoder.Source.
     */
    public static ImageDecoder.Source asImageSource(Object imageSource) {
        return (ImageDecoder.Source) imageSource;
    }

    /**
     * Blocks until decoding finishes; the listener runs after the header is read and before the
     * pixels are decoded, and that is the point where the setters above take effect.
     */
    public static Bitmap decodeBitmap(ImageDecoder.Source source, ImageDecoder.OnHeaderDecodedListener headerDecodedListener) throws IOException {
        return ImageDecoder.decodeBitmap(source, headerDecodedListener);
    }

    public static void setPaneTitle(AccessibilityNodeInfo accessibilityNodeInfo, CharSequence paneTitle) {
        accessibilityNodeInfo.setPaneTitle(paneTitle);
    }

    /**
     * Like the other builder setters here, this returns the same builder, so calls can be chained
     * before build.
     */
    public static PrecomputedText.Params.Builder setBreakStrategy(PrecomputedText.Params.Builder builder, int breakStrategy) {
        return builder.setBreakStrategy(breakStrategy);
    }

    public static PrecomputedText.Params.Builder setHyphenationFrequency(PrecomputedText.Params.Builder builder, int hyphenationFrequency) {
        return builder.setHyphenationFrequency(hyphenationFrequency);
    }

    public static PrecomputedText.Params.Builder setTextDirection(PrecomputedText.Params.Builder builder, TextDirectionHeuristic textDirection) {
        return builder.setTextDirection(textDirection);
    }

    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static int getBreakStrategy(PrecomputedText.Params params) {
        return params.getBreakStrategy();
    }

    public static int getHyphenationFrequency(PrecomputedText.Params params) {
        return params.getHyphenationFrequency();
    }

    public static TextDirectionHeuristic getTextDirection(PrecomputedText.Params params) {
        return params.getTextDirection();
    }

    public static TextPaint getTextPaint(PrecomputedText.Params params) {
        return params.getTextPaint();
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static void checkImageSource(Object item) {
        ImageDecoder.Source source = (ImageDecoder.Source) item;
    }

    /**
     * NEVER keeps the window out of the cutout area in every orientation.
     */
    public static void setLayoutInDisplayCutoutNever(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
    }
}
