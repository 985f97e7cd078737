package com.melnetro.zenvevel.data;

/**
 * What a share sheet shows: its title, the shared text, link and image; mediaType 2 is a moment
 * shared from an unfollowed user. extra holds the shared moment as JSON.
 */
public class ShareInfo {

    public String popTitle;
    public String title;
    public String content;
    public String shareUrl;
    public String imageUrl;
    public String extra;
    public int mediaType = 1;

    public ShareInfo() {
    }

    public ShareInfo(String popTitle, String title, String content, String shareUrl, String imageUrl) {
        this(popTitle, title, content, shareUrl, imageUrl, 1);
    }

    public ShareInfo(String popTitle, String title, String content, String shareUrl, String imageUrl, int mediaType) {
        this.popTitle = popTitle;
        this.title = title;
        this.content = content;
        this.shareUrl = shareUrl;
        this.imageUrl = imageUrl;
        this.mediaType = mediaType;
    }
}
