/*
 * Contract between the notifications screen and its presenter; the int type chooses the kind of
 * notification and is echoed back in the view callbacks.
 */
package com.melnetro.zenvevel.ui.circleMsg;

import com.melnetro.zenvevel.data.CircleMessageInfo;
import com.melnetro.zenvevel.data.CircleMsgNumInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import java.util.List;

/**
 * The moment notifications: likes (4), rewards (5), comments (6), all (10); counts, pages, clearing.
 */
public interface CircleMsgContract {

    interface CircleMsgView extends IBaseView {

        void fillCircleMsgNum(CircleMsgNumInfo msgNumInfo);

        /**
         * nextPage is the page the presenter worked out, 0 when no more are expected; refresh says
         * whether to replace the list or append to it.
         */
        void fillListSucceed(List<CircleMessageInfo> messageInfoList, int nextPage, boolean refresh, int type);

        void fillListFailed(boolean refresh);

        void fillUnreadMessage(int type, int unreadNum);

        void viewHistoryMsgCleaned(int type, boolean clearResult);
    }

    interface ICircleMsg {

        void queryCircleMsgNum();

        void queryCircleMsgList(int type, boolean refresh);

        void clearHistoryMsg(int type);

        void clearUnreadMsgNum(int type);
    }
}
