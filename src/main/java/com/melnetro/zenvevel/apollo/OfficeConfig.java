package com.melnetro.zenvevel.apollo;

import android.text.TextUtils;

import com.melnetro.zenvevel.data.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The official accounts' profiles and the talk ids the user follows, as OfficeModel loads them.
 */
public class OfficeConfig {
    public static UserInfo mOfficeInfo;
    public static UserInfo mOfficeContactInfo;
    public static UserInfo mOfficeContactPayInfo;
    public static List<String> followIds = new ArrayList<>();
    /** The followed ids as the server sent them, comma separated. */
    public static String followIdsStr = "";

    public static boolean isConcern(String talkId) {
        return !TextUtils.isEmpty(talkId) && followIds != null && followIds.contains(talkId);
    }

    public static void addConcernId(String talkId) {
        if (TextUtils.isEmpty(talkId)) return;
        if (followIds == null) followIds = new ArrayList<>();
        if (!followIds.contains(talkId)) followIds.add(talkId);
        followIdsStr = TextUtils.join(",", followIds);
    }

    public static void deleteConcernId(String talkId) {
        if (TextUtils.isEmpty(talkId) || followIds == null) return;
        followIds.remove(talkId);
        followIdsStr = TextUtils.join(",", followIds);
    }
}
