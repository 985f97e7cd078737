/*
 * Defines the contract shared by the circle screens. The presenter side takes the block,
 * follow-toggle, like and comment requests, and the view side gets the results back through
 * callbacks for likes, comments, partial adapter refreshes and translations. The presenter's
 * abstract methods have no access modifier, so a subclass outside this package cannot override
 * them.
 */
package com.melnetro.zenvevel.ui.circle;

import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.eventbus.CircleTransEvent;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.mvp.BaseView;

public interface BaseCircleContract {

    abstract class BaseCirclePresenter<V extends BaseCircleView> extends BasePresenter<V> {

        public BaseCirclePresenter(V view) {
            super(view);
        }

        /**
         * 举报拉黑
         *
         * @param talkId
         */
        abstract void blockOneCircleList(String talkId);

        /**
         * 关注 接口
         */
        abstract void toggleConcern(MomentInfo momentInfo);


        /**
         * parentPosition is not sent to the server. It is handed back unchanged to
         * viewLikeNumAdded when the like succeeds, so it must be the row the view wants to
         * refresh.
         */
        abstract void addLikeNum(long circleId, String momentTalkId, String momentCountry, int parentPosition);

        //添加评论
        abstract void addComment(CommentInfo commentInfo);
    }


    interface BaseCircleView extends BaseView {
        //点赞成功
        void viewLikeNumAdded(int parentPosition);

        /**
         * May receive null: the shared presenter passes null here when the server's reply has no
         * "id" field.
         */
        void viewCommentAdded(CommentInfo commentInfo);

        void viewCommentFailed();

        /**
         * 局部刷新RecycleView
         */
        void viewUpdateAdapter(int pos);

        /**
         * 显示翻译
         *
         * @param circleTransEvent
         */
        void viewShowTranslation(CircleTransEvent circleTransEvent);
    }


}
