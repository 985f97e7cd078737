/*
 * Shortens a count for display: under 1000 it is shown as it is, with negatives shown as 0;
 * otherwise it becomes thousands ("k") or ten thousands ("w") to one decimal.
 */
package com.melnetro.zenvevel.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Short counts for profile numbers: 999, 1.2k, 3.4w (ten thousands).
 */
public class ThumCountUtils {

    public static String getCount(int count) {
        if (count < 1000) {
            return String.valueOf(Math.max(count, 0));
        }
        if (count < 10000) {
            return trim(new BigDecimal(count).divide(new BigDecimal(1000), 1, RoundingMode.DOWN)) + "k";
        }
        // This truncates rather than rounds: 19999 gives 1.9w, and 10000 gives 1.0, which is
        // stripped to 1w.
        return trim(new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN)) + "w";
    }

    private static String trim(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }
}
