/*
 * Pairs the fans and follows list screen with its presenter. The two list queries share
 * fillListSucceed, told apart by type, and fillListFailed, each with the refresh flag. Unread
 * counts come back by type and are cleared by type.
 */
package com.melnetro.zenvevel.ui.fans;

import com.melnetro.zenvevel.data.CircleMsgNumInfo;
import com.melnetro.zenvevel.data.FansInfo;
import com.melnetro.zenvevel.mvp.IBaseView;

import java.util.List;

public interface FansListContract {

    interface FansListView extends IBaseView {

        /** type: 0 fans, 1 follows. */
        void fillListSucceed(List<FansInfo> list, boolean isRefresh, int type);

        /**
         * isRefresh tells a failed refresh from a failed next page.
         */
        void fillListFailed(boolean isRefresh);

        void fillCircleMsgNum(CircleMsgNumInfo info);

        void fillUnreadMessage(int type, int number);
    }

    interface IFansList {

        void queryFansList(boolean isRefresh);

        void queryFollowList(boolean isRefresh);

        /**
         * Clears the unread count of the given type.
         */
        void clearUnreadMessage(int type);
    }
}
