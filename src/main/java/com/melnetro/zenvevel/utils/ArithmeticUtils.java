package com.melnetro.zenvevel.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for money.
 */
public class ArithmeticUtils {

    /** a times b, rounded half-up to scale decimals. */
    public static double mul(double a, double b, int scale) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b)))
                .setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
