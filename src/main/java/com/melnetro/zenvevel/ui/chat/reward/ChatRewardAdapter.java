/*
 * Lists reward gifts for a chat, each row showing a gift picture, its price and a currency icon,
 * and opens a detail screen for the tapped gift. The user type given at construction picks both
 * the icon set and the detail screen. The row position indexes a local icon array, so the order of
 * the gift list must match the icon order. The detail screen is started for a result under request
 * code 9527.
 */
package com.melnetro.zenvevel.ui.chat.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.RewardGiftInfo;
import com.melnetro.zenvevel.ui.chat.reward.detail.ChatRewardDetailActivity;
import com.melnetro.zenvevel.ui.chat.reward.detail.ChatRewardDetailActivity3;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.widget.BaseViewHolder;

import java.util.List;

public class ChatRewardAdapter extends RecyclerView.Adapter<ChatRewardAdapter.ViewHolder> {

    private List<RewardGiftInfo> mDatas;
    private String mTalkID;
    /**
     * Icons for every user type except 2, indexed by row position; with eight entries, a ninth row
     * would throw ArrayIndexOutOfBoundsException when bound.
     */
    private int[] mIconsNormal;
    /**
     * Icons for user type 2; with three entries, that list can hold at most three gifts before
     * binding throws.
     */
    private int[] mIconsAnchor;
    private int mUserType;

    public ChatRewardAdapter(List<RewardGiftInfo> datas, String talkID, int userType) {
        mDatas = datas;
        mTalkID = talkID;
        mUserType = userType;
        mIconsNormal = new int[]{
                R.mipmap.chat_reward_flower,
                R.mipmap.chat_reward_love,
                R.mipmap.chat_reward_hug,
                R.mipmap.chat_reward_kiss,
                R.mipmap.chat_reward_drill,
                R.mipmap.chat_reward_car,
                R.mipmap.chat_reward_yacht,
                R.mipmap.chat_reward_rocket,
        };

        mIconsAnchor = new int[]{
                R.mipmap.video_reward_hug,
                R.mipmap.video_reward_kiss,
                R.mipmap.video_reward_diamond,
        };
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_reward, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        RewardGiftInfo info = mDatas.get(i);
        // user type 2: anchor gifts paid with blue diamonds
        if (mUserType == 2) {
            viewHolder.mImgPresent.setImageResource(mIconsAnchor[i]);
            viewHolder.mImgDrill.setImageResource(R.drawable.wallet_drill_blue);
            viewHolder.mTxtDrillCount.setText(String.valueOf(info.price));

            viewHolder.itemView.setOnClickListener(view -> {
                // getAdapterPosition() is read at click time, not the bound index i, and goes to
                // the detail screen as its position; 14 is passed as the channel.
                ChatRewardDetailActivity3.start(ActivityUtils.getActivityFromView(view), mTalkID, 14, info, viewHolder.getAdapterPosition(), 9527);
            });
        }else {
            viewHolder.mImgPresent.setImageResource(mIconsNormal[i]);
            viewHolder.mImgDrill.setImageResource(R.drawable.wallet_drill_red);
            viewHolder.mTxtDrillCount.setText(String.valueOf(info.price));

            viewHolder.itemView.setOnClickListener(view -> {
                // ChatRewardDetailActivity indexes its own eight-icon array, in the same order as
                // mIconsNormal, with this position, so it shows the same picture as this row.
                ChatRewardDetailActivity.start(ActivityUtils.getActivityFromView(view), mTalkID, 14, info, viewHolder.getAdapterPosition(), 9527);
            });
        }
    }



    /**
     * Returns the first gift whose mSelected flag is set, or null when none is set or the list is
     * null; nothing in this adapter sets the flag.
     */
    public RewardGiftInfo getSelectItem() {
        if (mDatas != null) {
            for (RewardGiftInfo info : mDatas) {
                if (info.mSelected) {
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.img_present)
        ImageView mImgPresent;

        @BindView(R.id.txt_drill_count)
        TextView mTxtDrillCount;

        @BindView(R.id.img_drill)
        ImageView mImgDrill;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
