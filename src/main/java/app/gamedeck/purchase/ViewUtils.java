package app.gamedeck.purchase;

import app.gamedeck.MainActivity;
import app.gamedeck.R;
import app.gamedeck.components.vfx.VisualEffectsImageView;

import app.gamedeck.callbacks.TaskRunnable;
import app.gamedeck.callbacks.ItemCollector;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/* out of the build: first-commit code that no job reaches
import com.bumptech.glide.GlideContext;
import com.bumptech.glide.Registry;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import compat.ContextHelper;
import compat.ErrorHelper;

import config.ConfigurationCompat;

import core.BytesTranscoder;
import core.License;
import core.ParserRegistry;
*/
import app.gamedeck.async.PlatformHelper;

import app.data.AppDatabaseHelper;
import app.data.FeaturePrefs;
/* out of the build: first-commit code that no job reaches
import data.MultiDelegate;
*/
import app.data.TypedWrapper;

import app.gamedeck.ui.DownloadQueue;
import app.gamedeck.ui.FeedRequest;

import app.effects.BlurEffect;
import app.effects.OverlayEffect;
import app.effects.PixelGridEffect;
import app.effects.VignetteEffect;

import app.gamedeck.provider.GameListProvider;

import layout.CoverSize;

import app.gamedeck.model.AppEntry;
import model.FolderEntry;
import app.gamedeck.model.GameEntry;

import shapes.BackgroundDrawable;
/* out of the build: first-commit code that no job reaches

import theme.ThemedContext;
*/

import app.theme.ThemeConfig;
import app.theme.ThemeRegistry;

/* out of the build: first-commit code that no job reaches
import tracing.TraceCompat;

import transcode.GifBytesTranscoder;

import transition.ViewAlphaCompat;

*/
import types.TypeCodes;
/* out of the build: first-commit code that no job reaches

import video.FrameSource;
*/

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
/* out of the build: first-commit code that no job reaches
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.ByteBuffer;
*/
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
/* out of the build: first-commit code that no job reaches
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
*/

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
/* out of the build: first-commit code that no job reaches
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
*/
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
/* out of the build: first-commit code that no job reaches
import android.os.Binder;
*/
import android.os.Build;
import android.os.Handler;
/* out of the build: first-commit code that no job reaches
import android.os.ParcelFileDescriptor;
*/
import android.os.Trace;
import android.provider.DocumentsContract;
import android.text.TextUtils;
/* out of the build: first-commit code that no job reaches
import android.util.Log;
import android.util.TypedValue;
*/
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
/* out of the build: first-commit code that no job reaches
import android.widget.EditText;
*/
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.documentfile.provider.DocumentFile;

import com.android.billingclient.api.Purchase;

public abstract class ViewUtils {
    public static void beginTrace(String sectionName) {
        Trace.beginSection(sectionName.length() > 127 ? sectionName.substring(0, 127) : sectionName);
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void enterFullScreen(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(4098);
        activity.getWindow().addFlags(512);
        activity.getWindow().addFlags(134217728);
        if (Build.VERSION.SDK_INT >= 28) {
            if (Build.VERSION.SDK_INT >= 30) {
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            }
        }
    }

    public static void setAccessoryEnabled(Context context, String id, boolean enabled) {
        SQLiteDatabase database = AppDatabaseHelper.getInstance(context).getWritableDatabase();
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("library_entry_id", id);
            values.put("enabled", enabled ? 1 : 0);

            database.insertWithOnConflict("accessory", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    public static boolean isOreoOrNewer() {
        return Build.VERSION.SDK_INT >= 26;
    }

/* out of the build: first-commit code that no job reaches
    public static boolean hasInputType(EditText editText) {
        return editText.getInputType() != 0;
    }

    public static boolean isTraceTagEnabled() {
        if (Build.VERSION.SDK_INT >= 29) {
            return TraceCompat.isEnabled();
        }
        try {
            // Older platforms only expose the check through the hidden Trace.isTagEnabled(long)
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", long.class);
            }
            return (boolean) isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e) {
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
            return false;
        }
    }

*/
    public static synchronized boolean canCustomize(Context context) {
        return checkAllowed(context);
    }

    public static boolean isFeatureUnlocked(Context context) {
        return checkAllowed(context);
    }

    /** Applies the saved full-screen mode before the content is set; the native status bar shows only when asked. */
    public static void setScreenMode(Activity activity, boolean showStatusBar) {
        if (FeaturePrefs.getInstance(activity).getBoolean2(activity, "gamedeck_item_freeware", "fullScreenMode", true)) {
            enterFullScreen(activity);
        }
        setNativeStatusBarVisible(activity, showStatusBar);
    }

    /** Applies the saved screen orientation (0 landscape, 1 reverse, 2 sensor, as in the settings screen). */
    public static void applyWindowStyle(Activity activity) {
        String orientation = FeaturePrefs.getInstance(activity).getString(activity, "gamedeck_item_freeware", "orientation", "default_landscape");
        PlatformHelper.setOrientation(activity, "reverse_landscape".equals(orientation) ? 1 : "sensor_landscape".equals(orientation) ? 2 : 0);
    }

    public static boolean isNotificationPermissionMissing(Context context) {
        return Build.VERSION.SDK_INT >= 33 && com.bumptech.glide.CompatUtils.checkPermission(context, "android.permission.POST_NOTIFICATIONS") != 0;
    }

    public static boolean checkAllowed(Context context) {
        return true;
/* out of the build: first-commit code that no job reaches
    }

    public static Drawable getThemedDrawable(Context context, int resId, Resources.Theme theme) {
        if (theme != null) {
            ThemedContext contextThemeWrapper = new ThemedContext(context);
            contextThemeWrapper.theme = theme;
            contextThemeWrapper.applyConfiguration(theme.getResources().getConfiguration());
            context = contextThemeWrapper;
        }
        return com.bumptech.glide.LauncherUtils.s(context, resId);
*/
    }

    public static double getRelativeLuminance(int color) {
        double red = Color.red(color) / 255.0d;
        double green = Color.green(color) / 255.0d;
        double blue = Color.blue(color) / 255.0d;
        double redLinear = red <= 0.03928d ? red / 12.92d : Math.pow((red + 0.055d) / 1.055d, 2.4d);
        double greenLinear = green <= 0.03928d ? green / 12.92d : Math.pow((green + 0.055d) / 1.055d, 2.4d);
        return (0.0722d * (blue <= 0.03928d ? blue / 12.92d : Math.pow((blue + 0.055d) / 1.055d, 2.4d))) + ((0.7152d * greenLinear) + (0.2126d * redLinear));
    }

/* out of the build: first-commit code that no job reaches
    public static Typeface getAdjustedTypeface(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT < 31 || ConfigurationCompat.getFontWeightAdjustment(configuration) == Integer.MAX_VALUE
                || ConfigurationCompat.getFontWeightAdjustment(configuration) == 0 || typeface == null) {
            return null;
        }
        int weight = PlatformCompat.getWeight(typeface);
        return PlatformCompat.createTypeface(typeface, clampInt(ConfigurationCompat.getFontWeightAdjustment(configuration) + weight, 1, 1000), typeface.isItalic());
    }

*/
    public static void flashPressed(final View view) {
        view.setPressed(true);
        new Handler().postDelayed(new TaskRunnable(9, view), 100L);
    }

    public static synchronized void removeLicenseKey(Context context, String productId) {
        try {
            TypedWrapper typedWrapper = TypedWrapper.getSecureInstance(context);
            String stringPref = typedWrapper.getStringPref("license_key", null);
            JSONObject jSONObject = stringPref != null ? new JSONObject(stringPref) : new JSONObject();
            jSONObject.remove(productId);
            typedWrapper.putStringPref("license_key", jSONObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyWallpaperEffects(Context context, FeaturePrefs featurePrefs, VisualEffectsImageView imageView) {
        imageView.frontEffects.clear();
        imageView.backEffects.clear();
        try {
            JSONObject config = featurePrefs.getJson(context, "gamedeck_item_custom_appearance", "wallpaper_effects", new JSONObject("{bottom_shadow: {    \"enable\": false  },scan_lines: {    \"enable\": false  },pixelated: {    \"enable\": false  },blur: {    \"enable\": false  },rect_vignette: {    \"enable\": false  },oval_vignette: {    \"enable\": false  },overlay: {    \"enable\": false  }}"));
            if (config.getJSONObject("pixelated").getBoolean("enable")) {
                imageView.addEffect(new PixelGridEffect(), false);
            }
            if (config.getJSONObject("blur").getBoolean("enable")) {
                imageView.addEffect(new BlurEffect(), false);
            }
            if (config.getJSONObject("overlay").getBoolean("enable")) {
                imageView.addEffect(new OverlayEffect(Color.argb(64, 0, 0, 0), 1), false);
            }
            if (config.getJSONObject("bottom_shadow").getBoolean("enable")) {
                imageView.addEffect(new OverlayEffect(0, (byte) 0), false);
            }
            if (config.getJSONObject("scan_lines").getBoolean("enable")) {
                imageView.addEffect(new OverlayEffect(Color.parseColor("#0e1c4d"), 3), false);
            }
            if (config.getJSONObject("rect_vignette").getBoolean("enable")) {
                imageView.addEffect(new OverlayEffect(2, (byte) 0), false);
            }
            if (config.getJSONObject("oval_vignette").getBoolean("enable")) {
                imageView.addEffect(new VignetteEffect(), false);
            }
            imageView.invalidate();
        } catch (JSONException e) {
        }
    }

    public static void openMainActivityTab(Activity baseActivity) {
        if (baseActivity == null) {
            return;
        }
        Intent intent = new Intent(baseActivity, MainActivity.class);
        intent.setFlags(268468224);
/* out of the build: first-commit code that no job reaches
        int tabIndex = MainActivity.tabIndex;
*/
        intent.putExtra("tab_position", 2);
        baseActivity.startActivity(intent);
    }

    public static void scanFolderForGames(Context context, ItemCollector itemCollector) {
        try {
            JSONObject platforms = GameListProvider.loadPlatforms(context);
            ArrayList savedEntries = com.bumptech.glide.LauncherUtils.getPlatformFolders(context);
            for (int i = 0; i < savedEntries.size(); i++) {
                try {
                    FolderEntry folderEntry = (FolderEntry) savedEntries.get(i);
                    String platformId = folderEntry.platformId;
                    Uri treeUri = Uri.parse(folderEntry.uriString);
                    FolderEntry entry = com.bumptech.glide.LauncherUtils.getPlatformFolder(context, platformId);
                    String filenameRegex = ((JSONObject) platforms.get(platformId)).getJSONObject("playerList").getJSONObject(entry.playerKey).getString("supportedFilenameRegex");
                    Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
                    DocumentFile folder = DocumentFile.fromTreeUri(context, documentUri);
                    if ("vnd.android.document/directory".equals(com.bumptech.glide.CompatUtils.queryStringColumn(context, documentUri, "mime_type"))) {
                        for (DocumentFile child : folder.listFiles()) {
                            String mimeType = com.bumptech.glide.CompatUtils.queryStringColumn(context, child.getUri(), "mime_type");
                            boolean isFile = !"vnd.android.document/directory".equals(mimeType) && !TextUtils.isEmpty(mimeType);
                            if (isFile && child.getName() != null && child.getName().toLowerCase().matches(filenameRegex)) {
                                try {
                                    String name = child.getName();
                                    int lastIndexOf = name.lastIndexOf(46);
                                    if (lastIndexOf > 0) {
                                        name = name.substring(0, lastIndexOf);
                                    }
                                    // Stop scanning once the collector reports it has enough
                                    if (itemCollector.onSourceFound(platformId, name, child.getUri().toString())) {
                                        return;
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                } catch (Exception e2) {
                }
            }
        } catch (Exception e3) {
        } catch (Throwable th) {
            throw th;
        }
    }

    public static void scanDocumentTree(Context context, Uri uri, String platformId) {
        try {
            FolderEntry entry = com.bumptech.glide.LauncherUtils.getPlatformFolder(context, platformId);
            String filenameRegex = ((JSONObject) GameListProvider.loadPlatforms(context).get(platformId)).getJSONObject("playerList").getJSONObject(entry.playerKey).getString("supportedFilenameRegex");
            Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri));
            DocumentFile folder = DocumentFile.fromTreeUri(context, documentUri);
            if (!"vnd.android.document/directory".equals(com.bumptech.glide.CompatUtils.queryStringColumn(context, documentUri, "mime_type"))) {
                return;
            }
            for (DocumentFile child : folder.listFiles()) {
                String mimeType = com.bumptech.glide.CompatUtils.queryStringColumn(context, child.getUri(), "mime_type");
                boolean isFile = !"vnd.android.document/directory".equals(mimeType) && !TextUtils.isEmpty(mimeType);
                Uri childUri = child.getUri();
                if (isFile && child.getName() != null && child.getName().toLowerCase().matches(filenameRegex)) {
                    try {
                        String name = child.getName();
                        int lastIndexOf = name.lastIndexOf(46);
                        if (lastIndexOf > 0) {
                            name = name.substring(0, lastIndexOf);
                        }
                        if (PlatformHelper.insertLibraryEntry(context, platformId, childUri.toString(), name, 3) != -1) {
                            if (GameListProvider.getIdForPath(context, childUri.toString()) != -1) {
                                GameEntry libraryEntry = new GameEntry(platformId, 3, null, null, null, name, childUri.toString(), true, false, null, null, null);
                                if (GameListProvider.isCoverDownloadAllowed(context) && FeaturePrefs.getInstance(context).getBoolean(context, "gamedeck_item_freeware", "game_art_downloader_auto_download_covers", true)) {
                                    DownloadQueue.getInstance(context).enqueue(new FeedRequest(1, GameListProvider.getRequestKey(context), libraryEntry, 0));
                                }
                                if ("logo".equals(FeaturePrefs.getInstance(context).getString(context, "gamedeck_lifetime_license", "game_title_type", "text"))) {
                                    DownloadQueue.getInstance(context).enqueue(new FeedRequest(3, GameListProvider.getRequestKey(context), libraryEntry, 0));
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e2) {
        }
    }

    public static void crossFadeDrawable(ImageView imageView, Drawable drawable, boolean scaleToFill, int durationMillis) {
        if (scaleToFill) {
            ScaleDrawable scaleDrawable = new ScaleDrawable(drawable, 119, 1.0f, 1.0f);
            scaleDrawable.setLevel(10000);
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{new ColorDrawable(-16777216), scaleDrawable});
            imageView.setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(durationMillis);
            return;
        }
        TransitionDrawable transitionDrawable2 = new TransitionDrawable(new Drawable[]{new ColorDrawable(-16777216), drawable});
        imageView.setImageDrawable(transitionDrawable2);
        transitionDrawable2.startTransition(durationMillis);
    }

    public static synchronized void saveLicenseKey(Context context, String productId, Purchase license) {
        try {
            TypedWrapper typedWrapper = TypedWrapper.getSecureInstance(context);
            String stringPref = typedWrapper.getStringPref("license_key", null);
            JSONObject jSONObject = stringPref != null ? new JSONObject(stringPref) : new JSONObject();
            jSONObject.put(productId, license.getPurchaseToken());
            typedWrapper.putStringPref("license_key", jSONObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Drawable cropTransparentBorders(Context context, Drawable drawable) {
        try {
            Bitmap bitmap = drawableToBitmap(drawable);
            int left = findBorderEdge(bitmap, true, true);
            int right = findBorderEdge(bitmap, true, false);
            int top = findBorderEdge(bitmap, false, true);
            return new BitmapDrawable(context.getResources(), Bitmap.createBitmap(bitmap, left, top, (right - left) + 1, (findBorderEdge(bitmap, false, false) - top) + 1));
        } catch (Exception e) {
            e.printStackTrace();
            return drawable;
        }
    }

    public static void applyWallpaper(Context context, View view, FeaturePrefs featurePrefs) {
        String wallpaperPath = featurePrefs.getString(context, "gamedeck_item_custom_appearance", "wallpaper_image", "default_wallpaper");
        boolean fit = featurePrefs.getBoolean(context, "gamedeck_item_custom_appearance", "wallpaper_fit", true);
        VisualEffectsImageView visualEffectsImageView = (VisualEffectsImageView) view.findViewById(R.id.wallpaper);
        applyWallpaperEffects(context, featurePrefs, visualEffectsImageView);
        if (fit) {
            visualEffectsImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            visualEffectsImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (!wallpaperPath.equals("default_wallpaper")) {
            int typeIndex = TypeCodes.toIndex(detectImageType(new File(wallpaperPath)));
            if (typeIndex != 0) {
                if (typeIndex == 1) {
                    Drawable drawable = null;
                    try {
                        drawable = Drawable.createFromPath(wallpaperPath);
                    } catch (Exception e) {
                    }
                    if (drawable != null) {
                        try {
                            Glide.with(context).load(drawable).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(visualEffectsImageView);
                        } catch (Exception e2) {
                        }
                    }
                }
            } else {
                Drawable drawable2 = null;
                try {
                    drawable2 = Drawable.createFromPath(wallpaperPath);
                } catch (Exception e3) {
                }
                if (drawable2 != null) {
                    crossFadeDrawable(visualEffectsImageView, drawable2, fit, 0);
                }
            }
        }
        visualEffectsImageView.setVisibility(0);
/* out of the build: first-commit code that no job reaches
    }

    public boolean match(byte[] bArr, int i, int i2) {
        return detectFormat(bArr, i, i2) == 0;
    }

    public abstract int detectFormat(byte[] bArr, int i, int i2);

    public abstract String decodeText(byte[] bArr, int i, int i2);

    public abstract int findMatch(String str, byte[] bArr, int i, int i2);

    public static Registry buildGlideRegistry(Glide glide, ArrayList arrayList) {
        BitmapPool bitmapPool = glide.g_2;
        ArrayPool arrayPool = glide.j;
        GlideContext glideContext = glide.i;
        Context context = glideContext.getApplicationContext();
        RequestListenerList requestOptionsFactoryRegistry = glideContext.h;
        Registry componentRegistry2 = new Registry();
        DefaultHeaderParser defaultHeaderParser = new DefaultHeaderParser();
        ParserRegistry parserRegistry = componentRegistry2.g_2;
        synchronized (parserRegistry) {
            parserRegistry.parsers.add(defaultHeaderParser);
        }
        if (Build.VERSION.SDK_INT >= 27) {
            ExifHeaderParser exifHeaderParser = new ExifHeaderParser();
            ParserRegistry exifParserRegistry = componentRegistry2.g_2;
            synchronized (exifParserRegistry) {
                exifParserRegistry.parsers.add(exifHeaderParser);
            }
        }
        Resources resources = context.getResources();
        ArrayList headerParsers = componentRegistry2.e();
        GifBufferDecoder gifDecoder = new GifBufferDecoder(context, headerParsers, bitmapPool, arrayPool);
        FrameDecoder frameDecoder = new FrameDecoder(bitmapPool, new FrameSource(7));
        BitmapSampler sampler = new BitmapSampler(componentRegistry2.e(), resources.getDisplayMetrics(), bitmapPool, arrayPool);
        ResourceDecoder byteBufferDecoder;
        ResourceDecoder streamDecoder;
        if (Build.VERSION.SDK_INT >= 28 && ((Map) requestOptionsFactoryRegistry.entries).containsKey(com.bumptech.glide.LauncherUtils.class)) {
            streamDecoder = new SourceDecoder(1);
            byteBufferDecoder = new SourceDecoder(0);
        } else {
            byteBufferDecoder = new SamplerDecoder(sampler, 0);
            streamDecoder = new CompositeDecoder(sampler, 2, arrayPool);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            componentRegistry2.d("Animation", InputStream.class, Drawable.class, new AnimatedDecoder(new MultiDelegate(21, headerParsers, arrayPool, false), 1));
            componentRegistry2.d("Animation", ByteBuffer.class, Drawable.class, new AnimatedDecoder(new MultiDelegate(21, headerParsers, arrayPool, false), 0));
        }
        UriDrawableDecoder uriDrawableDecoder = new UriDrawableDecoder(context);
        BitmapEncoder bitmapEncoder = new BitmapEncoder(arrayPool);
        BytesTranscoder bytesTranscoder = new BytesTranscoder(5, (byte) 0);
        GifBytesTranscoder gifTranscoder = new GifBytesTranscoder(1);
        ContentResolver contentResolver = context.getContentResolver();
        componentRegistry2.a(ByteBuffer.class, new LoaderFactory(5));
        componentRegistry2.a(InputStream.class, new TypedWrapper(16, arrayPool));
        componentRegistry2.d("Bitmap", ByteBuffer.class, Bitmap.class, byteBufferDecoder);
        componentRegistry2.d("Bitmap", InputStream.class, Bitmap.class, streamDecoder);
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            componentRegistry2.d("Bitmap", ParcelFileDescriptor.class, Bitmap.class, new SamplerDecoder(sampler, 1));
        }
        componentRegistry2.d("Bitmap", AssetFileDescriptor.class, Bitmap.class, new FrameDecoder(bitmapPool, new AssetFrameSource(6)));
        componentRegistry2.d("Bitmap", ParcelFileDescriptor.class, Bitmap.class, frameDecoder);
        componentRegistry2.c(Bitmap.class, Bitmap.class, LoaderFactory.UNIT);
        componentRegistry2.d("Bitmap", Bitmap.class, Bitmap.class, new UnitDecoder(0));
        componentRegistry2.b(Bitmap.class, bitmapEncoder);
        componentRegistry2.d("BitmapDrawable", ByteBuffer.class, BitmapDrawable.class, new CompositeDecoder(resources, byteBufferDecoder));
        componentRegistry2.d("BitmapDrawable", InputStream.class, BitmapDrawable.class, new CompositeDecoder(resources, streamDecoder));
        componentRegistry2.d("BitmapDrawable", ParcelFileDescriptor.class, BitmapDrawable.class, new CompositeDecoder(resources, frameDecoder));
        componentRegistry2.b(BitmapDrawable.class, new MultiDelegate(18, bitmapPool, bitmapEncoder, false));
        componentRegistry2.d("Animation", InputStream.class, GifImage.class, new GifStreamDecoder(headerParsers, gifDecoder, arrayPool));
        componentRegistry2.d("Animation", ByteBuffer.class, GifImage.class, gifDecoder);
        componentRegistry2.b(GifImage.class, new MultiFactory(8));
        componentRegistry2.c(FrameSequence.class, FrameSequence.class, LoaderFactory.UNIT);
        componentRegistry2.d("Bitmap", FrameSequence.class, Bitmap.class, new FrameBitmapDecoder(bitmapPool));
        componentRegistry2.d("legacy_append", Uri.class, Drawable.class, uriDrawableDecoder);
        componentRegistry2.d("legacy_append", Uri.class, Bitmap.class, new CompositeDecoder(uriDrawableDecoder, 1, bitmapPool));
        componentRegistry2.h(new RewinderFactory(0));
        componentRegistry2.c(File.class, ByteBuffer.class, new LoaderFactory(6));
        componentRegistry2.c(File.class, InputStream.class, new FileLoaderFactory(new LoaderFactory(9)));
        componentRegistry2.d("legacy_append", File.class, File.class, new UnitDecoder(2));
        componentRegistry2.c(File.class, ParcelFileDescriptor.class, new FileLoaderFactory(new LoaderFactory(8)));
        componentRegistry2.c(File.class, File.class, LoaderFactory.UNIT);
        componentRegistry2.h(new com.bumptech.glide.load.data.l_2(arrayPool));
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            componentRegistry2.h(new RewinderFactory(2));
        }
        ContextLoaderFactory resourceStreamLoader = new ContextLoaderFactory(context, 3);
        ContextLoaderFactory resourceFdLoader = new ContextLoaderFactory(context, 1);
        ContextLoaderFactory resourceDrawableLoader = new ContextLoaderFactory(context, 2);
        componentRegistry2.c(Integer.TYPE, InputStream.class, resourceStreamLoader);
        componentRegistry2.c(Integer.class, InputStream.class, resourceStreamLoader);
        componentRegistry2.c(Integer.TYPE, AssetFileDescriptor.class, resourceFdLoader);
        componentRegistry2.c(Integer.class, AssetFileDescriptor.class, resourceFdLoader);
        componentRegistry2.c(Integer.TYPE, Drawable.class, resourceDrawableLoader);
        componentRegistry2.c(Integer.class, Drawable.class, resourceDrawableLoader);
        componentRegistry2.c(Uri.class, InputStream.class, new ContextLoaderFactory(context, 6));
        componentRegistry2.c(Uri.class, AssetFileDescriptor.class, new ContextLoaderFactory(context, 5));
        ResourcesDelegate resourceUriLoader = new ResourcesDelegate(resources, 2);
        ResourcesDelegate resourceAssetLoader = new ResourcesDelegate(resources, 0);
        ResourcesDelegate resourceInputLoader = new ResourcesDelegate(resources, 1);
        componentRegistry2.c(Integer.class, Uri.class, resourceUriLoader);
        componentRegistry2.c(Integer.TYPE, Uri.class, resourceUriLoader);
        componentRegistry2.c(Integer.class, AssetFileDescriptor.class, resourceAssetLoader);
        componentRegistry2.c(Integer.TYPE, AssetFileDescriptor.class, resourceAssetLoader);
        componentRegistry2.c(Integer.class, InputStream.class, resourceInputLoader);
        componentRegistry2.c(Integer.TYPE, InputStream.class, resourceInputLoader);
        componentRegistry2.c(String.class, InputStream.class, new TypedWrapper(14));
        componentRegistry2.c(Uri.class, InputStream.class, new TypedWrapper(14));
        componentRegistry2.c(String.class, InputStream.class, new LoaderFactory(13));
        componentRegistry2.c(String.class, ParcelFileDescriptor.class, new LoaderFactory(12));
        componentRegistry2.c(String.class, AssetFileDescriptor.class, new LoaderFactory(11));
        componentRegistry2.c(Uri.class, InputStream.class, new AssetLoaderFactory(context.getAssets(), 1));
        componentRegistry2.c(Uri.class, AssetFileDescriptor.class, new AssetLoaderFactory(context.getAssets(), 0));
        componentRegistry2.c(Uri.class, InputStream.class, new ContextLoaderFactory(context, 7));
        componentRegistry2.c(Uri.class, InputStream.class, new ContextLoaderFactory(context, 8));
        if (Build.VERSION.SDK_INT >= 29) {
            componentRegistry2.c(Uri.class, InputStream.class, new MediaStoreLoaderFactory(context, InputStream.class));
            componentRegistry2.c(Uri.class, ParcelFileDescriptor.class, new MediaStoreLoaderFactory(context, ParcelFileDescriptor.class));
        }
        componentRegistry2.c(Uri.class, InputStream.class, new ContentLoaderFactory(contentResolver, 2));
        componentRegistry2.c(Uri.class, ParcelFileDescriptor.class, new ContentLoaderFactory(contentResolver, 1));
        componentRegistry2.c(Uri.class, AssetFileDescriptor.class, new ContentLoaderFactory(contentResolver, 0));
        componentRegistry2.c(Uri.class, InputStream.class, new LoaderFactory(14));
        componentRegistry2.c(URL.class, InputStream.class, new MultiFactory(6));
        componentRegistry2.c(Uri.class, File.class, new ContextLoaderFactory(context, 4));
        componentRegistry2.c(ImageUrl.class, InputStream.class, new TypedWrapper(19));
        componentRegistry2.c(byte[].class, ByteBuffer.class, new LoaderFactory(2));
        componentRegistry2.c(byte[].class, InputStream.class, new LoaderFactory(4));
        componentRegistry2.c(Uri.class, Uri.class, LoaderFactory.UNIT);
        componentRegistry2.c(Drawable.class, Drawable.class, LoaderFactory.UNIT);
        componentRegistry2.d("legacy_append", Drawable.class, Drawable.class, new UnitDecoder(1));
        componentRegistry2.i(Bitmap.class, BitmapDrawable.class, new ResourcesDelegate(resources, 3));
        componentRegistry2.i(Bitmap.class, byte[].class, bytesTranscoder);
        componentRegistry2.i(Drawable.class, byte[].class, new CompositeTranscoder(bitmapPool, bytesTranscoder, gifTranscoder, 15));
        componentRegistry2.i(GifImage.class, byte[].class, gifTranscoder);
        FrameDecoder bufferFrameDecoder = new FrameDecoder(bitmapPool, new BufferFrameSource(7));
        componentRegistry2.d("legacy_append", ByteBuffer.class, Bitmap.class, bufferFrameDecoder);
        componentRegistry2.d("legacy_append", ByteBuffer.class, BitmapDrawable.class, new CompositeDecoder(resources, bufferFrameDecoder));
        Iterator it = arrayList.iterator();
        if (it.hasNext()) {
            throw ErrorHelper.unsupported(it);
        }
        return componentRegistry2;
*/
    }

    /** Returns 1 for still images, 2 for GIF, 3 for video containers and 4 when the type is unknown or the file can't be read. */
    public static int detectImageType(File file) {
        try (InputStream stream = new FileInputStream(file)) {
            byte[] header = new byte[16];
            if (stream.read(header) < 12) {
                return 4;
            }
            byte first = header[0];
            // PNG or JPEG
            if (first == -119 && header[1] == 80 && header[2] == 78 && header[3] == 71 || first == -1 && header[1] == -40) {
                return 1;
            }
            // GIF87a / GIF89a
            if (first == 71 && header[1] == 73 && header[2] == 70 && header[3] == 56) {
                byte version = header[4];
                if ((version == 55 || version == 57) && header[5] == 97) {
                    return 2;
                }
            }
            // RIFF WEBP or BMP
            if (first == 82 && (header[1] == 73 && header[2] == 70 && header[3] == 70)
                    && (header[8] == 87 && header[9] == 69 && header[10] == 66 && header[11] == 80)
                    || first == 66 && header[1] == 77) {
                return 1;
            }
            String ascii = new String(header, 0, 16, StandardCharsets.US_ASCII);
            if (ascii.contains("ftyp")) {
                ascii.contains("qt");
                return 3;
            }
            // RIFF AVI
            if (first == 82 && header[1] == 73 && header[2] == 70 && header[3] == 70 && header[8] == 65 && header[9] == 86
                    && header[10] == 73 && header[11] == 32) {
                return 3;
            }
            // Matroska / WebM
            if (first == 26 && header[1] == 69 && header[2] == -33 && header[3] == -93) {
                return 3;
            }
            return 4;
        } catch (Exception e) {
            return 4;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1, drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static void setNativeStatusBarVisible(Activity baseActivity, boolean visible) {
        try {
            if (visible) {
                baseActivity.getWindow().clearFlags(1024);
            } else {
                baseActivity.getWindow().setFlags(1024, 1024);
            }
        } catch (Exception e) {
        }
    }

    public static Drawable applyBackground(Context context, Drawable drawable, boolean withBackground) {
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                Drawable background = new BackgroundDrawable();
                if (drawable instanceof AdaptiveIconDrawable) {
                    Drawable layers = new LayerDrawable(new Drawable[]{((AdaptiveIconDrawable) drawable).getBackground(), ((AdaptiveIconDrawable) drawable).getForeground()});
                    try {
                        drawable = cropTransparentBorders(context, layers);
                    } catch (Exception e) {
                        drawable = layers;
                        return drawable;
                    }
                    if (withBackground) {
                        return new LayerDrawable(new Drawable[]{background, drawable});
                    }
                    return new LayerDrawable(new Drawable[]{drawable});
                }
                return new LayerDrawable(new Drawable[]{background, cropTransparentBorders(context, drawable)});
            }
        } catch (Exception e2) {
        }
        return drawable;
    }

    public static ArrayList loadAccessories(Context context) {
        ArrayList accessories = new ArrayList();
        SQLiteDatabase readableDatabase = AppDatabaseHelper.getInstance(context).getReadableDatabase();
        try (Cursor cursor = readableDatabase.rawQuery("SELECT * FROM accessory a INNER JOIN library_entry l ON a.library_entry_id = l.id", null)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    try {
                        String id = cursor.getString(cursor.getColumnIndex("id"));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        boolean enabled = true;
                        if (cursor.getInt(cursor.getColumnIndex("enabled")) != 1) {
                            enabled = false;
                        }
                        int type = cursor.getInt(cursor.getColumnIndex("type"));
                        accessories.add(new AppEntry(cursor.getString(cursor.getColumnIndex("platform_id")), type, name, id, enabled));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return accessories;
    }

    public static float getCoverAspectRatio(Context context, FeaturePrefs featurePrefs) {
        float themeRatio = ThemeRegistry.findThemeConfig(ThemeRegistry.getSavedThemeName(context, featurePrefs)).coverAspectRatio;
        if (!canCustomize(context) && !featurePrefs.unlocked) {
            return themeRatio;
        }
        String aspectRatio = featurePrefs.getString(context, "gamedeck_item_custom_appearance", "game_cover_aspect_ratio", "game_cover_aspect_ratio_default");
        if (aspectRatio.equals("game_cover_aspect_ratio_1to1")) {
            return 1.0f;
        }
        if (aspectRatio.equals("game_cover_aspect_ratio_1to2")) {
            return 0.5f;
        }
        if (aspectRatio.equals("game_cover_aspect_ratio_16to9")) {
            return 1.7777778f;
        }
        return 0.6866485f;
    }

/* out of the build: first-commit code that no job reaches
    public static Drawable getDrawableCompat(Context context, Context context2, int i, Resources.Theme theme) {
        try {
            if (useThemeDrawables) {
                return getThemedDrawable(context2, i, theme);
            }
        } catch (NoClassDefFoundError e) {
            useThemeDrawables = false;
        } catch (IllegalStateException e2) {
            if (context.getPackageName().equals(context2.getPackageName())) {
                throw e2;
            }
            return context2.getDrawable(i);
        } catch (Resources.NotFoundException e3) {
        }

        Resources.Theme resolvedTheme = theme == null ? context2.getTheme() : theme;
        Resources resources = context2.getResources();
        ThreadLocal typedValueCache = ResourcesHelper.typedValueCache;
        return resources.getDrawable(i, resolvedTheme);
    }

*/
    public static boolean isCoverRounded(Context context, FeaturePrefs featurePrefs) {
        boolean rounded = ThemeRegistry.findThemeConfig(ThemeRegistry.getSavedThemeName(context, featurePrefs)).coverRounded;
        return (canCustomize(context) || featurePrefs.unlocked) ? featurePrefs.getBoolean(context, "gamedeck_item_custom_appearance", "game_cover_radius", true) : rounded;
/* out of the build: first-commit code that no job reaches
    }

    public static float parseControlPoint(String[] strArray, int i) {
        float parseFloat = Float.parseFloat(strArray[i]);
        if (parseFloat < 0.0f || parseFloat > 1.0f) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + parseFloat);
        }
        return parseFloat;
*/
    }

    /** Finds the first row or column with a mostly opaque pixel; falls back to the starting edge. */
    public static int findBorderEdge(Bitmap bitmap, boolean horizontal, boolean fromStart) {
        if (bitmap == null) {
            return 0;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int start = fromStart ? 0 : horizontal ? width - 1 : height - 1;
        int end = fromStart ? horizontal ? width : height : -1;
        int step = fromStart ? 1 : -1;
        for (int edge = start; edge != end; edge += step) {
            for (int offset = 0; offset < (horizontal ? height : width); offset++) {
                if (Color.alpha(horizontal ? bitmap.getPixel(edge, offset) : bitmap.getPixel(offset, edge)) > 128) {
                    return edge;
                }
            }
        }
        return start;
    }

    public static String getStringOrNull(Context context, int resId) {
        if (context == null) {
            return null;
        }
        return context.getResources().getString(resId);
    }

    public static CoverSize getCoverSize(Context context, FeaturePrefs featurePrefs) {
        ThemeConfig config = ThemeRegistry.findThemeConfig(ThemeRegistry.getSavedThemeName(context, featurePrefs));
        float dimension = context.getResources().getDimension(config.coverHeightRes);
        float coverAspectRatio = getCoverAspectRatio(context, featurePrefs);
        if (canCustomize(context) || featurePrefs.unlocked) {
            dimension = featurePrefs.getFloat(context, "gamedeck_item_custom_appearance", "game_cover_height", context.getResources().getDimension(R.dimen.game_cover_custom_height_default));
        }
        float width = coverAspectRatio * dimension;
        CoverSize size = new CoverSize();
        size.width = width;
        size.height = dimension;
        size.aspectRatio = coverAspectRatio;
        return size;
    }

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus == null) {
                currentFocus = new View(activity);
            }
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
/* out of the build: first-commit code that no job reaches

    public void setViewAlpha(View view, float f) {
        if (useViewAlphaMethod) {
            try {
                ViewAlphaCompat.setTransitionAlpha(view, f);
                return;
            } catch (NoSuchMethodError e) {
                useViewAlphaMethod = false;
            }
        }
        view.setAlpha(f);
    }

    public void setViewFlags(View view, int i) {
        if (!viewFlagsFieldFetched) {
            try {
                Field declaredField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField = declaredField;
                declaredField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
            }
            viewFlagsFieldFetched = true;
        }
        Field field = viewFlagsField;
        if (field != null) {
            try {
                int i2 = field.getInt(view);
                // Replace only the visibility bits
                viewFlagsField.setInt(view, (i2 & -13) | i);
            } catch (IllegalAccessException e2) {
            }
        }
    }

    public float getViewAlpha(View view) {
        if (useViewAlphaMethod) {
            try {
                return ViewAlphaCompat.getTransitionAlpha(view);
            } catch (NoSuchMethodError e) {
                useViewAlphaMethod = false;
            }
        }
        return view.getAlpha();
    }
*/
}
