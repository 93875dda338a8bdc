package app.gamedeck.collection;

import com.google.android.material.slider.LabelFormatter;

/* out of the build: first-commit code that no job reaches
import crypto.EngineFactory;
import format.FloatLabelFormatter;
import inject.ValueProvider;
import material.Styleables;
import app.gamedeck.purchase.PurchaseCallback;
import app.gamedeck.purchase.ViewUtils;
import reflect.ObjectConstructor;
import scheduling.ConfigValue;
import scheduling.SchedulerConfig;
import scheduling.SchedulerFlag;
import shape.CornerSize;
import shape.ShapeModel;
import slider.LabelFormatter;
import transport.Priority;
import video.MediaInitializer;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
*/
import java.util.Locale;
/* out of the build: first-commit code that no job reaches
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
*/

/**
 * Slider label formatter in whole millimetres; getDefault gives one shared instance with mode 0.
 */
public class MillimetreLabelFormatter implements LabelFormatter {
    public static MillimetreLabelFormatter defaultInstance;
    public final int mode;

    public MillimetreLabelFormatter(int mode) {
        this.mode = mode;
/* out of the build: first-commit code that no job reaches
    }

*/
    /**
     * The view argument is unused, and this constructor always sets mode 5.
     */
/* out of the build: first-commit code that no job reaches
    public MillimetreLabelFormatter(View view) {
        this.mode = 5;
    }

*/
    /**
     * resId must be nonzero. Index 0 is read as left, 1 as right, 2 as top and 3 as bottom. The
     * returned style has mode 12 and does not keep the insets or the other values read.
     */
/* out of the build: first-commit code that no job reaches
    public static MillimetreLabelFormatter create(Context context, int resId) {
        ViewUtils.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", resId != 0);
        TypedArray attrs = context.obtainStyledAttributes(resId, Styleables.calendarItem);
        int left = attrs.getDimensionPixelOffset(0, 0);
        int top = attrs.getDimensionPixelOffset(2, 0);
        int right = attrs.getDimensionPixelOffset(1, 0);
        int bottom = attrs.getDimensionPixelOffset(3, 0);
        Rect insets = new Rect(left, top, right, bottom);
        com.bumptech.glide.LauncherUtils.p(context, attrs, 4);
        com.bumptech.glide.LauncherUtils.p(context, attrs, 9);
        com.bumptech.glide.LauncherUtils.p(context, attrs, 7);
        attrs.getDimensionPixelSize(8, 0);
        int shapeRes = attrs.getResourceId(5, 0);
        int shapeOverlayRes = attrs.getResourceId(6, 0);
        ShapeModel.builder(context, shapeRes, shapeOverlayRes, new CornerSize(0)).build();
        // Every attribute read happens before this point; the TypedArray must not be used after
        // recycle.
        attrs.recycle();
        MillimetreLabelFormatter style = new MillimetreLabelFormatter(12);
        // The checks run on the Rect copies, which stay valid after recycle.
        ViewUtils.checkNonNegative(insets.left);
        ViewUtils.checkNonNegative(insets.top);
        ViewUtils.checkNonNegative(insets.right);
        ViewUtils.checkNonNegative(insets.bottom);
        return style;
*/
    }

    /**
     * Lazily creates one shared instance with mode 0.
     */
    public static MillimetreLabelFormatter getDefault() {
        if (defaultInstance == null) {
            synchronized (MillimetreLabelFormatter.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MillimetreLabelFormatter(0);
                }
            }
        }
        return defaultInstance;
    }

    @Override
/* out of the build: first-commit code that no job reaches
    public Object getInstance(String transformation, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Mode 17 gives a Cipher. Every other mode, including the default instance's 0, gives a
        // MessageDigest. A null provider means the lookup is not tied to a provider.
        switch (mode) {
            case 17:
                if (provider == null) {
                    return Cipher.getInstance(transformation);
                }
                return Cipher.getInstance(transformation, provider);
            default:
                if (provider == null) {
                    return MessageDigest.getInstance(transformation);
                }
                return MessageDigest.getInstance(transformation, provider);
        }
    }

    @Override
*/
    public String getFormattedValue(float value) {
        // Rounds to a whole number using the US locale; for example, 12.6 becomes "13mm".
        return String.format(Locale.US, "%.0fmm", value);
    }
/* out of the build: first-commit code that no job reaches

    public boolean accepts(CharSequence category) {
        return false;
    }

    @Override
    public void initializeRetriever(MediaMetadataRetriever retriever, Object source) {
        // source must be an AssetFileDescriptor. Offset and length limit reading to its slice of
        // the file.
        AssetFileDescriptor afd = (AssetFileDescriptor) source;
        retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    }

    @Override
    public Object get() {
        // Builds one config per priority. DEFAULT starts at 30000, HIGHEST at 1000 and VERY_LOW at
        // 86400000, and all three have 86400000 as their second value. Only VERY_LOW carries the
        // DEVICE_IDLE flag.
        FloatLabelFormatter clock = new FloatLabelFormatter(16);
        HashMap configs = new HashMap<>();
        Set none = Collections.EMPTY_SET;
        if (none == null) {
            throw new NullPointerException("Null flags");
        }
        ConfigValue defaultConfig = new ConfigValue(30000L, 86400000L, none);
        configs.put(Priority.DEFAULT, defaultConfig);
        if (none == null) {
            throw new NullPointerException("Null flags");
        }
        ConfigValue highPriorityConfig = new ConfigValue(1000L, 86400000L, none);
        configs.put(Priority.HIGHEST, highPriorityConfig);
        if (none == null) {
            throw new NullPointerException("Null flags");
        }
        SchedulerFlag[] idleFlags = {SchedulerFlag.DEVICE_IDLE};
        // The flags set is unmodifiable, so it cannot be changed through this reference.
        Set flags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
        if (flags == null) {
            throw new NullPointerException("Null flags");
        }
        ConfigValue lowPriorityConfig = new ConfigValue(86400000L, 86400000L, flags);
        configs.put(Priority.VERY_LOW, lowPriorityConfig);

        // Exactly three priorities are put, so this throws whenever Priority has more than three
        // values.
        if (configs.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap<>();
        return new SchedulerConfig(clock, configs);
    }

    @Override
    public Object construct() {
        // Returns a new empty list on every call.
        return new ArrayList<>();
    }

    @Override
    public void initializeExtractor(MediaExtractor extractor, Object source) throws IOException {
        AssetFileDescriptor afd = (AssetFileDescriptor) source;
        // Same slice-based source as initializeRetriever; source must be an AssetFileDescriptor.
        extractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    }

    @Override
    public void onComplete() {
    }
*/
}
