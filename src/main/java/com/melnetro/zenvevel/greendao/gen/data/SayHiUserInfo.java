/*
 * Holds one hi record: the two talk ids that form the pair plus a copy of the target's profile
 * fields, filled in field order by the twelve-argument constructor or one at a time by the
 * setters. The copied values stay as given until a setter replaces them.
 */
package com.melnetro.zenvevel.greendao.gen.data;

/**
 * A user the signed-in user (selfTalkId) said hi to.
 * Stored by greenDAO (SayHiUserInfoDao).
 */
public class SayHiUserInfo {

    /**
     * Boxed so it can be null; every other numeric field is primitive and defaults to 0.
     */
    private Long id;
    private String selfTalkId;
    /**
     * Paired with selfTalkId; nothing here keeps a pair unique, so the same target can appear in
     * two instances.
     */
    private String targetTalkId;
    private String name;
    private String headPortrait;
    private String country;
    private String language;
    private String nationCode;
    /**
     * sex, vip and identStatus are plain int codes stored as given; their meanings are not defined
     * in this class.
     */
    private int sex;
    private int vip;
    private int identStatus;
    /**
     * A long with no unit or time zone fixed here; it is 0 from the empty constructor.
     */
    private long createTime;

    /**
     * Arguments are taken in field order; swapping two String arguments, such as country and
     * language, still compiles but stores each value in the other field.
     */
    public SayHiUserInfo(Long id, String selfTalkId, String targetTalkId, String name, String headPortrait, String country, String language, String nationCode, int sex, int vip, int identStatus, long createTime) {
        this.id = id;
        this.selfTalkId = selfTalkId;
        this.targetTalkId = targetTalkId;
        this.name = name;
        this.headPortrait = headPortrait;
        this.country = country;
        this.language = language;
        this.nationCode = nationCode;
        this.sex = sex;
        this.vip = vip;
        this.identStatus = identStatus;
        this.createTime = createTime;
    }

    public SayHiUserInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSelfTalkId() {
        return this.selfTalkId;
    }

    public void setSelfTalkId(String selfTalkId) {
        this.selfTalkId = selfTalkId;
    }

    public String getTargetTalkId() {
        return this.targetTalkId;
    }

    public void setTargetTalkId(String targetTalkId) {
        this.targetTalkId = targetTalkId;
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

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getNationCode() {
        return this.nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getVip() {
        return this.vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getIdentStatus() {
        return this.identStatus;
    }

    public void setIdentStatus(int identStatus) {
        this.identStatus = identStatus;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
