package app.data;

/* out of the build: first-commit code that no job reaches
import app.accessibility.AccessibilityNodeData;
import app.accessibility.LegacyNodeProvider;
import app.accessibility.ModernNodeProvider;
import app.accessibility.ViewTransformer;

import app.behavior.DismissListener;

import app.common.Component;

import app.compat.StringCallback;

import app.content.ContentInfoApi;

import app.factory.ObjectFactory;

import app.gamedeck.list.GameListProvider;
import app.gamedeck.purchase.KeysetData;
import app.gamedeck.ui.FeedHost;
import app.gamedeck.ui.FeedRequest;

import app.input.InputContentInfoWrapper;

import app.keys.KeyConfig;

import app.loader.core.DataEncoder;
import app.loader.core.LoadOptions;
import app.loader.engine.DecodeTask;
import app.loader.engine.DiskCacheSupplier;
import app.loader.engine.EngineHolder;
import app.loader.engine.LoadTask;
import app.loader.executor.TaskExecutor;
import app.loader.header.ByteReader;
import app.loader.header.EndOfStreamException;
import app.loader.model.LoaderRegistry;
import app.loader.model.LoaderSpec;
import app.loader.model.ResourceLoader;
import app.loader.model.ResourceLoaderFactory;
import app.loader.model.SizedCache;
import app.loader.model.SpecResourceLoader;
import app.loader.pool.ArrayPool;
import app.loader.remote.RemoteResourceLoader;

import app.overlay.OverlayHost;

import app.security.prefs.SecurePreferences;
import app.security.prefs.SecurePreferencesEditor;

import app.session.SessionStore;

import app.support.ExecutorBundle;

import app.util.EnumOrdinals;

import app.view.ContentInfoBuilder;
import app.view.ContentInfoData;
import app.view.ContentInfoSource;
import app.view.InsetsListener;
import app.view.ViewPropertyStore;
import app.view.WindowInsetsData;

import android.content.ClipData;
import android.content.ClipDescription;
*/
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

/* out of the build: first-commit code that no job reaches
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
*/
import java.util.HashMap;
import java.util.Map;
/* out of the build: first-commit code that no job reaches
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
*/

/**
 * A holder whose delegate the kind decides: kind 0 is the encrypted preference store, kind 29 a
 * ViewGroup's overlay; the other kinds hold what their caller puts in.
 */
public class TypedWrapper {

    public final int kind;

    public Object delegate;

    public static TypedWrapper sharedInstance;
/* out of the build: first-commit code that no job reaches

    public TypedWrapper (int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 19 wraps a fresh kind 15 wrapper rather than holding the cache directly.
            case 19: delegate = new TypedWrapper(15); break;
            case 15: delegate = new SizedCache(500L); break;
            case 20: {
                // The provider type depends on the running API level; the 26 boundary picks
                // between the two.
                if (Build.VERSION.SDK_INT >= 26) {
                    delegate = new ModernNodeProvider(this);
                } else {
                    delegate = new LegacyNodeProvider(this);
                }
                break;
            }
            default:
                delegate = new LoaderSpec(7);
        }
    }
*/

    public TypedWrapper(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Leaves delegate null.
     */
    public TypedWrapper(int kind, boolean unused) {
        this.kind = kind;
/* out of the build: first-commit code that no job reaches
    }

    public boolean onActivityResult(int i, int i2, Bundle bundle) { return false; }

    public AccessibilityNodeData obtainControllerById(int id) {
        return null;
    }

    public AccessibilityNodeData obtainController(int i) {
        return null;
    }

*/
    /**
     * The setters need the ContentInfo.Builder from the ClipData constructor (kind 17).
     */
/* out of the build: first-commit code that no job reaches
    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoApi.setLinkUri((ContentInfo.Builder) this.delegate, uri);
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoApi.setFlags((ContentInfo.Builder) this.delegate, flags);
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoApi.setExtras((ContentInfo.Builder) this.delegate, bundle);
    }

*/
    /**
     * The getters need a built ContentInfo (kind 18).
     */
/* out of the build: first-commit code that no job reaches
    @Override
    public int getSource() {
        return ContentInfoApi.getSource((ContentInfo) this.delegate);
    }

    public TypedWrapper (ClipData clip, int source) {
        this.kind = 17;
        this.delegate = ContentInfoApi.createBuilder(clip, source);
    }

    @Override
    public ClipData getClip() {
        return ContentInfoApi.getClip((ContentInfo) this.delegate);
    }

    @Override
    public int getFlags() {
        return ContentInfoApi.getFlags((ContentInfo) this.delegate);
    }

*/
    /**
     * A single read may return fewer bytes than asked, so this loops until limit bytes or end of
     * stream. A short count means the stream ended partway. It throws only when the stream ended
     * before any byte; limit 0 returns 0 without reading.
     */
/* out of the build: first-commit code that no job reaches
    @Override
    public int readFully(byte[] it, int limit) throws IOException {
        int result = 0;
        int temp = 0;
        while (result < limit && (temp = ((InputStream) this.delegate).read(it, result, limit - result)) != -1) {
            result += temp;
        }
        if (result == 0 && temp == -1) {
            throw new EndOfStreamException();
        }
        return result;
    }

*/
    /**
     * Two bytes, big-endian: 0x12 then 0x34 gives 0x1234 = 4660. Java evaluates the left readByte
     * first. End of stream throws rather than yielding -1.
     */
/* out of the build: first-commit code that no job reaches
    @Override
    public int readInt() throws IOException {
        return readByte() << 8 | readByte();
    }

*/
    /**
     * Returns the bytes actually skipped: skip(10) with 4 bytes left returns 4.
     */
/* out of the build: first-commit code that no job reaches
    @Override
    public long skip(long count) throws IOException {
        InputStream inputStream = (InputStream) this.delegate;
        if (count < 0) {
            return 0L;
        }
        long current = count;
        while (current > 0) {
            long next = inputStream.skip(current);
            // InputStream.skip may return 0 before the end, so one read() tells a stalled skip
            // from end of stream.
            if (next <= 0) {
                if (inputStream.read() == -1) {
                    break;
                }
                next = 1;
            }
            current -= next;
        }
        return count - current;
    }
    
*/
    /**
     * Every kind except 14 needs a TypedWrapper as delegate.
     */
/* out of the build: first-commit code that no job reaches
    @Override
    public ResourceLoader createAnimator(LoaderRegistry registry) {
        switch (this.kind) {
            case 14:
                return new SpecResourceLoader(1, (LoaderSpec) this.delegate);
            default:
                return new RemoteResourceLoader((TypedWrapper) this.delegate);
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 18:
                return "ContentInfoCompat{" + ((ContentInfo) delegate) + "}";
            default:
                return super.toString();
        }
*/
    }

    /**
     * One shared encrypted store for the whole process, created on first use.
     */
    public static synchronized TypedWrapper getSecureInstance (Context context) {
        if (sharedInstance == null) {
            synchronized (TypedWrapper.class) {
                if (sharedInstance == null) {
                    sharedInstance = new TypedWrapper(context, "secure_shared_prefs");
                }
            }
        }
        return sharedInstance;
    }

    /**
     * Kind 0. Any failure is only printed and leaves delegate null, so the pref methods then fail
     * on first use.
     */
    public TypedWrapper (Context context, String fileName) {
        this.kind = 0;
        try {
            MasterKey.Builder keyConfig = new MasterKey.Builder(context, "_androidx_security_master_key_");
            // The scheme can only be set while no KeyGenParameterSpec is present.
            keyConfig.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            delegate = EncryptedSharedPreferences.create(context, fileName, keyConfig.build(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            e.printStackTrace();
/* out of the build: first-commit code that no job reaches
        }
    }

*/
    /**
     * Returns 0..255 as a short; end of stream throws.
     */
/* out of the build: first-commit code that no job reaches
    @Override
    public short readByte() throws IOException {
        int read = ((InputStream) this.delegate).read();
        if (read == -1) {
            throw new EndOfStreamException();
        }
        return (short) read;
    }

*/
    /**
     * Request ordinals 0, 1 and 2 store to primary, secondary and tertiary; any other stores
     * nothing. The latch is counted down either way, but an exception from a store skips it.
     */
/* out of the build: first-commit code that no job reaches
    @Override
    public void accept(String key) {
        KeysetData keysetData = (KeysetData) this.delegate;
        FeedHost feedHost = (FeedHost) keysetData.host;
        FeedRequest feedRequest = (FeedRequest) keysetData.request;
        int ordinal = EnumOrdinals.ordinal(feedRequest.kind) ;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    GameListProvider.storeTertiary((Context) feedHost.context, feedRequest.entry.key, key);
                }
            } else {
                GameListProvider.storeSecondary((Context) feedHost.context, feedRequest.entry.key, key);
            }
        } else {
            GameListProvider.storePrimary((Context) feedHost.context, feedRequest.entry.key, key);
        }
        ((CountDownLatch) keysetData.latch).countDown();
    }

*/
    /**
     * Kind 8 unpacks a KeyConfig; every other kind expects an ExecutorBundle.
     */
/* out of the build: first-commit code that no job reaches
    @Override
    public Object createFactory() {
        switch (this.kind) {
            case 8:
                KeyConfig keyConfig = (KeyConfig) this.delegate;
                return new DecodeTask((DiskCacheSupplier) keyConfig.alias, (KeysetData) keyConfig.spec);
            default:
                ExecutorBundle bundle = (ExecutorBundle) this.delegate;
                return new LoadTask((TaskExecutor) bundle.diskCacheExecutor, (TaskExecutor) bundle.sourceExecutor,
                        (TaskExecutor) bundle.unlimitedExecutor, (TaskExecutor) bundle.animationExecutor,
                        (EngineHolder) bundle.jobListener, (EngineHolder) bundle.resourceListener, (KeysetData) bundle.pool);
*/
        }
    }

    public TypedWrapper(ViewGroup group) {
        this.kind = 29;
        this.delegate = group.getOverlay();
    }

/* out of the build: first-commit code that no job reaches
    public TypedWrapper(Context context) {
        this.kind = 11;
        this.delegate = new SessionStore(context, 0);
    }

    public TypedWrapper(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 22;
        // Below API 25 the same three values go into a KeysetData instead.
        if (Build.VERSION.SDK_INT >= 25) {
            this.delegate = new InputContentInfoWrapper(uri, clipDescription, uri2);
        } else {
            this.delegate = new KeysetData(uri, clipDescription, uri2, 10);
        }
    }

*/
    /**
     * Locks on this wrapper, the same monitor FeaturePrefs takes around direct delegate access.
     */
    public synchronized String getStringPref(String key, String defValue) {
        return ((SharedPreferences) delegate).getString(key, defValue);
    }

    public synchronized void putStringPref(String key, String value) {
        SharedPreferences.Editor editor = ((SharedPreferences) this.delegate).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Locks this wrapper, then the source only while taking its snapshot. One apply writes
     * everything at the end.
     */
    public synchronized void copyPrefsFrom(TypedWrapper source) {
        Map<String, ?> all;
        SharedPreferences.Editor editor = ((SharedPreferences) delegate).edit();
        synchronized (source) {
            all = ((SharedPreferences) source.delegate).getAll();
        }
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            // Only these five value types are copied; entries of any other type are dropped.
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof String) {
                editor.putString(key, ((String) value));
            }
        }
        editor.apply();
    }

/* out of the build: first-commit code that no job reaches
    @Override
    public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
        WindowInsetsData obj;
        AppBarLayout appBarLayout = (AppBarLayout) this.delegate;
        WeakHashMap weakHashMap = ViewPropertyStore.animatorMap;
        // Insets are kept only when the bar fits system windows; otherwise the stored value
        // becomes null.
        if (appBarLayout.getFitsSystemWindows()) {
            obj = insets;
        } else {
            obj = null;
        }
        // Relayout runs only when the kept insets change.
        if (!Objects.equals(appBarLayout.lastInsets, obj)) {
            appBarLayout.lastInsets = obj;
            // Drawing is enabled only with a status bar foreground and a top inset above 0.
            appBarLayout.setWillNotDraw(!(appBarLayout.statusBarForeground != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        // The insets go back unconsumed.
        return insets;
    }

*/
    /**
     * Copies the stream into the file and returns true only when end of input is reached. The
     * input stream is left open for the caller.
     */
/* out of the build: first-commit code that no job reaches
    @Override
    public boolean encode(Object obj, File file, LoadOptions loadOptions) {
        boolean z = false;
        InputStream inputStream = (InputStream) obj;
        ArrayPool arrayPool = (ArrayPool) this.delegate;
        // A 64 KiB buffer from the pool; it goes back to the pool on every exit path.
        byte[] buffer = (byte[]) arrayPool.get(65536, byte[].class);
        OutputStream outputStream = null;
        try {
            try {
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        outputStream.write(buffer, 0, read);
                    } else {
                        // Closed here on success and again in the cleanup; a second close on a
                        // FileOutputStream does nothing.
                        outputStream.close();
                        z = true;
                        break;
                    }
                }
            } catch (IOException e) {
                // An IOException returns false and is logged only when debug (3) is loggable for
                // this tag. Other throwables are rethrown after the cleanup.
                if (Log.isLoggable("StreamEncoder", 3)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            arrayPool.put(buffer);
            return z;
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            arrayPool.put(buffer);
            throw th;
        }
    }
*/
}
