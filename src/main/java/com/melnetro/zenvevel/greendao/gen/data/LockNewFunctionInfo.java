/*
 * Holds a counter for one ordered pair of talk ids; the class only stores the count, so raising it
 * means reading hasReceiveMsgTimes, adding to it and calling the setter.
 */
package com.melnetro.zenvevel.greendao.gen.data;

/**
 * How many messages talkId has received from otherTalkId (counts toward unlocking functions).
 * Stored by greenDAO (LockNewFunctionInfoDao).
 */
public class LockNewFunctionInfo {

    /**
     * Boxed so it can be null, unlike the int count, which defaults to 0.
     */
    private Long id;
    private String talkId;
    private String otherTalkId;
    /**
     * A plain int with no bound: it starts at 0 from the empty constructor and the setter accepts
     * any value, negative included.
     */
    private int hasReceiveMsgTimes;

    public LockNewFunctionInfo(Long id, String talkId, String otherTalkId, int hasReceiveMsgTimes) {
        this.id = id;
        this.talkId = talkId;
        this.otherTalkId = otherTalkId;
        this.hasReceiveMsgTimes = hasReceiveMsgTimes;
    }

    public LockNewFunctionInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTalkId() {
        return this.talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getOtherTalkId() {
        return this.otherTalkId;
    }

    public void setOtherTalkId(String otherTalkId) {
        this.otherTalkId = otherTalkId;
    }

    public int getHasReceiveMsgTimes() {
        return this.hasReceiveMsgTimes;
    }

    public void setHasReceiveMsgTimes(int hasReceiveMsgTimes) {
        this.hasReceiveMsgTimes = hasReceiveMsgTimes;
    }
}
