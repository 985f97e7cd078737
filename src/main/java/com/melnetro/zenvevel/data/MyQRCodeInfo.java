package com.melnetro.zenvevel.data;

/**
 * What the user's own QR code carries: who they are and where the app is.
 */
public class MyQRCodeInfo {
    public String talkId;
    public String name;
    public String url;

    public MyQRCodeInfo(String talkId, String name, String url) {
        this.talkId = talkId;
        this.name = name;
        this.url = url;
    }
}
