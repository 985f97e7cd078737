/*
 * Backs the gift grid with a single selection that lives in each RewardGiftInfo's mSelected flag,
 * so the flags are set on the caller's own objects. The constructor selects the first gift, a tap
 * moves the selection, and getSelectItem gives the activity the chosen gift. Icons come from a
 * fixed array indexed by position, not from the gift data.
 */
package com.melnetro.zenvevel.ui.circle.reward;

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

/**
 * @describe 圈子打赏适配器
 */
public class CircleRewardAdapter extends RecyclerView.Adapter<CircleRewardAdapter.ViewHolder> {
    private List<RewardGiftInfo> mDatas;
    private int[] mIcons;

    public CircleRewardAdapter(List<RewardGiftInfo> datas) {
        mDatas = datas;
        // An empty list leaves nothing selected, so getSelectItem returns null and the activity's
        // reward tap does nothing.
        if (datas.size() > 0) {
            mDatas.get(0).mSelected = true;
        }
        // Icons follow list order, so the list may hold at most eight gifts; a ninth position
        // would fall outside this array in onBindViewHolder.
        mIcons = new int[]{
                R.mipmap.chat_reward_flower,
                R.mipmap.chat_reward_love,
                R.mipmap.chat_reward_hug,
                R.mipmap.chat_reward_kiss,
                R.mipmap.chat_reward_drill,
                R.mipmap.chat_reward_car,
                R.mipmap.chat_reward_yacht,
                R.mipmap.chat_reward_rocket};
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_circle_reward, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        RewardGiftInfo info = mDatas.get(position);
        viewHolder.mImgPresent.setImageResource(mIcons[position]);
        viewHolder.itemView.setSelected(info.mSelected);
        viewHolder.mTxtDrillCount.setText(String.valueOf(info.price));
        // A new listener is set on every bind and captures this position's info and holder.
        viewHolder.itemView.setOnClickListener(view -> {
            final int size = mDatas.size();
            int selectedIndex = -1;
            // Finds the gift that is selected now before the tapped one changes.
            for (int i = 0; i < size; i++) {
                if (mDatas.get(i).mSelected) {
                    selectedIndex = i;
                    break;
                }
            }

            // Tapping the gift that is already selected does nothing, so there is always at most
            // one selection and it cannot be cleared by tapping.
            if (!info.mSelected) {
                info.mSelected = true;
                // The tapped row is updated directly rather than through a notify call.
                viewHolder.itemView.setSelected(true);

                if (selectedIndex == -1) {
                    return;
                }
                // For example, with gift 0 selected, a tap on gift 2 sets gift 2, clears gift 0
                // and rebinds row 0 so it shows as unselected.
                mDatas.get(selectedIndex).mSelected = false;
                notifyItemChanged(selectedIndex);
            }
        });
    }

    /**
     * Returns the first flagged gift, or null when the list is null or nothing is selected.
     */
    public RewardGiftInfo getSelectItem() {
        if (mDatas != null) {
            for (RewardGiftInfo giftInfo : mDatas) {
                if (giftInfo.mSelected) {
                    return giftInfo;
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
