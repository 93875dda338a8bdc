package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import app.gamedeck.purchase.ViewUtils;

/**
 * The get/put methods below are gated: unless unlocked, the source is "gamedeck_item_freeware", or
 * the feature is unlocked, reads return the default and writes are dropped. The long methods are
 * not gated.
 */
public final class FeaturePrefs {
    /**
     * Holds the TypedWrapper of the encrypted store.
     */
    public Object store;
    public static FeaturePrefs instance;

    public boolean unlocked;

    /**
     * Any failure, including the gate returning defValue's text, yields defValue; a null defValue
     * yields null.
     */
    public synchronized JSONObject getJson(Context context, String str, String str2, JSONObject defValue) {
        try {
            return new JSONObject(getString(context, str, str2, defValue.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    public synchronized String getString(Context context, String source, String str2, String defValue) {
        if (!unlocked && !"gamedeck_item_freeware".equals(source) && !ViewUtils.isFeatureUnlocked(context)) {
            return defValue;
        }
        return ((TypedWrapper) this.store).getStringPref(str2, defValue);
    }

    public synchronized void putString(Context context, String str, String str2, String str3) {
        if (unlocked || "gamedeck_item_freeware".equals(str) || ViewUtils.isFeatureUnlocked(context)) {
            ((TypedWrapper) this.store).putStringPref(str2, str3);
        }
    }

    public synchronized boolean getBoolean2(Context source, String id, String key, boolean defaultValue) {
        if (!unlocked && !"gamedeck_item_freeware".equals(id) && !ViewUtils.isFeatureUnlocked(source)) {
            return defaultValue;
        }
        TypedWrapper wrapper = (TypedWrapper) this.store;
        // Takes this lock, then the wrapper's, the same order as every method here.
        synchronized (wrapper) {
            return ((SharedPreferences) wrapper.delegate).getBoolean(key, defaultValue);
        }
    }

    /** Some callers use this name for getBoolean2. */
    public boolean getBoolean(Context source, String id, String key, boolean defaultValue) {
        return getBoolean2(source, id, key, defaultValue);
    }

    public synchronized void putBoolean(Context source, String id, String key, boolean value) {
        if (unlocked || "gamedeck_item_freeware".equals(id) || ViewUtils.isFeatureUnlocked(source)) {
            TypedWrapper wrapper = (TypedWrapper) this.store;
            synchronized (wrapper) {
                SharedPreferences.Editor edit = ((SharedPreferences) wrapper.delegate).edit();
                edit.putBoolean(key, value);
                edit.apply();
            }
        }
    }

    public synchronized float getFloat2(Context context, String str, String str2, float defValue) {
        if (!unlocked && !"gamedeck_item_freeware".equals(str) && !ViewUtils.isFeatureUnlocked(context)) {
            return defValue;
        }
        TypedWrapper wrapper = (TypedWrapper) this.store;
        synchronized (wrapper) {
            return ((SharedPreferences) wrapper.delegate).getFloat(str2, defValue);
        }
    }

    /** Some callers use this name for getFloat2. */
    public float getFloat(Context context, String str, String str2, float defValue) {
        return getFloat2(context, str, str2, defValue);
    }

    public synchronized void putFloat(Context context, String str, String str2, float value) {
        if (unlocked || "gamedeck_item_freeware".equals(str) || ViewUtils.isFeatureUnlocked(context)) {
            TypedWrapper wrapper = (TypedWrapper) this.store;
            synchronized (wrapper) {
                SharedPreferences.Editor edit = ((SharedPreferences) wrapper.delegate).edit();
                edit.putFloat(str2, value);
                edit.apply();
            }
        }
    }

    public synchronized int getInt2(Context context, String str, String str2, int defaultValue) {
        if (!unlocked && !"gamedeck_item_freeware".equals(str) && !ViewUtils.isFeatureUnlocked(context)) {
            return defaultValue;
        }
        TypedWrapper wrapper = (TypedWrapper) this.store;
        synchronized (wrapper) {
            return ((SharedPreferences) wrapper.delegate).getInt(str2, defaultValue);
        }
    }

    public synchronized void putInt(Context context, String str, String str2, int value) {
        if (unlocked || "gamedeck_item_freeware".equals(str) || ViewUtils.isFeatureUnlocked(context)) {
            TypedWrapper wrapper = (TypedWrapper) this.store;
            synchronized (wrapper) {
                SharedPreferences.Editor edit = ((SharedPreferences) wrapper.delegate).edit();
                edit.putInt(str2, value);
                edit.apply();
            }
        }
    }

    /**
     * Returns -1 when the key is absent.
     */
    public synchronized long getLong2(Context context, String str) {
        TypedWrapper wrapper = (TypedWrapper) this.store;
        synchronized (wrapper) {
            return ((SharedPreferences) wrapper.delegate).getLong(str, -1L);
        }
    }

    public synchronized void putLong(Context context, String str, long value) {
        TypedWrapper wrapper = (TypedWrapper) this.store;
        synchronized (wrapper) {
            SharedPreferences.Editor edit = ((SharedPreferences) wrapper.delegate).edit();
            edit.putLong(str, value);
            edit.apply();
        }
    }

    /**
     * A null defValue throws before storing, so nothing is written; errors are only printed.
     */
    public synchronized void putJson(Context context, String str, String str2, JSONObject value, JSONObject defValue) {
        try {
            String json = value.toString();
            defValue.toString();
            putString(context, str, str2, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With z true, writes go to a separate store that is cleared and refilled from the shared one,
     * so the shared store is never changed; unlocked also opens the gate.
     */
    public FeaturePrefs(Context context, boolean z) {
        this.unlocked = z;
        Object secureInstance;
        if (z) {
            // The monitor is reentrant, so getSecureInstance can take it again below.
            synchronized (TypedWrapper.class) {
                TypedWrapper mockSecureInstance = new TypedWrapper(context, "mock_secure_shared_prefs");
                synchronized (mockSecureInstance) {
                    SharedPreferences.Editor edit = ((SharedPreferences) mockSecureInstance.delegate).edit();
                    // The clear is applied before the copy so stale keys from an earlier mock are
                    // gone.
                    edit.clear();
                    edit.apply();
                }
                mockSecureInstance.copyPrefsFrom(TypedWrapper.getSecureInstance(context));
                secureInstance = mockSecureInstance;
            }
        } else {
            secureInstance = TypedWrapper.getSecureInstance(context);
        }
        this.store = secureInstance;
    }

    public FeaturePrefs() {}

    /**
     * The shared instance is always gated.
     */
    public static synchronized FeaturePrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (FeaturePrefs.class) {
                if (instance == null) {
                    instance = new FeaturePrefs(context, false);
                }
            }
        }
        return instance;
    }

    public static synchronized FeaturePrefs createMockInstance(Context context) {
        return new FeaturePrefs(context, true);
    }
}
