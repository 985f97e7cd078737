/*
 * Contract for the moment detail screen. Its presenter inherits the shared like, block, follow and
 * comment logic from BaseCirclePresenter. It adds loading of the moment and its first- and
 * second-level comments, deleting and reporting comments, translation and automatic reporting. The
 * view receives paged comment lists, refresh results and per-comment delete and report outcomes.
 */
package com.melnetro.zenvevel.ui.circle;

import com.melnetro.zenvevel.data.CommentInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.eventbus.CircleTransEvent;

import java.util.List;

public interface CircleDetailContract {

    abstract class Presenter extends BaseCirclePresenter<CircleDetailContract.View> {

        public Presenter(View view) {
            super(view);
        }

        abstract void getSecondCommentList(long momentId, Long nextCommentID);

        /**
         * The ids here mix types: lastCommentId is an int, while the child id and moment id are
         * long and Long.
         */
        abstract void getSecondaryCommentList(int lastCommentId, int pageSize, long lastChildCommentId, Long momentId);

        abstract void getCommentList(long momentId);

        abstract void getCircleDetail(long mMommentId);

        /**
         * Takes one id as a long and one as a String.
         */
        abstract void deleteDynamicComment(long commitId, String commitId2);

        abstract void translate(MomentInfo info, CommentInfo commentInfo, CircleTransEvent circleTransEvent);

        abstract void saveAutomaticReport(String commentTalkId, String commentName, String images, long momentId, String momentTalkId, long reportType);

        /**
         * The two ids given here are passed back unchanged to deleteCommentSuccess.
         */
        abstract void deleteComment(Long pCommentId, Long cCommentId);

        /**
         * As with deletion, the same id pair is passed back to reportCommentSuccess.
         */
        abstract void reportComment(Long pCommentId, Long cCommentId);
    }

    interface View extends BaseCircleContract.BaseCircleView {

        /**
         * 添加评论列表数据 新的分页实现
         *
         * @param comments
         */
        void viewAddCommentList(int nowPage, List<CommentInfo> comments, int pageSize, boolean hasChicenessMoment);

        /**
         * This overload takes only the list and its page, without a page size.
         */
        void viewAddCommentList(List<CommentInfo> comments, int page, boolean hasChicenessMoment);

        /**
         * 加载评论列表失败
         */
        void viewAddCommentListError(boolean isRefresh);

        /**
         * 刷新动态信息失败
         */
        void viewRefreshError();

        /**
         * 刷新动态信息成功
         */
        void viewRefreshSucceed(MomentInfo info);

        /**
         * 删除评论成功
         */
        void deleteCommentSuccess(Long pCommentId, Long cCommentId);

        /**
         * 举报评论成功
         */
        void reportCommentSuccess(Long pCommentId, Long cCommentId);

        /**
         * Receives its result as a plain string.
         */
        void showBanResult(String banResult);
    }
}
