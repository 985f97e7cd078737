package com.melnetro.zenvevel.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Links that open the app's screens from the web (app links carrying a path and parameters).
 */
public class IntentUtils {

    /** "?n1=v1&n2=v2" from the names and values (values URL-encoded). */
    public static String appendParameter(String[] names, String[] values) {
        StringBuilder sb = new StringBuilder();
        int count = Math.min(names.length, values.length);
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? '?' : '&').append(names[i]).append('=').append(Uri.encode(values[i] == null ? "" : values[i]));
        }
        return sb.toString();
    }

    /** Whether the screen was opened from a web link whose path is this one. */
    public static boolean checkWeb(Intent intent, String path) {
        if (intent == null) return false;
        Uri data = intent.getData();
        return data != null && !TextUtils.isEmpty(data.getPath()) && data.getPath().equals(path);
    }
}
