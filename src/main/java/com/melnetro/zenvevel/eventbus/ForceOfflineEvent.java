package com.melnetro.zenvevel.eventbus;

/**
 * The account was taken offline (logged in elsewhere, banned): code and message.
 */
public class ForceOfflineEvent {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ForceOfflineEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
