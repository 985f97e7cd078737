// Stand-in for the OAID device identifier library (com.github.gzuliyujiang.oaid), which no
// registry serves: the member the app calls. There is no vendor ID service here, so the GUID is
// what the library falls back to, a random UUID made once and kept for the install.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceIdentifier {

    private static final String PREFS = "device_identifier";
    private static final String KEY_GUID = "guid";

    private DeviceIdentifier() {
    }

    /** A UUID made on first use and returned unchanged afterwards. */
    public static synchronized String getGUID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String guid = prefs.getString(KEY_GUID, null);
        if (guid == null || guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_GUID, guid).apply();
        }
        return guid;
    }
}
