/*
 * Binds each HistoryIncomeInfo to a row of item_history_income. The list starts empty, and a null
 * date shows as an empty string.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.history;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.HistoryIncomeInfo;
import com.melnetro.zenvevel.utils.ArithmeticUtils;

/**
 * One row per income total: its date and channel, the diamonds and their dollar value.
 */
public class HistoryIncomeGroupAdapter extends BaseQuickAdapter<HistoryIncomeInfo, BaseViewHolder> {

    public HistoryIncomeGroupAdapter() {
        super(R.layout.item_history_income, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryIncomeInfo item) {
        helper.setText(R.id.tv_income_date, item.date == null ? "" : item.date);
        helper.setText(R.id.tv_income_channel, String.valueOf(item.channel));
        helper.setText(R.id.tv_income_price, String.valueOf(item.totalPrice));
        // The dollar text is the result of ArithmeticUtils.mul on totalPrice and exchangeRate,
        // with 2 as its last argument, followed by a dollar sign.
        helper.setText(R.id.tv_income_dollar, ArithmeticUtils.mul(item.totalPrice, item.exchangeRate, 2) + "$");
    }
}
