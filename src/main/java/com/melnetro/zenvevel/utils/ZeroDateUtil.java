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
            R.string.p5_sign_capricorn, R.string.p5_sign_aquarius, R.string.p5_sign_pisces,
            R.string.p5_sign_aries, R.string.p5_sign_taurus, R.string.p5_sign_gemini,
            R.string.p5_sign_cancer, R.string.p5_sign_leo, R.string.p5_sign_virgo,
            R.string.p5_sign_libra, R.string.p5_sign_scorpio, R.string.p5_sign_sagittarius};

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
