/*
 * Pairs the history view's list and error callbacks with a single paged query whose caller
 * supplies the page, the account id and the date range.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.history;

import com.melnetro.zenvevel.data.HistoryIncomeInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import java.util.List;

/**
 * The income of past months, by channel.
 */
public interface HistoryIncomeContract {

    interface HistoryIncomeView extends IBaseView {

        /**
         * pageSize is the requested page size, not the number of items received; the view can
         * compare the list size with it to tell whether more pages may follow.
         */
        void fillRecord(List<HistoryIncomeInfo> data, int pageSize);

        void fillRecordError();
    }

    interface IHistoryIncome {

        void queryRecord(int page, String talkId, String dateRange);
    }
}
