/*
 * Fills each prize row with the gift name, the time it was won and whether it was sent.
 */
package com.melnetro.zenvevel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.LotteryRecordInfo;
import com.melnetro.zenvevel.utils.DateUtil;

import java.util.List;

/**
 * The user's turntable prizes: what, when, and whether it was sent (a sent prize can be shown
 * again).
 */
public class TurntableLotteryAdapter extends BaseQuickAdapter<LotteryRecordInfo, BaseViewHolder> {

    public TurntableLotteryAdapter(List<LotteryRecordInfo> data) {
        super(R.layout.item_lottery_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryRecordInfo item) {
        // A missing gift name shows as blank.
        helper.setText(R.id.tv_lottery_gift, item.getGiftName() == null ? "" : item.getGiftName());
        // A time of 0 or below shows as blank instead of a formatted date.
        helper.setText(R.id.tv_lottery_time, item.getCreateTime() > 0 ? DateUtil.getYYMMDDHHMMHorizontalLine(item.getCreateTime()) : "");
        // Only status 1 counts as sent; any other value shows as not sent.
        helper.setText(R.id.tv_lottery_state, item.getSendStatus() == 1 ? R.string.lottery_sent : R.string.lottery_not_sent);
    }
}
