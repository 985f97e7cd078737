/*
 * Represents one moment notification as an adapter list item, with a getter and setter per field.
 * getItemType answers 0, which sets these rows apart from CircleMessageMore, whose getItemType
 * answers 1, so an adapter holding both can pick a layout per row. Type, content, gift code and
 * translation are only stored; no method here checks that the fields match the notice kind.
 */
package com.melnetro.zenvevel.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One moment notification: who (name, avatar, country), what (4 like, 5 reward with its gift, 6
 * comment with its text), on which moment, and when. The translation is shown in place of the
 * text while showTrans is set.
 */
public class CircleMessageInfo implements MultiItemEntity {

    private long id;
    private long dynamicId;
    private String talkId;
    private String name;
    private String headPortrait;
    private String country;
    /**
     * type is a plain int. The class neither limits it to the documented values nor rejects
     * others.
     */
    private int type;
    private String content;
    private String url;
    private String giftCode;
    private long createTime;
    private String translation;
    private boolean showTrans;

    /**
     * Every instance reports the same view type, 0, whatever its type field holds; the notice kind
     * has to be read from type, not from the view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        // showTrans is only a flag; nothing here prevents setting it true while translation is
        // still null.
        this.translation = translation;
    }

    public boolean isShowTrans() {
        return showTrans;
    }

    public void setShowTrans(boolean showTrans) {
        this.showTrans = showTrans;
    }
}
