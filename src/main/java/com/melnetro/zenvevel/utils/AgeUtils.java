package com.melnetro.zenvevel.utils;

import java.util.Calendar;

/**
 * Age in whole years from a birthday in epoch milliseconds.
 */
public class AgeUtils {

    /** The age today as text, "0" for a missing birthday or one in the future. */
    public static String getAge(Long birthday) {
        if (birthday == null || birthday <= 0) return "0";
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        if (birth.after(now)) return "0";
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) age--;
        return String.valueOf(Math.max(age, 0));
    }

    /** The age as a label such as "23Y". */
    public static String getAgeWithY(Long birthday) {
        return getAge(birthday) + "Y";
    }
}
