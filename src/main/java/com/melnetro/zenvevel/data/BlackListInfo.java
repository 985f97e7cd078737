/*
 * Carries one black-list row as private fields with a getter and setter each. No method checks or
 * converts a value, so nulls pass straight through.
 */
package com.melnetro.zenvevel.data;

/**
 * One blocked user.
 */
public class BlackListInfo {

    /**
     * blackTalkId and remindTalkId are two separate ids kept side by side; the class never links
     * or compares them.
     */
    private String blackTalkId;
    private String remindTalkId;
    private String name;
    private String headPortrait;
    private String country;
    /**
     * create_time keeps its underscore in the field, getter and setter names. Being a primitive
     * long, it reads 0 until set rather than null.
     */
    private long create_time;

    public String getBlackTalkId() {
        return blackTalkId;
    }

    public void setBlackTalkId(String blackTalkId) {
        this.blackTalkId = blackTalkId;
    }

    public String getRemindTalkId() {
        return remindTalkId;
    }

    public void setRemindTalkId(String remindTalkId) {
        this.remindTalkId = remindTalkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
