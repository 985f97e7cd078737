package com.melnetro.zenvevel.utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;

import java.util.Calendar;

/**
 * Date helpers for the profile screens.
 */
public class ZeroDateUtil {

    /** The first day (month is 1-based) of each sign, from Capricorn's end in January onwards. */
    private static final int[] SIGN_START_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final int[] SIGN_NAMES = {
            R.string.sign_capricorn, R.string.sign_aquarius, R.string.sign_pisces,
            R.string.sign_aries, R.string.sign_taurus, R.string.sign_gemini,
            R.string.sign_cancer, R.string.sign_leo, R.string.sign_virgo,
            R.string.sign_libra, R.string.sign_scorpio, R.string.sign_sagittarius};

    /**
     * The star sign of a birthday given in epoch milliseconds; "" when there is none.
     */
    public static String date2Constellation(Long birthday) {
        if (birthday == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(birthday);
        int month = calendar.get(Calendar.MONTH); // 0-based
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Before the month's start day the sign is still the previous one.
        int index = day < SIGN_START_DAY[month] ? month : (month + 1) % 12;
        return MyApp.getInstance().getString(SIGN_NAMES[index]);
    }
}
