/*
 * Contract for the main circle feed screen. Its presenter inherits the like, block, follow and
 * comment logic from BaseCirclePresenter and adds the feed, friend, hot and featured-list queries,
 * deletion and translation. The view adds paged data delivery and a load-more error callback on
 * top of the shared circle view callbacks.
 */
package com.melnetro.zenvevel.ui.circle;

import com.melnetro.zenvevel.data.AnchorRecomendInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.eventbus.CircleTransEvent;

import java.util.ArrayList;
import java.util.List;

public interface CircleContract {

    abstract class Presenter extends BaseCirclePresenter<CircleContract.View> {

        public Presenter(View view) {
            super(view);
        }

        abstract void getWorldCircleList(boolean hasChicenessMoment, boolean firstCreate);

        abstract void deleteMoments(Long circleId);

        abstract void getHotCircleList();

        abstract void translate(MomentInfo momentInfo, CircleTransEvent circleTransEvent);

        /**
         * 新的分页实现
         */
        abstract void queryDynamicList(boolean hasChicenessMoment, boolean refresh);


        /**
         * 查询好友动态
         *
         * @param msg
         */
        abstract void queryDynamicInfoListByUser(boolean isRefresh, String msg, boolean hasChicenessMoment);

        abstract void queryChoicenessDynamicStates(boolean hasChicenessMoment, boolean refresh);

        abstract void getFriendCircleList(boolean hasChicenessMoment, boolean firstCreate);

        /**
         * The only public method here; the others are package-private, so only this one can be
         * called from outside the package.
         */
        public abstract boolean canPreLoad();

    }

    interface View extends BaseCircleContract.BaseCircleView {

        /**
         * 推荐的 动态
         *
         * @param refresh
         * @param hasMore
         */
        void viewAddData(List<MomentInfo> momentInfos, int page, boolean refresh, boolean hasMore, boolean firstCreate,ArrayList<AnchorRecomendInfo> anchorRecomendInfoList);

        void viewAddData(List<MomentInfo> momentInfos, int page, boolean refresh, boolean hasMore, boolean firstCreate);

        /**
         * 分页加载更多 失败
         */
        void viewAddDataError(boolean refresh);

        /**
         * 获取置顶动态时，传给服务器的字段
         */
        Long getLastWidget();
    }
}
