package com.melnetro.zenvevel.data;

/**
 * Per-kind ad frequency settings.
 */
public class FreQuencyInfo {

    public Frequency splash;
    public Frequency banner;
    public Frequency feed;

    /**
     * How often one kind of ad may show: at most times ads in a window of interval minutes, at
     * least innerInterval minutes apart.
     */
    public static class Frequency {
        public int times;
        public int interval;
        public int innerInterval;
    }
}
