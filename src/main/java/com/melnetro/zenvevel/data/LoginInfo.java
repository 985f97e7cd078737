/*
 * Holds the fields of a login, register or reset request as private Strings with getters and
 * setters and no checks.
 */
package com.melnetro.zenvevel.data;

/**
 * The body of a login, register or password reset.
 */
public class LoginInfo {

    /**
     * Every field starts null, and nothing here requires phone or email, so the caller decides
     * which ones to set for each request.
     */
    private String phone;
    private String email;
    /**
     * Kept as its own String beside phone; nothing here joins the two into one number.
     */
    private String nationCode;
    private String password;
    /**
     * A plain String, stored as given with no trimming or format check.
     */
    private String verifyCode;
    private String country;
    private String language;
    private String appName;
    /**
     * Like every other field, it is set only by its setter; nothing here reads the device.
     */
    private String imei;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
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

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
