/*
 * Carries the extra data of a video chat message as private fields with plain getters and setters:
 * fileType as a String, and duration, width and height as ints that read 0 until set.
 */
package com.melnetro.zenvevel.data;

/**
 * Extra of a video chat message: kind, thumbnail, length in seconds and size.
 */
public class VideoMessageExtra {

    private String fileType;
    private String thumbUrl;
    private int duration;
    /**
     * width and height may still be 0, so a caller working out an aspect ratio from them should
     * guard against dividing by zero.
     */
    private int width;
    private int height;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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
}
