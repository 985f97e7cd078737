/*
 * Backs the list of users the current user said hi to, read as SayHiUserInfo records, using the
 * shared chat-row layout. Each row shows only the name and a round avatar, whose placeholder is
 * picked from the stored sex. It has no info line or unread dot, and only the row and delete taps
 * reach the host.
 */
package com.melnetro.zenvevel.ui.chat.rongim.sayhi;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.greendao.gen.data.SayHiUserInfo;
import com.melnetro.zenvevel.image.GlideApp;

import java.util.ArrayList;

/**
 * The users the current user said hi to and who have not answered yet.
 */
public class SayHiAdapter extends BaseQuickAdapter<SayHiUserInfo, BaseViewHolder> {

    public SayHiAdapter(Context context) {
        super(R.layout.item_like_list_chat, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, SayHiUserInfo item) {
        ((TextView) helper.getView(R.id.tv_item_chat_conversation_name)).setText(item.getName());
        ImageView head = helper.getView(R.id.iv_item_chat_conversation_head);
        GlideApp.with(head.getContext()).load(item.getHeadPortrait())
                .placeholder(UserInfo.getPlaceHolder(item.getSex())).circleCrop().into(head);
        helper.addOnClickListener(R.id.view_container);
        helper.addOnClickListener(R.id.img_delete);
    }
}
