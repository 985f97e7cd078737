/*
 * Holds one video's ids, address, thumbnail, type, size, pay flag and browse count as private
 * fields with plain getters and setters. Because it is Serializable, an instance can go into an
 * Intent extra or Bundle or be written with Java serialization. Every field is a primitive or a
 * String, so the whole object serializes without extra work.
 */
package com.melnetro.zenvevel.data;

import java.io.Serializable;

/**
 * The video of a moment.
 */
public class VideoInfo implements Serializable {

    /**
     * id names this video record and dynamicId names the moment that carries it; the two are
     * stored apart and never compared here.
     */
    private long id;
    private long dynamicId;
    private String talkId;
    private String url;
    private String thumbnail;
    private int type;
    private int width;
    private int height;
    /**
     * isPay is an int rather than a boolean and reads 0 until set.
     */
    private int isPay;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getBrowse() {
        return browse;
    }

    public void setBrowse(int browse) {
        this.browse = browse;
    }

    /**
     * The serialVersionUID is pinned at 1L; changing it makes data serialized before the change
     * fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
}
