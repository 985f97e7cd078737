/*
 * Holds a counter of free messages for one talkId and anchorTalkId pair; the class only stores it,
 * so counting a message means reading freeTimes, adding one and calling the setter.
 */
package com.melnetro.zenvevel.greendao.gen.data;

/**
 * How many free messages talkId has used with anchorTalkId.
 * Stored by greenDAO (WordChatFreeTimesInfoDao).
 */
public class WordChatFreeTimesInfo {

    private Long id;
    private String talkId;
    private String anchorTalkId;
    /**
     * A plain int with no bound: it starts at 0 from the empty constructor and the setter accepts
     * any value.
     */
    private int freeTimes;

    public WordChatFreeTimesInfo(Long id, String talkId, String anchorTalkId, int freeTimes) {
        this.id = id;
        this.talkId = talkId;
        this.anchorTalkId = anchorTalkId;
        this.freeTimes = freeTimes;
    }

    public WordChatFreeTimesInfo() {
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

    public String getAnchorTalkId() {
        return this.anchorTalkId;
    }

    public void setAnchorTalkId(String anchorTalkId) {
        this.anchorTalkId = anchorTalkId;
    }

    public int getFreeTimes() {
        return this.freeTimes;
    }

    public void setFreeTimes(int freeTimes) {
        this.freeTimes = freeTimes;
    }
}
