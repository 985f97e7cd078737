package com.melnetro.zenvevel.data;

/**
 * The payload of a push notification: which screen it opens and with what.
 */
public class SystemNotifyInfo {
    public int type;
    public String talkId;
    public String title;
    public String content;
    public String url;
    public String data;
}
