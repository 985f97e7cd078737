/*
 * Returns an install id kept in private preferences. The first call derives it from ANDROID_ID as
 * a name-based UUID, or uses a random UUID when that is empty, then stores it for later calls.
 */
package com.melnetro.zenvevel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A stable id of this install: made once from the Android id (or at random) and kept.
 */
public class DeviceIdUtils {
    private static final String PREFS = "device_id";
    private static final String KEY = "uuid";

    /**
     * Synchronized so two first calls cannot each make and store a different random id.
     */
    public static synchronized String createUUID(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (!TextUtils.isEmpty(id)) return id;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        id = TextUtils.isEmpty(androidId)
                ? UUID.randomUUID().toString()
                : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
        sp.edit().putString(KEY, id).apply();
        return id;
    }
}
