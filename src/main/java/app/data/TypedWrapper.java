package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.util.HashMap;
import java.util.Map;

/**
 * A holder whose delegate the kind decides: kind 0 is the encrypted preference store, kind 29 a
 * ViewGroup's overlay; the other kinds hold what their caller puts in.
 */
public class TypedWrapper {

    public final int kind;

    public Object delegate;

    public static TypedWrapper sharedInstance;

    public TypedWrapper(int kind2, Object z) {
        this.kind = kind2;
        this.delegate = z;
    }

    /**
     * Leaves delegate null.
     */
    public TypedWrapper(int kind2, boolean z) {
        this.kind = kind2;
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
    public TypedWrapper (Context context, String str) {
        this.kind = 0;
        try {
            MasterKey.Builder keyConfig = new MasterKey.Builder(context, "_androidx_security_master_key_");
            // The scheme can only be set while no KeyGenParameterSpec is present.
            keyConfig.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            delegate = EncryptedSharedPreferences.create(context, str, keyConfig.build(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TypedWrapper(ViewGroup group) {
        this.kind = 29;
        this.delegate = group.getOverlay();
    }

    /**
     * Locks on this wrapper, the same monitor FeaturePrefs takes around direct delegate access.
     */
    public synchronized String getStringPref(String str, String defValue) {
        return ((SharedPreferences) delegate).getString(str, defValue);
    }

    public synchronized void putStringPref(String str, String str2) {
        SharedPreferences.Editor editor = ((SharedPreferences) this.delegate).edit();
        editor.putString(str, str2);
        editor.apply();
    }

    /**
     * Locks this wrapper, then the source only while taking its snapshot. One apply writes
     * everything at the end.
     */
    public synchronized void copyPrefsFrom(TypedWrapper typedWrapper) {
        Map<String, ?> all;
        SharedPreferences.Editor editor = ((SharedPreferences) delegate).edit();
        synchronized (typedWrapper) {
            all = ((SharedPreferences) typedWrapper.delegate).getAll();
        }
        for (Map.Entry<String, ?> entry : ((HashMap<String, ?>) all).entrySet()) {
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

}
