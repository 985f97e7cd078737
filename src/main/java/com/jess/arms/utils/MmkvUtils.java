/*
 * Each encode writes one value through its own editor, picking the typed put from the value's
 * runtime class, and the decoders read it back with defaults. init must run before any other call,
 * or the store is still null. Reading a key with a type other than the one it was written with
 * fails in SharedPreferences with a ClassCastException.
 */
package com.jess.arms.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store. MMKV's native store loads on no JVM, so the same members keep their
 * values in one plain Android store, opened by {@link #init(Context)} when the app starts.
 */
public class MmkvUtils {
    /**
     * Null until init runs.
     */
    private static SharedPreferences store;

    public static void init(Context context) {
        store = context.getApplicationContext().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static void encode(String key, Object value) {
        SharedPreferences.Editor editor = store.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            // SharedPreferences has no double type, so the raw bits are stored as a long and
            // decodeDouble turns them back without loss.
            editor.putLong(key, Double.doubleToRawLongBits((Double) value));
        } else {
            // Any other type is stored as its toString text; for a null value, putString with null
            // removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public static String decodeString(String key) {
        // A missing key reads as an empty string.
        return store.getString(key, "");
    }

    public static int decodeInt(String key, int defaultValue) {
        return store.getInt(key, defaultValue);
    }

    public static long decodeLong(String key, long defaultValue) {
        return store.getLong(key, defaultValue);
    }

    public static boolean decodeBoolean(String key) {
        return decodeBoolean(key, false);
    }

    public static boolean decodeBoolean(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    public static double decodeDouble(String key) {
        // The contains check makes a missing key read as 0 rather than as the double made from a
        // default long.
        return store.contains(key) ? Double.longBitsToDouble(store.getLong(key, 0L)) : 0d;
    }
}
