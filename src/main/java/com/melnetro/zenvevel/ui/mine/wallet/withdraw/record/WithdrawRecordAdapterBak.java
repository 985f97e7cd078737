package com.melnetro.zenvevel.ui.mine.wallet.withdraw.record;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.VideoWithdrawInfo;

/**
 * The older withdrawal record list; the screen that holds it passes it no records.
 */
public class WithdrawRecordAdapterBak extends BaseQuickAdapter<VideoWithdrawInfo, BaseViewHolder> {

    public WithdrawRecordAdapterBak() {
        super(R.layout.item_withdraw_record_income, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoWithdrawInfo item) {
    }
}
