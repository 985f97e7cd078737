package com.melnetro.zenvevel.data;

/**
 * Request body for replacing the account's phone number: the old number, the new one with its
 * nation code, and the code sent to the new number.
 */
public class LoginUser {
    private String talkId;
    private String nationCode;
    private String origPhone;
    private String phone;
    private String verifyCode;

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public String getOrigPhone() {
        return origPhone;
    }

    public void setOrigPhone(String origPhone) {
        this.origPhone = origPhone;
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
}
