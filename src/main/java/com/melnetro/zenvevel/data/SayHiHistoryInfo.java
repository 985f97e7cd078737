/*
 * Tracks one day's say-hi usage: used and last counts kept apart for free and paid use, a hasPay
 * flag, and the date string on which a tips dialog was shown. The day itself is fixed when the
 * record is built.
 */
package com.melnetro.zenvevel.data;

/**
 * The say-hi counters of one day (date: the server time the record was started).
 */
public class SayHiHistoryInfo {
    /**
     * date has no setter: only the long constructor sets it, and the constructor without arguments
     * leaves it 0.
     */
    private long date;
    /**
     * The four counters are plain ints with no bounds check here; nothing stops a used count from
     * exceeding its last count or going negative.
     */
    private int freeUsedCount;
    private int freeLastCount;
    private int payUsedCount;
    private int payLastCount;
    private boolean hasPay;
    /**
     * showTipsDialogDate is a String while date is a long, so the two cannot be compared without
     * converting one of them.
     */
    private String showTipsDialogDate;

    public SayHiHistoryInfo() {
    }

    public SayHiHistoryInfo(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }

    public int getFreeUsedCount() {
        return freeUsedCount;
    }

    public void setFreeUsedCount(int freeUsedCount) {
        this.freeUsedCount = freeUsedCount;
    }

    public int getFreeLastCount() {
        return freeLastCount;
    }

    public void setFreeLastCount(int freeLastCount) {
        this.freeLastCount = freeLastCount;
    }

    public int getPayUsedCount() {
        return payUsedCount;
    }

    public void setPayUsedCount(int payUsedCount) {
        this.payUsedCount = payUsedCount;
    }

    public int getPayLastCount() {
        return payLastCount;
    }

    public void setPayLastCount(int payLastCount) {
        this.payLastCount = payLastCount;
    }

    public boolean isHasPay() {
        return hasPay;
    }

    public void setHasPay(boolean hasPay) {
        this.hasPay = hasPay;
    }

    public String getShowTipsDialogDate() {
        return showTipsDialogDate;
    }

    public void setShowTipsDialogDate(String showTipsDialogDate) {
        this.showTipsDialogDate = showTipsDialogDate;
    }
}
