/*
 * Fills each row of the given layout from one DiamondEarning. The adapter starts with no data,
 * since null is passed as its list; a null name shows as an empty string and the time is formatted
 * by DateUtil.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.detail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.DiamondEarning;
import com.melnetro.zenvevel.utils.DateUtil;

/**
 * One row per diamond earning: who, when, how many diamonds. diamondType 2 (blue) also shows the
 * order kind.
 */
public class IncomeDetailAdapter extends BaseQuickAdapter<DiamondEarning, BaseViewHolder> {

    private final int mDiamondType;

    public IncomeDetailAdapter(int layoutResId, int diamondType) {
        super(layoutResId, null);
        mDiamondType = diamondType;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiamondEarning item) {
        helper.setText(R.id.text_name, item.name == null ? "" : item.name);
        helper.setText(R.id.text_time, DateUtil.getYYMMDDHorizontalLine(item.createTime));
        helper.setText(R.id.text_diamond_num, String.valueOf(item.giftTotal));
        // mDiamondType is fixed for the adapter's life, so either every row sets text_duration to
        // the order kind or no row touches it.
        if (mDiamondType == 2) {
            helper.setText(R.id.text_duration, String.valueOf(item.orderType));
        }
    }
}
