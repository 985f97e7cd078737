/*
 * Shows recharge price tiers in a RecyclerView, styling each row blue for type 10 or pink for type
 * 1. Selection lives in the `selected` flag on the data objects themselves. A click clears the
 * previously flagged item, flags the tapped one, refreshes both rows and emits the tapped item
 * through a PublishSubject. getSelectItem reads the same flags back and falls back to the first
 * tier.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.RechargeSortInfo;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class RechargeSortAdapter extends RecyclerView.Adapter<RechargeSortAdapter.ViewHolder> {

    /**
     * A hot subject: subscribers only receive clicks made after they subscribe.
     */
    private final PublishSubject<RechargeSortInfo> mOnClickItemSubject = PublishSubject.create();
    private List<RechargeSortInfo> mDatas;
    private int mRechargeType;
    private int mAppointBlueDiaNum;

    public RechargeSortAdapter(List<RechargeSortInfo> datas, int rechargeType,int appointBlueDiaNum) {
        // Keeps the caller's list itself, so selection changes are visible to whoever holds that
        // list.
        mDatas = datas;
        this.mRechargeType = rechargeType;
        this.mAppointBlueDiaNum = appointBlueDiaNum;
    }


    public RechargeSortAdapter(List<RechargeSortInfo> datas, int rechargeType) {
        mDatas = datas;
        this.mRechargeType = rechargeType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recharge_sort, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        MyApp.getInstance().getUserInfo();

        RechargeSortInfo rechargeSortInfo = mDatas.get(i);

        // The adapter's type is fixed, so recycled holders always get the same styling.
        if (mRechargeType == 10) {//选择蓝钻充值

            viewHolder.imageDiamond.setImageResource(R.mipmap.bg_recharge_blue_diamond);

            viewHolder.ivIconFlag.setImageResource(R.mipmap.bg_recharge_blue_diamond);

            viewHolder.container.setBackgroundResource(R.drawable.bg_recharge_blue_bg);

        } else if (mRechargeType == 1) {//粉钻充值

            viewHolder.imageDiamond.setImageResource(R.mipmap.bg_recharge_pink_diamond);

            viewHolder.container.setBackgroundResource(R.drawable.bg_recharge_pink_bg);

            viewHolder.ivIconFlag.setImageResource(R.mipmap.bg_recharge_pink_diamond);

        }



        // Hidden when discounts is 0 or negative. The text is still set but not shown.
        viewHolder.llDiscountContainer.setVisibility(rechargeSortInfo.discounts > 0 ? View.VISIBLE : View.GONE);
        viewHolder.tvDiscount.setText("+" + rechargeSortInfo.discounts);

        viewHolder.itemView.setSelected(rechargeSortInfo.selected);
        viewHolder.textDiamondNum.setText(String.valueOf(rechargeSortInfo.number));

        // The 18dp span covers only the first character, which is meant to be a single-character
        // currency unit. With unit "¥" and price "6", "¥" is enlarged and "6" keeps the layout
        // size.
        SpannableString spannableString = new SpannableString(rechargeSortInfo.unit + rechargeSortInfo.getPrice());
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18, true);
        spannableString.setSpan(ass, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.textPriceNow.setText(spannableString);
        viewHolder.textPricePre.setText(rechargeSortInfo.unit + rechargeSortInfo.getPrePrice());
        // setFlags replaces every paint flag, including anti-aliasing, with strike-through alone.
        // That is why anti-aliasing is turned back on in the next step.
        viewHolder.textPricePre.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.textPricePre.getPaint().setAntiAlias(true);//抗锯齿

        viewHolder.itemView.setOnClickListener(v -> {
            // Clicking the already selected row changes nothing, but it still emits.
            if (!rechargeSortInfo.selected) {//如果点击的是当前选择的，不做操作;否则改为true，并取消以前的选择
                int itemCount = getItemCount();
                int selectedIndex = -1;
                // Scans for the first flagged item; the click logic keeps at most one item
                // flagged.
                for (int j = 0; j < itemCount; j++) {
                    if (mDatas.get(j).selected) {
                        selectedIndex = j;
                        break;
                    }
                }
                if (selectedIndex != -1) {
                    mDatas.get(selectedIndex).selected = false;
                    notifyItemChanged(selectedIndex);
                }
                rechargeSortInfo.selected = true;
                // Refreshes the tapped row so its selected state is redrawn from the flag.
                notifyItemChanged(i);
            }
            // Emits on every click, including repeats on the same tier.
            mOnClickItemSubject.onNext(rechargeSortInfo);
        });
    }

    public PublishSubject<RechargeSortInfo> getOnClickItemSubject() {
        return mOnClickItemSubject;
    }

    /**
     * Returns the first flagged item, or item 0 if none is flagged. An empty list throws
     * IndexOutOfBoundsException here.
     */
    public RechargeSortInfo getSelectItem() {
        int itemCount = getItemCount();
        for (int j = 0; j < itemCount; j++) {
            if (mDatas.get(j).selected) {
                return mDatas.get(j);
            }
        }
        return mDatas.get(0);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_price_now)
        TextView textPriceNow;

        @BindView(R.id.text_price_pre)
        TextView textPricePre;

        @BindView(R.id.text_diamond_num)
        TextView textDiamondNum;

        @BindView(R.id.image_item_diamond)
        ImageView imageDiamond;

        @BindView(R.id.container)
        View container;

        @BindView(R.id.ll_discount_container)
        View llDiscountContainer;

        @BindView(R.id.tv_discount)
        TextView tvDiscount;

        @BindView(R.id.iv_icon_flag)
        ImageView ivIconFlag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated
            // RechargeSortAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
