/*
 * Renders option rows from immutable beans: each row shows a title, shows an icon only when a
 * resource is set, and shows a per-minute price only for an anchor with a positive price.
 */
package com.melnetro.zenvevel.ui.chat.option.chatselect;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;

import java.util.List;

/**
 * The rows of the chat-type sheet: video call and voice call with their price per minute (shown
 * for a call to an anchor, which is paid), and cancel.
 */
public class ChatTypeOptionAdapter extends BaseQuickAdapter<ChatTypeOptionAdapter.ChatTypeOptionBean, BaseViewHolder> {

    public static class ChatTypeOptionBean {
        public final int titleRes;
        public final int iconRes;
        /**
         * Decides, together with price, whether the price text appears.
         */
        public final boolean isAnchor;
        public final int price;

        public ChatTypeOptionBean(int titleRes, int iconRes, boolean isAnchor, int price) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.isAnchor = isAnchor;
            this.price = price;
        }

        /** A row with a title only (cancel). */
        public ChatTypeOptionBean(int titleRes) {
            // A cancel row gets icon 0 and price 0, so it shows no icon; isAnchor being true still
            // shows no price, because the price test also needs a price above 0.
            this(titleRes, 0, true, 0);
        }
    }

    public ChatTypeOptionAdapter(List<ChatTypeOptionBean> data) {
        super(R.layout.item_chat_type_option, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatTypeOptionBean item) {
        ((TextView) helper.getView(R.id.option_title)).setText(item.titleRes);
        ImageView icon = helper.getView(R.id.option_icon);
        // Calls setImageResource only for a non-zero resource, and the next line ties the icon's
        // visibility to the same test.
        if (item.iconRes != 0) {
            icon.setImageResource(item.iconRes);
        }
        helper.setGone(R.id.option_icon, item.iconRes != 0);
        // For example, isAnchor true with price 30 shows the price_per_minute text formatted with
        // 30; a price of 0, or a non-anchor, hides it.
        boolean showPrice = item.isAnchor && item.price > 0;
        helper.setGone(R.id.option_price, showPrice);
        if (showPrice) {
            ((TextView) helper.getView(R.id.option_price)).setText(
                    helper.itemView.getContext().getString(R.string.price_per_minute, item.price));
        }
    }
}
