package app.data;

/* out of the build: first-commit code that no job reaches
import app.text.DirectionAlgorithm;
import app.text.TextDirections;

*/
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/* out of the build: first-commit code that no job reaches
import app.billing.LogTask;
import app.gamedeck.purchase.KeysetData;
*/
import app.gamedeck.purchase.ViewUtils;
/* out of the build: first-commit code that no job reaches
import app.security.prefs.SecurePreferences;
import app.security.prefs.SecurePreferencesEditor;
*/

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

/* out of the build: first-commit code that no job reaches
    public FeaturePrefs(DirectionAlgorithm algorithm, boolean z) {
        this.store = algorithm;
        this.unlocked = z;
        }

*/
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
/* out of the build: first-commit code that no job reaches

            public boolean isUnlocked() {
                return this.unlocked;
            }

*/
            /**
             * The first strong character within length decides: R, AL, RLE or RLO (1, 2, 16, 17)
             * gives true, L, LRE or LRO (0, 14, 15) gives false. "12 abc" returns false at 'a'.
             * With no strong character, or no algorithm, the result is isUnlocked().
             */
/* out of the build: first-commit code that no job reaches
            public boolean isRtlText(CharSequence charSequence, int length) {
                // Length must be non-negative and within the sequence.
                if (charSequence == null || length < 0 || charSequence.length() - length < 0) {
                    throw new IllegalArgumentException();
                }
                DirectionAlgorithm algorithm = (DirectionAlgorithm) this.store;
                if (algorithm == null) {
                    return isUnlocked();
                }
                // 0 = right-to-left, 1 = left-to-right, 2 = not yet decided
                int i = 2;
                for (int i2 = 0; i2 < length && i == 2; i2++) {
                    byte directionality = Character.getDirectionality(charSequence.charAt(i2));
                    FeaturePrefs heuristic = TextDirections.defaultHeuristic;
                    switch (directionality) {
                        case 0:
                            i = 1;
                            break;
                        case 1:
                        case 2:
                            i = 0;
                            break;
                        case 14:
                        case 15:
                            i = 1;
                            break;
                        case 16:
                        case 17:
                            i = 0;
                            break;
                        default:
                            i = 2;
                            break;
                    }
                }
                if (i != 0) {
                    if (i != 1) {
                        return isUnlocked();
                    }
                    return false;
                }
                return true;
            }

    public void registerLogger(w1_2 logger) {
        // In this use, unlocked set means initialization failed, per the message; nothing is
        // logged.
        if (this.unlocked) {
            s_2.h("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        // Any throwable from submit is swallowed after a log line.
        try {
            KeysetData keysetData = (KeysetData) this.store;
            keysetData.submit(new LogTask(logger));
        } catch (Throwable th) {
            s_2.h("BillingLogger", "logging failed.");
        }
    }
*/
}
