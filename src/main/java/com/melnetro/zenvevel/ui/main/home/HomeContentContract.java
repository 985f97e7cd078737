/*
 * Defines the view and presenter contracts for the home content screen. The presenter side is
 * asked to load list pages, banners, the recommended list, video call orders and teenager data,
 * and it answers through the matching view callbacks. Both sides extend the recharge contract, so
 * this screen also takes part in the recharge flow.
 */
package com.melnetro.zenvevel.ui.main.home;

import com.melnetro.zenvevel.data.HomeBannerWrapInfo;
import com.melnetro.zenvevel.data.HomeUserInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VideoFragmentInfo;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeContract;

import java.util.List;

public interface HomeContentContract {

    interface HomeContentView extends RechargeContract.RechargeView {

        /**
         * users holds the page's entries and nextPage is the page the server reports next.
         * preLoadMode is echoed back from the request. noEndloading carries the presenter's cache
         * or empty flag, and isRecommend tells recommended results apart from ordinary list
         * results.
         */
        void fillData(List<HomeUserInfo> list, int nextPage, boolean preLoadMode, boolean noEndloading, boolean isRecommend);

        void loadFailed();

        void fillHomeBanner(HomeBannerWrapInfo homeBannerWrapInfo);

        void createVideoCallOrderSucceed(String orderNo, String channelName);

        void setTeenagersData(VideoFragmentInfo teenagersInfo);

    }

    interface IHomeContent extends RechargeContract.IRecharge {
        /**
         * weight is used by the presenter as part of the cache key, and preLoad is handed back
         * unchanged in fillData.
         */
        void getHomeCardDatas(long weight, int pageNum, int sex, long beginYear, long endYear, String currentLocation, String nationCode, int infoType,boolean preLoad);

        void getHomeBannerInfo();

        void getHomeContentRecommend(boolean forward, int pageSize, int pageNum, String platform, int gender, long beginYear, long endYear, String currentLocation, String nationCode, long weight);

        void createVideoCallOrder(UserInfo userInfo, UserInfo otherUserInfo);

        void getTeenagers();
    }
}
