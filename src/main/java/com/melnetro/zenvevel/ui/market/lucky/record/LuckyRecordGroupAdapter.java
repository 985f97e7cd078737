package com.melnetro.zenvevel.ui.market.lucky.record;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.RechargeRecordOrderInfo;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.record.RechargeRecordGroupAdapter;

/**
 * The lucky-bag rewards come as recharge-style orders (lucky orders: 6, 15, 35) with month totals:
 * shown grouped by month like the recharge records, without their Delete (no prize is deleted).
 */
public class LuckyRecordGroupAdapter extends RechargeRecordGroupAdapter {

    @Override
    protected void convert(BaseViewHolder helper, RechargeRecordOrderInfo item) {
        super.convert(helper, item);
        helper.setGone(R.id.fyt_delete, false);
    }
}
