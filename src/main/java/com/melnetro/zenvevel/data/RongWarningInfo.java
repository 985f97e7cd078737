/*
 * Holds a numeric id with send_uid, uid and user_name as public fields, set through either of two
 * constructors; there is no constructor without arguments.
 */
package com.melnetro.zenvevel.data;

public class RongWarningInfo {

    public long id;
    public String send_uid;
    public String uid;
    public String user_name;

    public RongWarningInfo(long id, String send_uid, String uid, String user_name) {
        this.id = id;
        this.send_uid = send_uid;
        this.uid = uid;
        this.user_name = user_name;
    }

    /**
     * This constructor leaves id at its default of 0.
     */
    public RongWarningInfo(String send_uid, String uid, String user_name) {
        this.send_uid = send_uid;
        this.uid = uid;
        this.user_name = user_name;
    }
}
