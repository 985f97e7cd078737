/*
 * Describes one comment of a moment and, through receiveContentList, the replies under a
 * first-level comment, so one object can hold a small tree of CommentInfo. Alongside the comment's
 * data it keeps view state (secondaryPage, adapterPosition, showTrans, load), which changes
 * nothing on its own. Being Serializable, the nested replies are serialized with the object, so
 * the list and its elements must stay serializable.
 */
package com.melnetro.zenvevel.data;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a moment. level 1 is a first-level comment, level 2 a reply whose receive* fields
 * name the comment replied to; receiveContentList holds the replies of a first-level comment.
 */
public class CommentInfo implements Serializable {

    /**
     * id, dynamicId and receiveCommentId are boxed Longs and may be null, unlike createTime, which
     * reads 0 until set.
     */
    private Long id;
    private Long dynamicId;
    private Long receiveCommentId;
    private String talkId;
    private String name;
    private String headPortrait;
    private String country;
    private String content;
    private String url;
    /**
     * transContent is kept next to content, and showTrans is a separate flag. Neither setter
     * touches the other, so a caller must set both.
     */
    private String transContent;
    private String dynamicTalkId;
    private String receiveTalkId;
    private String oneLevelCommendTalkId;
    private String receiveName;
    private String receiveHeadPortrait;
    private String receiveContent;
    /**
     * level and status are plain ints with no checks here. An unset comment reads level 0, which
     * is neither of the documented levels.
     */
    private int level;
    private int status;
    /**
     * secondaryPage starts at 1, not 0, on every new instance. Only setSecondaryPage moves it, so
     * a caller paging through replies advances it itself, from 1 to 2 and on.
     */
    private int secondaryPage = 1;
    /**
     * adapterPosition starts at -1, a value no list position takes. It therefore reads as not yet
     * placed until setAdapterPosition stores an index of 0 or more.
     */
    private int adapterPosition = -1;
    private long createTime;
    private boolean showTrans;
    /**
     * load is a bare flag that starts false; nothing in this class sets it.
     */
    private boolean load;
    /**
     * receiveContentList stays null until set, so code that walks the replies must check for null
     * as well as for an empty list.
     */
    private List<CommentInfo> receiveContentList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(Long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public Long getReceiveCommentId() {
        return receiveCommentId;
    }

    public void setReceiveCommentId(Long receiveCommentId) {
        this.receiveCommentId = receiveCommentId;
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

    public String getTransContent() {
        return transContent;
    }

    public void setTransContent(String transContent) {
        this.transContent = transContent;
    }

    public String getDynamicTalkId() {
        return dynamicTalkId;
    }

    public void setDynamicTalkId(String dynamicTalkId) {
        this.dynamicTalkId = dynamicTalkId;
    }

    public String getReceiveTalkId() {
        return receiveTalkId;
    }

    public void setReceiveTalkId(String receiveTalkId) {
        this.receiveTalkId = receiveTalkId;
    }

    public String getOneLevelCommendTalkId() {
        return oneLevelCommendTalkId;
    }

    public void setOneLevelCommendTalkId(String oneLevelCommendTalkId) {
        this.oneLevelCommendTalkId = oneLevelCommendTalkId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveHeadPortrait() {
        return receiveHeadPortrait;
    }

    public void setReceiveHeadPortrait(String receiveHeadPortrait) {
        this.receiveHeadPortrait = receiveHeadPortrait;
    }

    public String getReceiveContent() {
        return receiveContent;
    }

    public void setReceiveContent(String receiveContent) {
        this.receiveContent = receiveContent;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSecondaryPage() {
        return secondaryPage;
    }

    public void setSecondaryPage(int secondaryPage) {
        this.secondaryPage = secondaryPage;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isShowTrans() {
        return showTrans;
    }

    public void setShowTrans(boolean showTrans) {
        this.showTrans = showTrans;
    }

    public boolean isLoad() {
        return load;
    }

    public void setLoad(boolean load) {
        this.load = load;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * comment.
     */
    public List<CommentInfo> getReceiveContentList() {
        return receiveContentList;
    }

    /**
     * Stores the given list as is; passing null clears the replies.
     */
    public void setReceiveContentList(List<CommentInfo> receiveContentList) {
        this.receiveContentList = receiveContentList;
    }

    private static final long serialVersionUID = 1L;
}
