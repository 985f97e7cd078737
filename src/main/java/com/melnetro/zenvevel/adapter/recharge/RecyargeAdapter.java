/*
 * Binds each RechargeSortInfo to a recharge option row showing a struck-through old price, a buy
 * button labelled with the current price, the amount and a discount badge; buy taps are reported
 * to the adapter's item-child click listener.
 */
package com.melnetro.zenvevel.adapter.recharge;

import android.graphics.Paint;
import android.text.SpannableString;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.RechargeSortInfo;

public class RecyargeAdapter extends BaseQuickAdapter<RechargeSortInfo, BaseViewHolder> {
    public RecyargeAdapter() {
        super(R.layout.recyarge_layout_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeSortInfo item) {
        TextView text_price_pre = helper.getView(R.id.text_price_pre);
        TextView text_buy_now = helper.getView(R.id.text_buy_now);
        text_price_pre.setText(item.unit + item.getPrePrice());
        // setFlags replaces every paint flag, which also clears anti-aliasing, so the next call
        // turns it back on.
        text_price_pre.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        text_price_pre.getPaint().setAntiAlias(true);
        SpannableString priceSpan = new SpannableString(mContext.getString(R.string.unit_dollar_input, item.getPrice()));
        text_buy_now.setText(item.unit + item.getPrice());
        helper.addOnClickListener(R.id.text_buy_now);
        helper.setText(R.id.text_price_now, String.valueOf(item.number))
                .setText(R.id.tv_discount, "+" + item.discounts);
        // setGone hides the badge container unless discounts is above zero, so a discount of 0
        // shows no "+0".
        helper.setGone(R.id.ll_discount_container, item.discounts > 0);
    }
}
