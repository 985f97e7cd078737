package com.melnetro.zenvevel.data;

/**
 * An image of the chat image viewer: its remote url, its local path (local: the file is there),
 * its thumbnail path, and whether the image is gone from the server.
 */
public class ChatImageInfo {
    public String url;
    public String urlLocal;
    public boolean local;
    public String mThumPath;
    public boolean isImageNotExit;

    public ChatImageInfo(String url, String urlLocal, boolean local) {
        this.url = url;
        this.urlLocal = urlLocal;
        this.local = local;
    }

    public ChatImageInfo(String url, String urlLocal, boolean local, String thumPath) {
        this(url, urlLocal, local);
        this.mThumPath = thumPath;
    }
}
