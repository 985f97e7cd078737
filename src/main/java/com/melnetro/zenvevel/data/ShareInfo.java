package com.melnetro.zenvevel.data;

/**
 * What a share sheet shows; extra holds the shared moment as JSON.
 */
public class ShareInfo {

    public int mediaType;
    public String popTitle;
    public String shareUrl;
    public String extra;
}
