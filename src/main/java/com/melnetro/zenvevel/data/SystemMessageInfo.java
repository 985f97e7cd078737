package com.melnetro.zenvevel.data;

/**
 * A system message of the messages tab (notices, reviews, rewards...).
 */
public class SystemMessageInfo {
    public long id;
    public int type;
    public int infoType;
    public String title;
    /** The message text. */
    public String info;
    public String imageUrl;
    /** The user the message is about; opens their profile when set. */
    public String concernTalkId;
    public long createTime;
    public boolean noticeRead;
    /** How many more times the unread dot shows. */
    public int lastRedPointShowCount;
}
