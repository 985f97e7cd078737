/*
 * Holds one fan or followed user as private fields with a getter and setter each. The class only
 * stores values: it checks none of the codes and computes nothing from birthday or createTime.
 */
package com.melnetro.zenvevel.data;

/**
 * One fan or followed user. isConcern 1 = followed back; viewStatus 1 = not seen yet, 2 = seen.
 */
public class FansInfo {

    private String talkId;
    private String name;
    private String headPortrait;
    private String country;
    /**
     * birthday is a boxed Long and may be null when unset, whereas createTime is a primitive long
     * that reads 0.
     */
    private Long birthday;
    /**
     * sex is stored as given; this class fixes no set of allowed values.
     */
    private int sex;
    /**
     * isConcern and viewStatus are plain ints, so an unset entry reads 0, a value outside the
     * documented codes.
     */
    private int isConcern;
    private int viewStatus;
    private long createTime;

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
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

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIsConcern() {
        return isConcern;
    }

    public void setIsConcern(int isConcern) {
        this.isConcern = isConcern;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
