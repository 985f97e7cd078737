/*
 * Holds the chat partner's profile as private fields with getters and setters and no logic.
 * Because it is Serializable, a whole instance can be written and read back with Java
 * serialization.
 */
package com.melnetro.zenvevel.data;

import java.io.Serializable;

/**
 * The chat partner as the chat screens show it. isFriend 1 = friends, 0 = not, -1 = not known yet.
 */
public class IMUserInfo implements Serializable {

    /**
     * String fields start null until set, so code that reads name, country or the other Strings
     * must expect null on a partly filled instance.
     */
    private String talkId;
    private String name;
    private String headPortrait;
    private String country;
    private String language;
    private String remark;
    private String appName;
    private String ipRegion;
    private String timeZone;
    /**
     * Plain ints default to 0, so sex, vip, level and the other counts read 0 when they were never
     * set.
     */
    private int sex;
    private int vip;
    private int level;
    private int userType;
    private int hotStatus;
    private int hotType;
    private int dayNumber;
    private int ipStatus;
    private int orderPrice;
    /**
     * Boxed and starting at -1 rather than 0, so an instance whose friend state was never set
     * reads as not known instead of not friends. setIsFriend also accepts null, which getIsFriend
     * then returns as is.
     */
    private Integer isFriend = -1;
    /**
     * A boxed Long with no default, so it stays null until set, unlike the int fields, which start
     * at 0.
     */
    private Long birthday;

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

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIpRegion() {
        return ipRegion;
    }

    public void setIpRegion(String ipRegion) {
        this.ipRegion = ipRegion;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getHotStatus() {
        return hotStatus;
    }

    public void setHotStatus(int hotStatus) {
        this.hotStatus = hotStatus;
    }

    public int getHotType() {
        return hotType;
    }

    public void setHotType(int hotType) {
        this.hotType = hotType;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public int getIpStatus() {
        return ipStatus;
    }

    public void setIpStatus(int ipStatus) {
        this.ipStatus = ipStatus;
    }

    public int getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    /**
     * Returns the boxed value as stored, which may be -1, null or whatever was last set.
     */
    public Integer getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(Integer isFriend) {
        this.isFriend = isFriend;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    /**
     * Fixed at 1 so the serialized form keeps matching across builds; changing it makes instances
     * written before the change fail to read back with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
}
