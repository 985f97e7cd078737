/*
 * Gathers what a third-party sign-in returns (uid, platform, display name, portrait, email, phone,
 * country, language, sex and a device id) as private strings with getters and setters. It
 * implements Serializable so the whole object can be passed at once, for example as an Intent
 * extra.
 */
package com.melnetro.zenvevel.data;

import java.io.Serializable;

/**
 * What a third-party sign-in returned, sent to the server to log in or register.
 */
public class ThirdLoginInfo implements Serializable {

    private String uid;
    private String platform;
    private String name;
    private String headPortrait;
    private String email;
    private String phone;
    private String country;
    private String language;
    /**
     * sex is a String, not an int code, so it keeps whatever text it is set to, with no mapping to
     * a number.
     */
    private String sex;
    private String imei;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * A fixed serialVersionUID keeps serialized copies readable after fields are added; changing
     * it makes older copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
}
