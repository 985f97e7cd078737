/*
 * View callbacks receive records together with the next page to request, or the totals. The
 * queries take a paging position and an int type, which getType(isReceiver) supplies.
 */
package com.melnetro.zenvevel.ui.mine.present.record;

import com.melnetro.zenvevel.data.GiftTradeAllInfo;
import com.melnetro.zenvevel.data.GiftTradeInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import java.util.List;

/**
 * Sent or received gifts: in chats, on moments, in blue diamonds, and their totals.
 */
public interface MyPresentRecordContract {

    interface MyPresentRecordView extends IBaseView {

        /**
         * isChat repeats the flag from the query, so one callback can fill either the chat list or
         * the moments list.
         */
        void fillRecord(boolean isChat, List<GiftTradeInfo> datas, int nextPage);

        void fillRecordBlue(List<GiftTradeInfo> datas, int nextPage);

        void fillAllCount(List<GiftTradeAllInfo> datas);
    }

    interface IMyPresentRecord {

        void queryRecord(int page, int type, boolean isChat, String dateRange);

        void queryGiftTradeBlue(int type, int page);

        void queryAllCount(int type);

        int getType(boolean isReceiver);
    }
}
