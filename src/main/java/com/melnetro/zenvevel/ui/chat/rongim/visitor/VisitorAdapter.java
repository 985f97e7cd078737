/*
 * Backs the visitor list and holds static helpers that the other message-tab adapters call
 * directly. convert builds each row from a VisitorUserInfo: the name, an info line made by
 * fillInfos and joined by getInfos, a round avatar, and an unread dot driven by the item's unread
 * flag. getUnreadCount and clearUnread take any adapter of VisitorUserInfo subtypes, so the same
 * counting and clearing works on lists this class does not own. Removal goes by talkId, either for
 * one row or for a batch.
 */
package com.melnetro.zenvevel.ui.chat.rongim.visitor;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.adapter.MyBaseAdapter;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VisitorUserInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.utils.AgeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The visitors of the current user. Its static helpers also serve the other lists of the
 * messages tab (likes, friend requests, friends): unread counts and the info line under a name.
 */
public class VisitorAdapter extends MyBaseAdapter<VisitorUserInfo> {

    public VisitorAdapter(Context context) {
        super(R.layout.item_like_list_chat);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorUserInfo item) {
        ((TextView) helper.getView(R.id.tv_item_chat_conversation_name)).setText(item.getName());
        List<String> infos = new ArrayList<>();
        // Shares fillInfos and getInfos with the friend-request adapter, so both lists build the
        // same info line.
        fillInfos(infos, item);
        ((TextView) helper.getView(R.id.tv_item_chat_conversation_desc)).setText(getInfos(infos));
        ImageView head = helper.getView(R.id.iv_item_chat_conversation_head);
        GlideApp.with(head.getContext()).load(item.getHeadPortrait()).placeholder(item.getPlaceHolder()).circleCrop().into(head);
        helper.setGone(R.id.view_unread_notice, item.unread);
        helper.addOnClickListener(R.id.view_container);
        helper.addOnClickListener(R.id.img_delete);
        helper.addOnClickListener(R.id.tv_item_chat_conversation_time);
    }

    /** Adds the user's age (when known) to the info line. */
    public static void fillInfos(List<String> infos, UserInfo userInfo) {
        // A null user, a null birthday or a birthday of 0 or less adds nothing, and so does an
        // empty age string.
        if (userInfo != null && userInfo.getBirthday() != null && userInfo.getBirthday() > 0) {
            String age = AgeUtils.getAgeWithY(userInfo.getBirthday());
            if (!TextUtils.isEmpty(age)) {
                infos.add(age);
            }
        }
    }

    /** The info line: the parts joined by " | ". */
    public static String getInfos(List<String> infos) {
        // For example, the parts "a" and "b" give "a | b", one part is returned as it is, and an
        // empty list gives an empty string.
        return TextUtils.join(" | ", infos);
    }

    /**
     * Counts items whose unread flag is set; a null adapter counts as 0 unread.
     */
    public static int getUnreadCount(BaseQuickAdapter<? extends VisitorUserInfo, ?> adapter) {
        int count = 0;
        if (adapter != null) {
            for (VisitorUserInfo info : adapter.getData()) {
                if (info.unread) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Clears the unread flag and lastRedPointShowCount on every item, then redraws the whole list,
     * because any row's dot may change.
     */
    public static void clearUnread(BaseQuickAdapter<? extends VisitorUserInfo, ?> adapter) {
        if (adapter == null) {
            return;
        }
        for (VisitorUserInfo info : adapter.getData()) {
            info.unread = false;
            info.lastRedPointShowCount = 0;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts data items only; header views are not included.
     */
    public int getDataSize() {
        return getData().size();
    }

    /** The visit record id of a visitor (empty when not in the list). */
    public String getRecordID(String talkId) {
        // Returns the id of the first visitor whose talkId matches.
        for (VisitorUserInfo info : getData()) {
            if (TextUtils.equals(info.getTalkId(), talkId)) {
                return info.id;
            }
        }
        return "";
    }

    public void removeItem(String talkId) {
        List<VisitorUserInfo> datas = getData();
        for (int i = 0; i < datas.size(); i++) {
            if (TextUtils.equals(datas.get(i).getTalkId(), talkId)) {
                remove(i);
                return;
            }
        }
    }

    /**
     * A null or empty list of ids is a no-op. Matching uses equals on talkIds, so duplicate ids in
     * the list do no harm.
     */
    public void removeAll(List<String> talkIds) {
        if (talkIds == null || talkIds.isEmpty()) {
            return;
        }
        // Matches are collected first and removed afterwards, because removing from getData()
        // while the loop iterates it would throw a ConcurrentModificationException.
        List<VisitorUserInfo> gone = new ArrayList<>();
        for (VisitorUserInfo info : getData()) {
            if (talkIds.contains(info.getTalkId())) {
                gone.add(info);
            }
        }
        getData().removeAll(gone);
        // A full refresh is used because the removed rows need not be next to each other, so there
        // is no single range to report.
        notifyDataSetChanged();
    }
}
