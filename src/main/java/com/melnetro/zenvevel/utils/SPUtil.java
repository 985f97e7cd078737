/*
 * Stores and reads values in one private preferences file, picking the typed put or get by the
 * runtime type of the value or of the default. The overloads without a context use the application
 * instance. Writes go through apply, so reads see them at once while the file is written in the
 * background.
 */
package com.melnetro.zenvevel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnetro.zenvevel.app.MyApp;

/**
 * The app's shared preferences: values are stored and read by the type of the value or default
 * given (String, Integer, Boolean, Float, Long).
 */
public class SPUtil {
    public static final String FILE_NAME = "share_data";
    /** The default for a boolean read. */
    public static final boolean SHARE_BOOLEAN = false;

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        put(MyApp.getInstance(), key, value);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as their toString text, e.g. a Double 1.5 as "1.5"; a null
            // value is stored as a null string, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        return get(MyApp.getInstance(), key, defaultValue);
    }

    /** The stored value, of the default's type; the default when none is stored. */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        // The default's type picks the getter, so reading a key stored as an Integer with a String
        // default throws ClassCastException.
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Defaults of other types are read as strings, so a Double default 1.5 comes back as the
        // String "1.5" when nothing is stored.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void remove(String key) {
        sp(MyApp.getInstance()).edit().remove(key).apply();
    }

    public static boolean contains(String key) {
        return sp(MyApp.getInstance()).contains(key);
    }
}
