/*
 * Lists reward gifts with a blue-diamond price icon and hands each tap to a listener set by the
 * owner instead of opening a screen itself. The row position indexes a three-entry icon array, so
 * at most three gifts can bind.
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
import com.melnetro.zenvevel.widget.BaseViewHolder;

import java.util.List;

public class ChatRewardAdapter3 extends RecyclerView.Adapter<ChatRewardAdapter3.ViewHolder> {

    private List<RewardGiftInfo> mDatas;
    private String mTalkID;
    private int[] mIconsAnchor;
    /**
     * Optional; taps do nothing while it is null.
     */
    private OnItemClickListener mOnItemClickListener;
    private int mUserType;

    /**
     * Can be set before or after binding, because each click reads the field when it happens.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, RewardGiftInfo info);
    }

    public ChatRewardAdapter3(List<RewardGiftInfo> datas, String talkID, int userType) {
        // The list is kept by reference, not copied, so later changes to it show after the adapter
        // is notified.
        mDatas = datas;
        mTalkID = talkID;
        mUserType = userType;

        mIconsAnchor = new int[]{
                R.mipmap.video_reward_hug,
                R.mipmap.video_reward_kiss,
                R.mipmap.video_reward_diamond,
        };
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_chat_reward3, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        RewardGiftInfo info = mDatas.get(i);

        viewHolder.mImgPresent.setImageResource(mIconsAnchor[i]);
        viewHolder.mImgDrill.setImageResource(R.drawable.wallet_drill_blue);
        viewHolder.mTxtDrillCount.setText(String.valueOf(info.price));

        viewHolder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                // Passes the index captured at bind time and reads the gift from the list again at
                // click time.
                mOnItemClickListener.onItemClick(i, mDatas.get(i));
            }
        });
    }



    /**
     * Returns the first gift with mSelected set, or null if none is set or the list is null.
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
