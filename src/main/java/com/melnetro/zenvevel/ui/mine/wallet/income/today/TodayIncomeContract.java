/*
 * Pairs the today-income view, which receives the per-channel totals as a list, with a query that
 * takes no arguments.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.today;

import com.melnetro.zenvevel.data.HistoryIncomeInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import java.util.List;

/**
 * Today's income, by channel.
 */
public interface TodayIncomeContract {

    interface TodayIncomeView extends IBaseView {

        void showTodayIncome(List<HistoryIncomeInfo> items);
    }

    interface ITodayIncome {

        void queryTodayIncome();
    }
}
