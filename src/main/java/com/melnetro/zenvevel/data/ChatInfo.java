/*
 * Holds one locally kept chat as a bean with a full constructor, a no-argument one, and a getter
 * and setter per field. The object has no logic of its own: whatever orders chats by updateTime or
 * stores them reads these values through the accessors.
 */
package com.melnetro.zenvevel.data;

/**
 * A chat kept locally: the partner and the last message, ordered by updateTime.
 * Stored by greenDAO (ChatInfoDao).
 */
public class ChatInfo {

    /**
     * id is a boxed Long, so it can be null, and the full constructor takes it as given.
     * updateTime is a primitive and reads 0 until set.
     */
    private Long id;
    private String talkId;
    private String name;
    private String headPortrait;
    private String lastMessage;
    private long updateTime;

    public ChatInfo(Long id, String talkId, String name, String headPortrait, String lastMessage, long updateTime) {
        this.id = id;
        this.talkId = talkId;
        this.name = name;
        this.headPortrait = headPortrait;
        this.lastMessage = lastMessage;
        this.updateTime = updateTime;
    }

    /**
     * Leaves every field at its default: id and the strings null, updateTime 0.
     */
    public ChatInfo() {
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

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPortrait() {
        return this.headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getLastMessage() {
        return this.lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
