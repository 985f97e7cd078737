/*
 * Holds one pair of talk ids, set through the three-argument constructor or the setters; nothing
 * here stops the same pair from being held twice.
 */
package com.melnetro.zenvevel.greendao.gen.data;

/**
 * Someone who liked the user and whom the user (talkId) unlocked.
 * Stored by greenDAO (LikeMeUnlockPersonInfoDao).
 */
public class LikeMeUnlockPersonInfo {

    /**
     * Boxed so it can be null when no id has been given.
     */
    private Long id;
    private String talkId;
    /**
     * Kept beside talkId with no check that the two differ.
     */
    private String otherTalkId;

    public LikeMeUnlockPersonInfo(Long id, String talkId, String otherTalkId) {
        this.id = id;
        this.talkId = talkId;
        this.otherTalkId = otherTalkId;
    }

    public LikeMeUnlockPersonInfo() {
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
}
