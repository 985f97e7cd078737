/*
 * Renders one withdrawal record per row: a channel icon chosen by withdrawal type, the channel
 * name, a status label from the settle status, the amount, and the application and payment times.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.withdrawal.record;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.VideoWithdrawInfo;
import com.melnetro.zenvevel.utils.DateUtil;

public class WithdrawRecordAdapter extends BaseQuickAdapter<VideoWithdrawInfo, BaseViewHolder> {
    public WithdrawRecordAdapter() {
        super(R.layout.item_withdraw_record_income);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoWithdrawInfo videoWithdrawInfo) {
        // Icon visibility is set on every bind because row holders are reused and must not keep an
        // earlier row's state.
        baseViewHolder.setGone(R.id.iv_withdraw_channel,true);
        // Types 1, 5, 7, 8 and 9 have icons. Any other type sets resource 0, which clears the
        // image so a reused row does not keep its previous icon.
        switch (videoWithdrawInfo.getWithdrawalType()) {
            case 1:
                baseViewHolder.setImageResource(R.id.iv_withdraw_channel, R.mipmap.icon_alipay_withdraw);
                break;
            case 5:
                baseViewHolder.setImageResource(R.id.iv_withdraw_channel, R.mipmap.icon_paypal_withdraw);
                break;
            case 7:
                baseViewHolder.setImageResource(R.id.iv_withdraw_channel, R.mipmap.qiwi);
                break;
            case 8:
                baseViewHolder.setImageResource(R.id.iv_withdraw_channel, R.mipmap.swift);
                break;
            case 9:
                baseViewHolder.setImageResource(R.id.iv_withdraw_channel, R.mipmap.payoneer);
                break;
            default:
                baseViewHolder.setImageResource(R.id.iv_withdraw_channel, 0);
                break;
        }
        baseViewHolder.setText(R.id.tv_withdraw_channel,videoWithdrawInfo.getWithdrawalTypeName());
        // The payment-time row's visibility is tied to settle status 2, the same status that is
        // labelled as paid just below.
        baseViewHolder.setGone(R.id.tv_end_time, videoWithdrawInfo.getSettleStatus() == 2);
        // Status 2 reads as paid and 4 as rejected; every other value, including unknown ones,
        // reads as in progress.
        if (videoWithdrawInfo.getSettleStatus() == 2) {
            baseViewHolder.setText(R.id.tv_withdraw_state, MyApp.getInstance().getString(R.string.has_payment));
        } else if (videoWithdrawInfo.getSettleStatus() == 4) {
            baseViewHolder.setText(R.id.tv_withdraw_state, MyApp.getInstance().getString(R.string.rejected));
        } else {
            baseViewHolder.setText(R.id.tv_withdraw_state, MyApp.getInstance().getString(R.string.Withdrawal_in_progress));
        }
        // Formats the amount with two decimals and a trailing dollar sign, so 12.5 becomes 12.50$.
        // No locale is given, so the default locale chooses the decimal separator.
        baseViewHolder.setText(R.id.tv_withdraw_money, String.format("%.02f$", Float.valueOf(videoWithdrawInfo.getWithdrawalMoney())));
        // Both time rows use the same pattern: a localized label, a colon, then the timestamp
        // formatted by DateUtil.
        baseViewHolder.setText(R.id.tv_start_time, MyApp.getInstance().getString(R.string.apply_time) + ':' + DateUtil.getYYMMDDHHMMHorizontalLine(videoWithdrawInfo.getCreateTime()));
        baseViewHolder.setText(R.id.tv_end_time, MyApp.getInstance().getString(R.string.payment_time) + ':' + DateUtil.getYYMMDDHHMMHorizontalLine(videoWithdrawInfo.getEndTime()));
    }
}
