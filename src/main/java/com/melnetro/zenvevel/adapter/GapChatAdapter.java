package com.melnetro.zenvevel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.utils.DensityUtil;
import com.melnetro.zenvevel.widget.BaseViewHolder;
import com.melnetro.zenvevel.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds a RecyclerView an endless row of user head portraits: the item count is Integer.MAX_VALUE
 * and each position maps back into the copied user list, so the portraits repeat in order. Each
 * cell's side padding is worked out once in the constructor from the screen width.
 */
public class GapChatAdapter extends RecyclerView.Adapter<GapChatAdapter.ViewHolder> {

    private ArrayList<IMUserInfo> userInfos = new ArrayList<>();
    private int itemWidth = DensityUtil.dp2px(MyApp.getInstance(), 106);
    private int margin = DensityUtil.dp2px(MyApp.getInstance(), 5);
    private int screenWidth = 0;

    public GapChatAdapter(List<IMUserInfo> data){
        userInfos.addAll(data);
        screenWidth = MyApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        // Splits the width left after three items into six equal paddings, one on each side of
        // each item; on a 1080-pixel screen with a 318-pixel item width this gives (1080 - 954) /
        // 6 = 21, and integer division drops any remainder.
        margin = (screenWidth - itemWidth * 3) / 6;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_gap_chat, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * The list passed to the constructor must not be empty, because with no users position % 0
     * throws an ArithmeticException.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The list repeats endlessly, so wrap the position around the user list
        int pos = position % userInfos.size();
        IMUserInfo userInfo = userInfos.get(pos);
        Glide.with(holder.ivHeadPortait.getContext()).load(userInfo.getHeadPortrait())
                .placeholder(R.mipmap.place_holder_home)
                .into(holder.ivHeadPortait);
        holder.contentContainer.setPadding(margin, 0, margin, 0);
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    public class ViewHolder extends BaseViewHolder {
        /**
         * Filled by GapChatAdapter$ViewHolder_ViewBinding, which looks up both views by id.
         */
        @BindView(R.id.content_container)
        View contentContainer;
        @BindView(R.id.iv_head_portait)
        QMUIRadiusImageView ivHeadPortait;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
