/*
 * Shows a list of gift trade rows that grows page by page. The fragment hands each response to
 * fillData, which replaces or appends rows and picks the matching RecyclerView notification.
 * onBindViewHolder then fills one row from one GiftTradeInfo. The flag passed at construction
 * decides whose avatar, id and name a row shows, and the gift type decides the diamond icon's
 * color. getGiftImgRes maps a gift code string to an icon through the static mIcons table.
 */
package com.melnetro.zenvevel.ui.mine.present.record;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.GiftTradeInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.widget.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyPresentRecordAdapter extends RecyclerView.Adapter<MyPresentRecordAdapter.ViewHolder> {

    /**
     * Indexed by gift number minus one, so "gift1" maps to index 0. The two -1 slots, for numbers
     * 9 and 10, mean no icon. With 13 entries, the valid numbers are 1 to 13.
     */
    public static final int[] mIcons = new int[]{
            R.mipmap.chat_reward_flower, R.mipmap.chat_reward_love, R.mipmap.chat_reward_hug
            , R.mipmap.chat_reward_kiss, R.mipmap.chat_reward_drill, R.mipmap.chat_reward_car, R.mipmap.chat_reward_yacht, R.mipmap.chat_reward_rocket, -1, -1
            , R.mipmap.video_reward_hug, R.mipmap.video_reward_kiss, R.mipmap.video_reward_diamond};

    private List<GiftTradeInfo> mDatas = new ArrayList<>();
    private Context mContext = MyApp.getInstance();
    private boolean mReceiver;
    private int mGiftType;

    public MyPresentRecordAdapter(boolean give, int giftType) {
        // mReceiver is the inverse of give. When true, rows show the receiving user, otherwise the
        // sender. MyPresentRecordFragment passes its own receiver flag as give.
        this.mReceiver = !give;
        // A value of 2 selects the blue diamond icon in every row, and any other value selects
        // red.
        this.mGiftType = giftType;
    }

    public void fillData(List<GiftTradeInfo> data, int page) {
        // Page 1 means a refresh, so earlier rows are dropped before the new ones are added.
        if (page == 1) {
            mDatas.clear();
        }

        // Read after the possible clear, so it is 0 on every page-1 call.
        int oldSize = mDatas.size();

        mDatas.addAll(data);

        // A full refresh is used when the list was just cleared or was empty, because a range
        // insert cannot report removed rows. For example, 20 rows plus a page-2 result of 10
        // notifies an insert at positions 20 to 29.
        if (mDatas.size() == 0 || oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldSize, data.size());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_present_record, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        GiftTradeInfo giftTradeInfo = mDatas.get(i);

        // A -1 result sets a transparent drawable, so a recycled row does not keep the previous
        // gift image.
        if (getGiftImgRes(giftTradeInfo.giftCode) != -1)
            viewHolder.mImgPresent.setImageResource(getGiftImgRes(giftTradeInfo.giftCode));
        else {
            viewHolder.mImgPresent.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (mReceiver) {
            GlideApp.with(viewHolder.mImgIcon).load(giftTradeInfo.receiveHeadPortrait).into(viewHolder.mImgIcon);
            viewHolder.mTxtId.setText(mContext.getString(R.string.personal_info_edit_id_input, giftTradeInfo.receiveTalkId));
            viewHolder.mTxtNickname.setText(giftTradeInfo.receiveName);
        } else {
            GlideApp.with(viewHolder.mImgIcon).load(giftTradeInfo.headPortrait).into(viewHolder.mImgIcon);
            viewHolder.mTxtId.setText(mContext.getString(R.string.personal_info_edit_id_input, giftTradeInfo.sendTalkId));
            viewHolder.mTxtNickname.setText(giftTradeInfo.name);
        }
        viewHolder.mTxtDate.setText(DateUtil.getYYMMDDHorizontalLine(giftTradeInfo.createTime));
        viewHolder.mTxtPresentCount.setText(mContext.getString(R.string.my_present_present_count_input, giftTradeInfo.giftNumber));

        viewHolder.mTxtDrillCount.setText(String.valueOf(giftTradeInfo.diaNumber));

        if (mGiftType == 2) {
            viewHolder.mImgDrill.setImageResource(R.drawable.wallet_drill_blue);
        } else {
            viewHolder.mImgDrill.setImageResource(R.drawable.wallet_drill_red);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static int getGiftImgRes(String giftCode) {
        // Only codes containing "gift" are parsed. Every occurrence of "gift" is removed, and the
        // rest must parse to 1 through 13; for example, "gift5" gives 5 and returns mIcons[4]. A
        // non-numeric or out-of-range remainder throws instead of returning -1.
        if (!TextUtils.isEmpty(giftCode) && giftCode.contains("gift")) {
            giftCode = giftCode.replace("gift", "");

            return mIcons[Integer.valueOf(giftCode) - 1];
        }

        // Null, empty, or no "gift" in the code gives -1, the no-icon value.
        return -1;
    }

    /**
     * Its fields are assigned by MyPresentRecordAdapter$ViewHolder_ViewBinding from the listed
     * ids, and that binding's unbind sets them back to null.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.img_icon)
        CircleImageView mImgIcon;
        @BindView(R.id.txt_id)
        TextView mTxtId;
        @BindView(R.id.txt_nickname)
        TextView mTxtNickname;
        @BindView(R.id.txt_date)
        TextView mTxtDate;
        @BindView(R.id.txt_present_count)
        TextView mTxtPresentCount;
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
