package com.melnetro.zenvevel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnetro.zenvevel.app.MyApp;

/**
 * For each list of the messages tab (friend requests, visitors, likes...), the creation time of
 * the newest entry the user has seen, so newer entries count as unread. Cleared on logout.
 */
public class IMMenuListUnreadUtils {
    private static final String PREFS = "im_menu_list_unread";

    private static SharedPreferences prefs() {
        return MyApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(int type) {
        return MyApp.getInstance().getTalkId() + "_" + type;
    }

    public static long getLastDate(int type) {
        return prefs().getLong(key(type), 0L);
    }

    public static void setLastDate(int type, long date) {
        prefs().edit().putLong(key(type), date).apply();
    }

    public static void reset() {
        prefs().edit().clear().apply();
    }
}
