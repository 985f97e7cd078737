/*
 * Value holder with the same four public fields and two constructors as RongUserInfo: a message
 * id, a sender, a receiver and a user name.
 */
package com.melnetro.zenvevel.data;

public class RoomTipsInfo {
    // id 是消息id, uid 是接收人id, user_name 是userName
    public long id;
    public String send_uid;
    public String uid;
    public String user_name;
    public RoomTipsInfo(long id, String send_uid, String uid, String user_name) {
        this.id = id;
        this.send_uid = send_uid;
        this.uid = uid;
        this.user_name = user_name;
    }

    /**
     * Leaves id at 0, the default for long.
     */
    public RoomTipsInfo(String send_uid, String uid, String user_name) {
        this.send_uid = send_uid;
        this.uid = uid;
        this.user_name = user_name;
    }


}
