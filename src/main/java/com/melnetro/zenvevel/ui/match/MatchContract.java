package com.melnetro.zenvevel.ui.match;

import com.melnetro.zenvevel.data.MatchUserInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.mvp.BaseView;

import java.util.List;

/**
 * The match tab: swipe cards of users (pass, like, light = super like), undo, exposure boost,
 * unread likes and the video call from a card.
 */
public interface MatchContract {

    interface View extends BaseView {
        void appendUserInfoList(List<MatchUserInfo> data);

        /** pageNum: the page whose request failed. */
        void appendUserInfoListError(int pageNum);

        void showNoMoreData();

        void viewRemoveData();

        void viewShowVIPDialog();

        void viewUndoPass(MatchUserInfo userInfo);

        void viewMatched(MatchUserInfo userInfo);

        void viewLightDelayed(MatchUserInfo userInfo);

        /** remain: elapsed thousandths of the exposure duration (0..1000). */
        void fillExposureLastTime(int remain);

        void fillLightCount(int lightCount);

        int getLightCount();

        boolean hasLightCount();

        void fillUnreadMessage(int number);

        void showNoMoreLightCount();

        void showMineWalletInfo(MineWalletInfo mineWalletInfo);

        void createVideoCallOrderSuccess(UserInfo userInfo, String orderNumber, String channelName);

        void createVideoCallOrderFailed(int code);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        /** Loads the next page of cards (weight is not used: the cursors come from the last page). */
        abstract void requestUserCardList(long weight);

        public abstract void createVideoCallOrder(UserInfo userInfo, UserInfo otherUserInfo);

        /** Buys an exposure boost (25 blue diamonds). */
        abstract void createExposurOrder();

        abstract void queryMineWalletInfo();

        abstract void superLove(String likedTalkId);

        abstract void saveMatchStatus(String matchedTalkId, int status);

        /** The top card was swiped away in direction type (left pass, right like, up light). */
        abstract void processDismissBegin(int type);

        abstract void processUndoPass();

        abstract void processRemoveCover(int type, UserInfo userInfo);

        public abstract void queryExposureState(int exposingOrder, boolean show);

        abstract void queryUnreadMessage(int dialogType);

        abstract void clearUnreadMessage(int dialogType);

        abstract void getLightCount();

        abstract UserInfo getTopUser();

        abstract List<String> getRemovedIds();
    }
}
