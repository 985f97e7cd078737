package com.melnetro.zenvevel.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of messages and posts: the clock time for today, the date otherwise.
 */
public class TimeUtil {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** HH:mm today, MM-dd this year, yyyy-MM-dd before. */
    public static String getTimeStr(long millis) {
        return getTimeStr(millis, false);
    }

    /** As {@link #getTimeStr(long)}; withTime adds HH:mm to a date. */
    public static String getTimeStr(Long millis, boolean withTime) {
        if (millis == null || millis <= 0) return "";
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        if (sameDay(time, now)) return format(millis, "HH:mm");
        String date = time.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return format(millis, withTime ? date + " HH:mm" : date);
    }

    /** The time shown between chat messages: HH:mm today, with the date otherwise. */
    public static String getChatTimeStr(long millis) {
        return getTimeStr(millis, true);
    }
}
