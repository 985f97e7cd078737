package com.melnetro.zenvevel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnetro.zenvevel.app.MyApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The moments the signed-in user liked, kept on the device per user, so a liked moment shows liked
 * right away in every list.
 */
public class MomentsLikeUtils {

    private static final String SP_NAME = "p8_moments_like";

    private static SharedPreferences sp() {
        return MyApp.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String key() {
        return "like_" + MyApp.getInstance().getTalkId();
    }

    public static synchronized void addLikeID(String momentId) {
        if (momentId == null) {
            return;
        }
        Set<String> ids = new HashSet<>(sp().getStringSet(key(), new HashSet<>()));
        if (ids.add(momentId)) {
            sp().edit().putStringSet(key(), ids).apply();
        }
    }

    public static synchronized List<String> getAllLikeID() {
        return new ArrayList<>(sp().getStringSet(key(), new HashSet<>()));
    }
}
