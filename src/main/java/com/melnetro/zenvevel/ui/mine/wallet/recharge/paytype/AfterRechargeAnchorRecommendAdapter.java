/*
 * Fills each item_anchor_recommend row from one AnchorInfo: Glide loads the head portrait into the
 * image view using the adapter's mContext, and the name is set as text.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.AnchorInfo;
import com.melnetro.zenvevel.image.GlideApp;

import java.util.List;

/** The recommended chatters in a row: picture and name; a tap opens the profile. */
public class AfterRechargeAnchorRecommendAdapter extends BaseQuickAdapter<AnchorInfo, BaseViewHolder> {

    public AfterRechargeAnchorRecommendAdapter(List<AnchorInfo> data) {
        super(R.layout.item_anchor_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorInfo item) {
        ImageView head = helper.getView(R.id.anchor_item_head);
        // Each bind starts a new load for the row's current item, so a recycled row shows the new
        // anchor's picture and not the old one.
        GlideApp.with(mContext).load(item.getHeadPortrait()).into(head);
        helper.setText(R.id.anchor_item_name, item.getName());
    }
}
