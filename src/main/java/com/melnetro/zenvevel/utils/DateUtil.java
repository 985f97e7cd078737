package com.melnetro.zenvevel.utils;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates and times as the screens show them.
 */
public class DateUtil {

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String long2String(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String long2String(Long millis, String pattern) {
        return millis == null ? "" : format(millis, pattern);
    }

    public static String millsToFormat(Long millis, String pattern) {
        return long2String(millis, pattern);
    }

    public static String getTimeWithStype(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String getNowDateFormat1(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String getCurrentYYMMDDHHMMH() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /** HH:mm of the time in the given zone. */
    public static String getSystemHHMM(long millis, TimeZone timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        if (timeZone != null) sdf.setTimeZone(timeZone);
        return sdf.format(new Date(millis));
    }

    public static String getYYMM(long millis) {
        return format(millis, "yyyy-MM");
    }

    public static String getYYMM(Date date) {
        return getYYMM(date.getTime());
    }

    public static String getYYMMDD(long millis) {
        return format(millis, "yyyy/MM/dd");
    }

    public static String getYYMMDDHorizontalLine(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    public static String getYYMMDDHorizontalLine(Long millis) {
        return millis == null ? "" : getYYMMDDHorizontalLine(millis.longValue());
    }

    /** yyyy-MM-dd with Latin digits whatever the language (matches the server's day keys). */
    public static String getYYMMDDHorizontalLineUS(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    public static String getYYMMDDHorizontalLineToday() {
        return getYYMMDDHorizontalLineUS(System.currentTimeMillis());
    }

    public static String getYYMMDDHorizontalLineYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return getYYMMDDHorizontalLineUS(calendar.getTimeInMillis());
    }

    public static String getYYMMDDHHMMHorizontalLine(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /** An activity's time as MM-dd HH:mm. */
    public static String getYYMMDDHHMMActivityHorizontalLine(long millis) {
        return format(millis, "MM-dd HH:mm");
    }

    /** Today's date as a key (yyyy-MM-dd). */
    public static String getYYMMDDTodayFromCalendar() {
        Calendar calendar = Calendar.getInstance();
        return String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Whether the two times fall on the same calendar day. */
    public static boolean equalDate(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** Whether a yyyy-MM-dd HH:mm:ss (or yyyy-MM-dd) date is today. */
    public static boolean isToday(String date) {
        String pattern = date != null && date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            Date parsed = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
            return parsed != null && equalDate(parsed.getTime(), System.currentTimeMillis());
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /** The age for a birthday, as text. */
    public static String getAgeFromMills(Long birthday) {
        return String.valueOf(AgeUtils.getAge(birthday));
    }

    /** Where the birthdays of someone of this age start: a day after today, age + 1 years ago. */
    public static long getMillsFromAgeStart(int age) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -(age + 1));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /** Where the birthdays of someone of this age end: today, age years ago. */
    public static long getMillsFromAgeEnd(int age) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -age);
        return calendar.getTimeInMillis();
    }

    /** The name of a month (1-12) in the current language. */
    public static String getMonthDate(int month) {
        String[] months = new DateFormatSymbols(Locale.getDefault()).getMonths();
        return month >= 1 && month <= 12 ? months[month - 1] : String.valueOf(month);
    }

    public static String getYearMonthDate(int year, int month) {
        return getMonthDate(month) + " " + year;
    }
}
