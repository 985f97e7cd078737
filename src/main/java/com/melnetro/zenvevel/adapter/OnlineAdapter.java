package com.melnetro.zenvevel.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.BlackListInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.utils.UserUtil;

/**
 * The users whose coming online the user asked to be told of: picture, name, and a button that
 * stops the reminder (an item child click on online_item_delete).
 */
public class OnlineAdapter extends BaseQuickAdapter<BlackListInfo, BaseViewHolder> {

    public OnlineAdapter() {
        super(R.layout.item_online);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListInfo item) {
        ImageView head = helper.getView(R.id.online_item_head);
        GlideApp.with(mContext).load(UserUtil.getHeadPortraitSmallDefault(item.getHeadPortrait())).circleCrop().into(head);
        helper.setText(R.id.online_item_name, item.getName());
        helper.addOnClickListener(R.id.online_item_delete);
    }
}
