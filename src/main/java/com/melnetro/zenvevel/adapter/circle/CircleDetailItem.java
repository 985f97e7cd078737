package com.melnetro.zenvevel.adapter.circle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.MomentInfo;

/**
 * One row of a moment detail list: the moment (type 1), a comment (type 2), or the first-level
 * comment heading the replies screen (type 3).
 */
public class CircleDetailItem implements MultiItemEntity {

    public static final int TYPE_MOMENT = 1;
    public static final int TYPE_COMMENT = 2;
    public static final int TYPE_COMMENT_HEAD = 3;

    private Object object;
    private final int itemType;

    public CircleDetailItem(MomentInfo momentInfo) {
        this.object = momentInfo;
        this.itemType = TYPE_MOMENT;
    }

    public CircleDetailItem(CommentInfo commentInfo) {
        this.object = commentInfo;
        this.itemType = TYPE_COMMENT;
    }

    /**
     * @param isHead the first-level comment shown above its replies
     */
    public CircleDetailItem(CommentInfo commentInfo, boolean isHead) {
        this.object = commentInfo;
        this.itemType = isHead ? TYPE_COMMENT_HEAD : TYPE_COMMENT;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
