package com.melnetro.zenvevel.eventbus;

import com.melnetro.zenvevel.data.CommentInfo;

/**
 * A reply was added or removed on the second-level comment screen. isOneLevle: the removed comment
 * is the first-level one; delateCommentAfterAdd: the reply to show in place of a removed one.
 */
public class SecondLevleCommentChangeEvent {

    public CommentInfo commentInfo;
    public boolean isRemove;
    public boolean isOneLevle;
    public CommentInfo delateCommentAfterAdd;

    public SecondLevleCommentChangeEvent(CommentInfo commentInfo, boolean isRemove, boolean isOneLevle) {
        this.commentInfo = commentInfo;
        this.isRemove = isRemove;
        this.isOneLevle = isOneLevle;
    }
}
