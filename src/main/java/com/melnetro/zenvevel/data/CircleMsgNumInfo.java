/*
 * Carries four unread counts of moments notices, each a plain int with a getter and setter. None
 * is checked for being negative, and all read 0 until set.
 */
package com.melnetro.zenvevel.data;

/**
 * Unread counts of the moments notices.
 */
public class CircleMsgNumInfo {

    private int commentNum;
    private int laudNum;
    private int rewardNum;
    /**
     * fansNum sits beside the three notice counts, and nothing here sums them.
     */
    private int fansNum;

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getLaudNum() {
        return laudNum;
    }

    public void setLaudNum(int laudNum) {
        this.laudNum = laudNum;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }
}
