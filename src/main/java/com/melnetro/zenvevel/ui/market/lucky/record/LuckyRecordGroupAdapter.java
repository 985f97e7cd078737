package com.melnetro.zenvevel.ui.market.lucky.record;

import com.melnetro.zenvevel.ui.mine.wallet.recharge.record.RechargeRecordGroupAdapter;

/**
 * The lucky-bag rewards come as recharge-style orders (lucky orders: 6, 15, 35) with month totals:
 * shown grouped by month like the recharge records.
 */
public class LuckyRecordGroupAdapter extends RechargeRecordGroupAdapter {
}
