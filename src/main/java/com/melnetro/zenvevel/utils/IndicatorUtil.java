package com.melnetro.zenvevel.utils;

/**
 * Indicators of endless banners.
 */
public class IndicatorUtil {

    /**
     * An adapter that repeats its items endlessly tells the real number of items here.
     */
    public interface RequestItemCountActual {
        int getItemCountActual();
    }
}
