/*
 * Backs the list of friend requests the current user received, one row per VisitorUserInfo. It
 * uses the same row layout as the visitor list and builds the info line with VisitorAdapter's
 * static helpers. The hosting screen handles the row, delete and agree taps by view id, then calls
 * agreeItem or removeItem with the request's talkId. Both methods find the row by talkId and act
 * only on the first match.
 */
package com.melnetro.zenvevel.ui.chat.rongim.friend;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.VisitorUserInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.ui.chat.rongim.visitor.VisitorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend requests the current user received; the time view of a row is the agree button
 * (isFriend 0 once agreed).
 */
public class MyFriendsRequestChatAdapter extends BaseQuickAdapter<VisitorUserInfo, BaseViewHolder> {

    public MyFriendsRequestChatAdapter() {
        super(R.layout.item_like_list_chat, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorUserInfo item) {
        ((TextView) helper.getView(R.id.tv_item_chat_conversation_name)).setText(item.getName());
        // The info line starts empty and gets only the parts fillInfos adds, so a user with no
        // known age shows an empty description.
        List<String> infos = new ArrayList<>();
        VisitorAdapter.fillInfos(infos, item);
        ((TextView) helper.getView(R.id.tv_item_chat_conversation_desc)).setText(VisitorAdapter.getInfos(infos));
        ImageView head = helper.getView(R.id.iv_item_chat_conversation_head);
        GlideApp.with(head.getContext()).load(item.getHeadPortrait()).placeholder(item.getPlaceHolder()).circleCrop().into(head);
        // A null isFriend counts as not yet agreed, so only an explicit 0 shows the agreed icon;
        // for example, 1 or null both show the agree icon.
        boolean agreed = item.getIsFriend() != null && item.getIsFriend() == 0;
        helper.setImageResource(R.id.tv_item_chat_conversation_time, agreed ? R.mipmap.friend_request_agreed : R.mipmap.friend_request_agree);
        helper.setGone(R.id.view_unread_notice, item.unread);
        // These are registered as child clicks, so the host receives them through the adapter's
        // child-click listener and tells them apart by view id.
        helper.addOnClickListener(R.id.view_container);
        helper.addOnClickListener(R.id.img_delete);
        helper.addOnClickListener(R.id.tv_item_chat_conversation_time);
    }

    /** The request of talkId was agreed: the row shows them as a friend. */
    public void agreeItem(String talkId) {
        // Looks rows up by talkId with TextUtils.equals, so a null talkId matches a row whose
        // talkId is also null; if nothing matches, nothing changes.
        List<VisitorUserInfo> datas = getData();
        for (int i = 0; i < datas.size(); i++) {
            if (TextUtils.equals(datas.get(i).getTalkId(), talkId)) {
                datas.get(i).setIsFriend(0);
                datas.get(i).unread = false;
                // Adapter positions count header views before the data, so data index 0 with one
                // header is refreshed at position 1.
                notifyItemChanged(i + getHeaderLayoutCount());
                return;
            }
        }
    }

    public void removeItem(String talkId) {
        List<VisitorUserInfo> datas = getData();
        for (int i = 0; i < datas.size(); i++) {
            if (TextUtils.equals(datas.get(i).getTalkId(), talkId)) {
                // remove takes the data index and applies the header offset itself, so no offset
                // is added here, unlike in agreeItem.
                remove(i);
                return;
            }
        }
    }
}
