/*
 * Contract for posting one comment: the presenter's addComment takes a CommentInfo, and the view
 * hears back through addCommentSuccess or addCommentFailed.
 */
package com.melnetro.zenvevel.ui.circle.comment;

import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

/**
 * Writing a comment on a moment.
 */
public interface TypeCommentTextContract {

    interface TypeCommentTextView extends IBaseView {

        void addCommentSuccess(CommentInfo comment);

        void addCommentFailed();
    }

    interface ITypeCommentText {

        void addComment(CommentInfo info);
    }
}
