package com.melnetro.zenvevel.ui.chat.rongim;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.data.RongUserInfoExtraInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.rong.UIConversation;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.TimeUtil;
import com.melnetro.zenvevel.widget.SwipeMenuLayout;
import com.melnetro.zenvevel.widget.UserFlagLinearLayout;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class RongIMConversationAdapter extends BaseQuickAdapter<UIConversation, BaseViewHolder> {
    private int count = 0;
    private Gson mGson;
    private Context mContext;
    private int mAvatarSize;

    public RongIMConversationAdapter() {
        super(R.layout.item_chat_conversation);
    }

    public RongIMConversationAdapter(List<UIConversation> data) {
        super(R.layout.item_chat_conversation, data);
    }

    {
        mGson = MyApp.getInstance().getGson();
        mContext = MyApp.getInstance();
        mAvatarSize = mContext.getResources().getDimensionPixelSize(R.dimen.chat_conversation_head_size);
    }

    @Override
    public int getItemCount() {
        // The reported count never shrinks below the largest data size seen since the last setNewData
        if (count < mData.size()) {
            count = mData.size();
        }
        return count + getHeaderLayoutCount();
    }

    @Override
    public void setNewData(List<UIConversation> data) {
        if (data != null) {
            count = data.size();
        } else {
            count = 0;
        }
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UIConversation item) {
        final ImageView iv = helper.getView(R.id.iv_item_chat_conversation_head);
        final UserFlagLinearLayout flag = helper.getView(R.id.user_flag_layout);
        flag.setShowGender(false);
        TextView unReadMsg = helper.getView(R.id.tv_item_chat_conversation_unread);
        if (item != null) {
            helper.setText(R.id.tv_item_chat_conversation_name, item.getUIConversationTitle());
            if (TextUtils.isEmpty(item.getUIConversationTitle())) {
                ImUtils.updateUserInfo(item.getConversationTargetId());
            }
            ConstraintLayout.LayoutParams flagLayoutParams = (ConstraintLayout.LayoutParams) flag.getLayoutParams();
            flagLayoutParams.endToStart = R.id.tv_item_chat_conversation_time;
            helper.setText(R.id.tv_item_chat_conversation_time, TimeUtil.getTimeStr(item.getUIConversationTime()));
            RongUserInfoExtraInfo extraInfo = mGson.fromJson(item.getExtra(), RongUserInfoExtraInfo.class);
            long unReadCount = item.getUnReadMessageCount();
            if (unReadCount <= 0) {
                unReadMsg.setVisibility(View.GONE);
            } else {
                unReadMsg.setVisibility(View.VISIBLE);
                String num = String.valueOf(unReadCount);
                if (unReadCount < 10) {
                    unReadMsg.setBackgroundResource(R.mipmap.ic_chat_point1);
                } else {
                    unReadMsg.setBackgroundResource(R.mipmap.ic_chat_point2);
                    if (unReadCount > 99) {
                        num = mContext.getString(R.string.chat_msg_num_more);
                    }
                }
                unReadMsg.setText(num);
            }
            if (TextUtils.isEmpty(item.getDraft()) && !item.getMentionedFlag()) {
                helper.setText(R.id.tv_item_chat_conversation_desc, item.getConversationContent());
            } else if (!TextUtils.isEmpty(item.getDraft())) {
                helper.setText(R.id.tv_item_chat_conversation_desc, MyApp.getInstance().getString(R.string.conversation_draft) + item.getDraft());
            }
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) helper.getView(R.id.tv_item_chat_conversation_desc).getLayoutParams();
            params.endToStart = R.id.tv_item_chat_conversation_unread;
            params.setMarginEnd(0);
            int gender = 0;
            int vipType = 0;
            if (extraInfo != null) {
                Region region = RegionUtil.getRegion(MyApp.getInstance(), extraInfo.country);
                if (region != null) {
                    helper.setImageResource(R.id.iv_item_chat_conversation_head_light, region.getFlag());
                } else {
                    ((ImageView) helper.getView(R.id.iv_item_chat_conversation_head_light)).setImageDrawable(null);
                }
                gender = extraInfo.sex;
                vipType = extraInfo.vip;
                helper.setGone(R.id.iv_item_chat_conversation_anchor_center, false);
                helper.setGone(R.id.iv_item_chat_conversation_cover, false);
                flag.setChatFire(extraInfo.dayNumber, extraInfo.hotType);
            }
            String headUrl = ImageUtils.getSmallSizeAvatar(item.getIconUrl() == null ? "" : item.getIconUrl().toString(), mAvatarSize);
            GlideApp.with(iv.getContext())
                    .load(headUrl)
                    .circleCrop()
                    .placeholder(UserInfo.getPlaceHolder(gender))
                    .into(iv);
            helper.setVisible(R.id.txt_delete, false);
            helper.setVisible(R.id.img_delete, true);
            helper.setOnClickListener(R.id.fyt_delete, v -> {
                if (helper.getView(R.id.txt_delete).getVisibility() == View.INVISIBLE) {
                    helper.setVisible(R.id.txt_delete, true);
                    helper.setVisible(R.id.img_delete, false);
                } else {
                    helper.getView(R.id.img_delete).performClick();
                }
            });
            final SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipe_menu_layout);
            swipeMenuLayout.setOnStateChangeListener((isOpen) -> {
                if (!isOpen) {
                    helper.setVisible(R.id.txt_delete, false);
                    helper.setVisible(R.id.img_delete, true);
                }
            });
            helper.addOnClickListener(R.id.txt_delete);
            helper.addOnClickListener(R.id.cyt_container);
            helper.setGone(R.id.topView, item.isTop());
            flag.fillInfo(gender, vipType, item.getConversationTargetId(), 0, false, 4, 0, item.isTop());
        }

    }

    public int findPosition(Conversation.ConversationType conversationType, String targetId) {
        int position = -1;
        List<UIConversation> uiConversations = getData();
        int size = uiConversations.size();
        for (int i = 0; i < size; i++) {
            UIConversation uiConversationI = uiConversations.get(i);
            if (uiConversationI.getConversationType() == conversationType
                    && TextUtils.equals(uiConversationI.getConversationTargetId(), targetId)) {
                position = i;
            }
        }
        return position;
    }

    public UIConversation findUiConversation(Conversation.ConversationType conversationType, String targetId) {
        List<UIConversation> uiConversations = getData();
        int size = uiConversations.size();
        for (int i = 0; i < size; i++) {
            UIConversation uiConversationI = uiConversations.get(i);
            if (uiConversationI.getConversationType() == conversationType
                    && TextUtils.equals(uiConversationI.getConversationTargetId(), targetId)) {
                return uiConversationI;
            }
        }
        return null;
    }

    public void remove(UIConversation uiConversation) {
        List<UIConversation> uiConversations = getData();
        int size = uiConversations.size();
        for (int i = 0; i < size; i++) {

            if (TextUtils.equals(uiConversation.getConversationTargetId(), uiConversations.get(i).getConversationTargetId())) {
                remove(i);
                return;
            }
        }
    }

    public void remove(String friendTalkID) {
        List<UIConversation> uiConversations = getData();
        int size = uiConversations.size();
        for (int i = 0; i < size; i++) {

            if (TextUtils.equals(friendTalkID, uiConversations.get(i).getConversationTargetId())) {
                remove(i);
                return;
            }
        }
    }

    public void addItemData(int position, UIConversation item) {
        getData().add(position, item);
    }

    public void removeItem(int position) {
        getData().remove(position);
    }

    //获取当前的item 长度 不要用getItemCount()
    public int getRealItemCount() {
        return getData().size();
    }
}
