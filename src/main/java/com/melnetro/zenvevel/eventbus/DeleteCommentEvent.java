package com.melnetro.zenvevel.eventbus;

/**
 * A comment of a moment was deleted.
 */
public class DeleteCommentEvent {

    public Long dynamicID;
    public Long commentID;

    public DeleteCommentEvent(Long dynamicID, Long commentID) {
        this.dynamicID = dynamicID;
        this.commentID = commentID;
    }
}
