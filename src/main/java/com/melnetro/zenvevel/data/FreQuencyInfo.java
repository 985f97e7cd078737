package com.melnetro.zenvevel.data;

/**
 * Per-kind ad frequency settings.
 */
public class FreQuencyInfo {

    public Frequency splash;
    public Frequency banner;
    public Frequency feed;

    /** How often one kind of ad may show: times a day. */
    public static class Frequency {
        public int times;
        public int interval;
    }
}
