package com.melnetro.zenvevel.ui.mine.invite;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.image.GlideApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The invited users; the add button of a row asks the screen (a ClickAddFriendListener) to add
 * them, and fillSaved marks them added.
 */
public class InviteFriendsAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public interface ClickAddFriendListener {
        void onItemClick(String talkID);
    }

    private final boolean mShowTop;
    private final Set<String> mSaved = new HashSet<>();

    public InviteFriendsAdapter() {
        this(false);
    }

    /** showTop: the short list on the invite screen (rather than the full find-more list). */
    public InviteFriendsAdapter(boolean showTop) {
        super(R.layout.item_like_list_chat, new ArrayList<>());
        mShowTop = showTop;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        ((TextView) helper.getView(R.id.tv_item_chat_conversation_name)).setText(item.getName());
        ImageView head = helper.getView(R.id.iv_item_chat_conversation_head);
        GlideApp.with(head.getContext()).load(item.getHeadPortrait()).placeholder(item.getPlaceHolder()).circleCrop().into(head);
        boolean saved = mSaved.contains(item.getTalkId());
        helper.setImageResource(R.id.tv_item_chat_conversation_time, saved ? R.mipmap.chat_like_me_match : R.mipmap.chat_like_me_normal);
        helper.getView(R.id.tv_item_chat_conversation_time).setOnClickListener(v -> {
            if (!mSaved.contains(item.getTalkId()) && v.getContext() instanceof ClickAddFriendListener) {
                ((ClickAddFriendListener) v.getContext()).onItemClick(item.getTalkId());
            }
        });
    }

    public boolean isShowTop() {
        return mShowTop;
    }

    /** The friend request to talkId was sent: the row shows it. */
    public void fillSaved(String talkId) {
        mSaved.add(talkId);
        for (int i = 0; i < getData().size(); i++) {
            if (talkId != null && talkId.equals(getData().get(i).getTalkId())) {
                notifyItemChanged(i + getHeaderLayoutCount());
            }
        }
    }
}
