package com.melnetro.zenvevel.utils;

/**
 * The daily free likes of a user without VIP on the match cards. The count is kept per day, so
 * the allowance comes back the next day.
 */
public class MatchUtils {
    public static final int FREE_LIKE_COUNT_PER_DAY = 20;
    private static final String KEY_DAY = "MATCH_FREE_LIKE_DAY";
    private static final String KEY_COUNT = "MATCH_FREE_LIKE_COUNT";

    private static int usedToday() {
        String today = DateUtil.getNowDateFormat1("yyyy-MM-dd");
        String day = (String) SPUtil.get(KEY_DAY, "");
        if (!today.equals(day)) {
            SPUtil.put(KEY_DAY, today);
            SPUtil.put(KEY_COUNT, 0);
            return 0;
        }
        return (int) SPUtil.get(KEY_COUNT, 0);
    }

    /** True while free likes are left today. */
    public static boolean checkCanLike() {
        return usedToday() < FREE_LIKE_COUNT_PER_DAY;
    }

    /** Counts one free like used. */
    public static void addUseCount() {
        SPUtil.put(KEY_COUNT, usedToday() + 1);
    }
}
