package com.melnetro.zenvevel.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text and back.
 */
public class ToolDateTime {

    public static String getNowDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** Epoch millis of a yyyy-MM-dd (or yyyy-MM-dd HH:mm:ss) date; 0 if it can't be read. */
    public static long date2TimeStamp(String date) {
        if (date == null) return 0;
        String pattern = date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            Date parsed = new SimpleDateFormat(pattern, Locale.US).parse(date);
            return parsed == null ? 0 : parsed.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
