package com.melnetro.zenvevel.data;

import java.io.Serializable;

/**
 * One item of a user's media (photos and videos). type 1 image, 2 private image, 3 video, 4 the add cell.
 */
public class MediaInfo implements Serializable {

    public long id;
    public long dynamicId;
    public String talkId;
    public String url;
    public String thumbnail;
    public String localThumbnail;
    public int type;
    public int isPay;
    public int width;
    public int height;
    public int browse;
    public boolean selected;

    private static final long serialVersionUID = 1L;

    /** type of the "add" cell that opens the picker. */
    public static final int TYPE_ADD = 4;

    public MediaInfo() {
    }

    /** A local file just picked: type 1 image, 3 video. */
    public MediaInfo(String url, int type) {
        this.url = url;
        this.type = type;
    }

    /** The key of a stored media item. */
    public MediaInfo(long dynamicId, long id) {
        this.dynamicId = dynamicId;
        this.id = id;
    }

    public static MediaInfo getADDTypeInstance() {
        MediaInfo info = new MediaInfo();
        info.type = TYPE_ADD;
        return info;
    }
}
