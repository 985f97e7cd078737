/*
 * Holds one collected emotion: seven stored values come through the seven-argument constructor or
 * the setters, while two transient flags for selection and edit mode are set only through their
 * own setters.
 */
package com.melnetro.zenvevel.greendao.gen.data;

/**
 * A custom emotion the user collected (the server's id); selected and editing are screen state only.
 * Stored by greenDAO (EmotionInfoDao).
 */
public class EmotionInfo {

    /**
     * Boxed so it can be null, unlike the int fields, which default to 0.
     */
    private Long id;
    private String talkId;
    private String emojiUrl;
    private int type;
    private int width;
    private int height;
    /**
     * Kept as given; nothing here orders emotions by it or keeps it unique.
     */
    private int sort;
    /**
     * Marked transient, so Java serialization and Gson's default settings skip it, and a copy
     * rebuilt from either starts false.
     */
    private transient boolean selected;
    /**
     * Left out of the constructor as well, so an instance from either constructor is not in edit
     * mode until setEditing(true) is called.
     */
    private transient boolean editing;

    public EmotionInfo(Long id, String talkId, String emojiUrl, int type, int width, int height, int sort) {
        this.id = id;
        this.talkId = talkId;
        this.emojiUrl = emojiUrl;
        this.type = type;
        this.width = width;
        this.height = height;
        this.sort = sort;
    }

    public EmotionInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTalkId() {
        return this.talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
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

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEditing() {
        return this.editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }
}
