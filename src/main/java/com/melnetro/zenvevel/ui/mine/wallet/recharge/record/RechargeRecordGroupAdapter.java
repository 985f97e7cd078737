/*
 * Binds each recharge order to one row and draws a month header above the first row of every
 * month, so rows must arrive grouped by month for each month to get a single header. The header
 * compares the row's month with the month current when the adapter was built and with the previous
 * row in getData(). The activity supplies per-month totals through
 * setRechargeRecordMoneyCountInfos, and getTotalPrice searches those totals by date string. Each
 * bind resets the optional views, then picks an icon, count or description by orderType, a price
 * format by unit and a payment label by payType.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.record;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.RechargeRecordMoneyCountInfo;
import com.melnetro.zenvevel.data.RechargeRecordOrderInfo;
import com.melnetro.zenvevel.utils.DateUtil;

import java.util.List;

public class RechargeRecordGroupAdapter extends BaseQuickAdapter<RechargeRecordOrderInfo, BaseViewHolder> {

    /**
     * Application context, so string and dimension lookups do not need an activity.
     */
    Context context = MyApp.getInstance();
    /**
     * Year and month taken once in the constructor and compared with each row to label the current
     * month's header; they are not refreshed later.
     */
    private int mYear;
    private int mMonth;

    /**
     * Per-month totals, replaced on every first-page load; they must be set before getTotalPrice
     * runs.
     */
    private List<RechargeRecordMoneyCountInfo> mRechargeRecordMoneyCountInfos;

    public void setRechargeRecordMoneyCountInfos(List<RechargeRecordMoneyCountInfo> rechargeRecordMoneyCountInfos) {
        mRechargeRecordMoneyCountInfos = rechargeRecordMoneyCountInfos;
    }

    /**
     * Scans linearly for an entry whose date equals the argument exactly and returns its
     * totalPrice as text, or "0" when no month matches.
     */
    public String getTotalPrice(String date) {
        for (RechargeRecordMoneyCountInfo info : mRechargeRecordMoneyCountInfos) {
            if (info.date.equals(date))
                return String.valueOf(info.totalPrice);
        }
        return "0";
    }

    public RechargeRecordGroupAdapter() {
        super(R.layout.item_recharge_record_group);
        // Splits the current year-month text at '-' into two integers; both parts must parse, or
        // Integer.valueOf throws.
        String date = DateUtil.getYYMM(System.currentTimeMillis());
        String[] split = date.split("-");
        mYear = Integer.valueOf(split[0]);
        mMonth = Integer.valueOf(split[1]);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeRecordOrderInfo item) {
        String date = DateUtil.getYYMM(item.createTime);
        String[] split = date.split("-");
        int year = Integer.valueOf(split[0]);
        int month = Integer.valueOf(split[1]);
        // The adapter position is needed to read the previous row when deciding whether to show
        // the month header.
        int position = helper.getAdapterPosition();
        View viewInfo = helper.getView(R.id.view_indicator);
        TextView tvMonth = helper.getView(R.id.txt_month);
        TextView tvDate = helper.getView(R.id.txt_date);
        TextView tvCount = helper.getView(R.id.txt_count);
        ImageView ivType = helper.getView(R.id.img);
        TextView txtPrice = helper.getView(R.id.txt_price);
        TextView tvPayType = helper.getView(R.id.txt_type);
        // Recycled holders keep the previous row's text, so the count is cleared before the
        // branches decide whether to fill it.
        tvCount.setText("");

        // The indicator marks a month boundary: shown on row 0, and on later rows only when the
        // previous row's year-month text differs. With rows A and B in one month and C in the
        // next, A and C get headers.
        if (position == 0) {
            viewInfo.setVisibility(View.VISIBLE);
        } else {
            RechargeRecordOrderInfo bean1 = getData().get(position - 1);
            String date1 = DateUtil.getYYMM(bean1.createTime);
            viewInfo.setVisibility(date.equals(date1) ? View.GONE : View.VISIBLE);
        }
        // Header text: the current month gets a fixed string, other months of the same year get
        // the month only, and other years get year and month.
        if (viewInfo.getVisibility() == View.VISIBLE) {
            if (mYear == year && mMonth == month)
                tvMonth.setText(context.getString(R.string.wallet_recharge_record_month_current));
            else {
                if (mYear == year)
                    tvMonth.setText(DateUtil.getMonthDate(month));
                else
                    tvMonth.setText(DateUtil.getYearMonthDate(year, month));
            }
        }

        tvDate.setText(DateUtil.getYYMMDDHHMMHorizontalLine(item.createTime));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvCount.getLayoutParams();
        // setGone with false hides the description; together with the next two lines this resets
        // the row, and each branch below shows only what its order type needs.
        helper.setGone(R.id.tv_des, false);
        ivType.setVisibility(View.GONE);
        tvCount.setVisibility(View.GONE);
        // Types 31 and 28 show a fixed description instead of an icon or count.
        if (item.orderType == 31) {
            helper.setGone(R.id.tv_des, true);
            helper.setText(R.id.tv_des, R.string.pay_ticket_des);
            ivType.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);
        } else if (item.orderType == 28) {
            helper.setGone(R.id.tv_des, true);
            helper.setText(R.id.tv_des, R.string.chatter_apply_bill);
            ivType.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);
        } else {
            // All remaining types show an icon; 1, 12, 10 and 14 also show item.number, and every
            // icon branch except the VIP one sets a small end margin on the count view.
            if (item.orderType == 6 || item.orderType == 15 || item.orderType == 35) {
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.wallet_lucky);
                layoutParams.setMarginEnd(context.getResources().getDimensionPixelOffset(R.dimen.margin_mini_l));
            } else if (item.orderType == 1 || item.orderType == 12) {
                tvCount.setText(String.valueOf(item.number));
                tvCount.setVisibility(View.VISIBLE);
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.bg_mine_wallet_pink_diamond);
                layoutParams.setMarginEnd(context.getResources().getDimensionPixelOffset(R.dimen.margin_mini_l));
            } else if (item.orderType == 10 || item.orderType == 14) {
                tvCount.setText(String.valueOf(item.number));
                tvCount.setVisibility(View.VISIBLE);
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.bg_mine_wallet_blue_diamond);
                layoutParams.setMarginEnd(context.getResources().getDimensionPixelOffset(R.dimen.margin_mini_l));
            } else if (item.orderType == 5 || item.orderType == 13) {
                ivType.setVisibility(View.VISIBLE);
                ivType.setImageResource(R.mipmap.wallet_drill_translation_package);
                layoutParams.setMarginEnd(context.getResources().getDimensionPixelOffset(R.dimen.margin_mini_l));
            } else {
                // VIP 标识，12个月及以上显示年度标识
                ivType.setVisibility(View.VISIBLE);
                if (item.number >= 12) {
                    ivType.setImageResource(R.mipmap.ic_vip_user_flag_year);
                } else {
                    ivType.setImageResource(R.mipmap.ic_vip_user_flag_normal);
                }
            }
        }

        // Without a unit, the amount is inserted into a format string chosen by the user's
        // language; otherwise the unit and the amount are joined with no space between them.
        if (TextUtils.isEmpty(item.unit)) {
            int strRes;
            if (MyApp.getInstance().getUserInfo().isChinese())
                strRes = R.string.unit_dollar_input_chinese;
            else
                strRes = R.string.unit_dollar_input;
            txtPrice.setText(context.getString(strRes, String.valueOf(item.totalAmountUsd)));
        } else
            txtPrice.setText(item.unit + item.totalAmountUsd);

        // Codes not listed keep this default label; 1 and 8 share one label, and so do 2 and 9.
        int payType = R.string.money_account_official;
        switch (item.payType) {
            case 1:
            case 8:
                payType = R.string.money_account_zhifubao;
                break;
            case 2:
            case 9:
                payType = R.string.money_account_we_chat;
                break;
            case 3:
                payType = R.string.money_account_google;
                break;
            case 4:
                payType = R.string.money_account_apple;
                break;
            case 5:
                payType = R.string.money_account_pay_pal;
                break;
            case 6:
                payType = R.string.recharge_pay_type_HW;
                break;
        }

        tvPayType.setText(context.getString(R.string.wallet_recharge_record_pay_type, context.getString(payType)));
        // Registers the delete control so its clicks reach the activity's item-child listener
        // together with this row's position.
        helper.addOnClickListener(R.id.fyt_delete);

    }

    /**
     * Maps a number of days to a label: 7 and 90 are formatted with the number, 365 and 0 have
     * fixed strings, and any other value gives an empty string.
     */
    private String getTranslationTitle(int day) {
        switch (day) {
            case 7:
            case 90:
                return context.getString(R.string.mine_translate_day, day);
            case 365:
                return context.getString(R.string.mine_translate_year);
            case 0:
                return context.getString(R.string.mine_translate_forever);
        }
        return "";
    }
}
