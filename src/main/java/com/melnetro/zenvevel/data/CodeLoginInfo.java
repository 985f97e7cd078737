/*
 * Collects the four strings a code login sends. They are either set one by one on an empty
 * instance or passed together to the four-argument constructor, whose parameter order is
 * nationCode, phone, verifyCode, imei.
 */
package com.melnetro.zenvevel.data;

/**
 * The body of a login with a verification code.
 */
public class CodeLoginInfo {

    private String nationCode;
    private String phone;
    private String verifyCode;
    private String imei;

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public CodeLoginInfo() {
    }

    /**
     * Takes all four values in field order and stores them unchanged. Swapping two arguments
     * compiles without warning, since all four share one type.
     */
    public CodeLoginInfo(String nationCode, String phone, String verifyCode, String imei) {
        this.nationCode = nationCode;
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.imei = imei;
    }
}
