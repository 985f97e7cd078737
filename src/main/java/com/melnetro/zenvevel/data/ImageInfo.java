/*
 * Holds one image's ids, addresses, kind, pay state, size and order as private fields with getters
 * and setters and no logic. It is Serializable, with one transient field kept out of the written
 * form.
 */
package com.melnetro.zenvevel.data;

import java.io.Serializable;

/**
 * An image of a moment or of the user's media. type 1 = public, 2 = private (paid), isPay 1 = unlocked.
 */
public class ImageInfo implements Serializable {

    /**
     * A plain long, so an image built without an id reads 0.
     */
    private long id;
    private long dynamicId;
    private String talkId;
    /**
     * url, thumbnail and localThumbnail are independent Strings; nothing here falls back from one
     * to another when one is null.
     */
    private String url;
    private String thumbnail;
    private String localThumbnail;
    private int type;
    private int isPay;
    /**
     * Plain ints starting at 0, so width and height read 0 when unset, and any ratio computed from
     * them must handle a zero height.
     */
    private int width;
    private int height;
    private int sort;
    private int browse;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getLocalThumbnail() {
        return localThumbnail;
    }

    public void setLocalThumbnail(String localThumbnail) {
        this.localThumbnail = localThumbnail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getBrowse() {
        return browse;
    }

    public void setBrowse(int browse) {
        this.browse = browse;
    }

    /**
     * Fixed at 1 so serialized instances stay readable after compatible field changes; the
     * transient mLocalPosition is skipped and reads 0 after reading back.
     */
    private static final long serialVersionUID = 1L;

    /** Position in the adapter that shows it; not sent. */
    public transient int mLocalPosition;
}
