/*
 * Holds one built-in emotion with no owner id, unlike the collected kind; values come through the
 * seven-argument constructor or the setters, and the group total is repeated on each instance
 * rather than held in one place.
 */
package com.melnetro.zenvevel.greendao.gen.data;

/**
 * A built-in emotion: index is its group, allTypeEmotions how many groups there are.
 * Stored by greenDAO (SysEmotionInfoDao).
 */
public class SysEmotionInfo {

    /**
     * Boxed so it can be null; the int fields default to 0.
     */
    private Long id;
    private String emojiUrl;
    private int type;
    private int width;
    private int height;
    /**
     * Nothing here keeps index within allTypeEmotions, or keeps the two in step when either setter
     * is called.
     */
    private int index;
    private int allTypeEmotions;

    /**
     * Arguments go in field order; the five int parameters after emojiUrl can be swapped without a
     * compile error.
     */
    public SysEmotionInfo(Long id, String emojiUrl, int type, int width, int height, int index, int allTypeEmotions) {
        this.id = id;
        this.emojiUrl = emojiUrl;
        this.type = type;
        this.width = width;
        this.height = height;
        this.index = index;
        this.allTypeEmotions = allTypeEmotions;
    }

    public SysEmotionInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEmojiUrl() {
        return this.emojiUrl;
    }

    public void setEmojiUrl(String emojiUrl) {
        this.emojiUrl = emojiUrl;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getAllTypeEmotions() {
        return this.allTypeEmotions;
    }

    public void setAllTypeEmotions(int allTypeEmotions) {
        this.allTypeEmotions = allTypeEmotions;
    }
}
