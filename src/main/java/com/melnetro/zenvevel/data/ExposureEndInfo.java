package com.melnetro.zenvevel.data;

/** The server's answer to an exposure-order query: when the exposure ends (ms; 0 when none runs). */
public class ExposureEndInfo {
    public long endTime;
}
