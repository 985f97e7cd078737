/*
 * Shows recharge packages as RecyclerView rows with one selected row, and reports a newly tapped
 * row through MineTranslateSelectIndexListener. The constructor preselects the second entry and
 * computes the static hasRenewLabel flag. That flag then picks the row layout in
 * onCreateViewHolder, decides whether ViewHolder looks up layout_renew, and selects the duration
 * strings and margins in onBindViewHolder. Because the flag is static and ViewHolder reads it, the
 * constructor must run before any holder is created, and the most recently built adapter sets it
 * for every instance.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.translate;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.DensityUtil;
import com.melnetro.zenvevel.utils.LanguageUtils;

import java.util.List;

import zenvevel.paylib.PayUtils;

/**
 * 套餐充值列表
 */
public class MineTranslateAdapter extends RecyclerView.Adapter<MineTranslateAdapter.ViewHolder> {

    /**
     * Backing list, held by reference as passed in, so getDatas returns this same list object.
     */
    private List<RechargeSortInfo> mDatas;
    private RechargeSortInfo mSelectedItem;
    /**
     * Index of the highlighted row, compared with each bound position to choose selected or normal
     * styling; it is set in the constructor and by row clicks.
     */
    private int mSelectedPosition;
    private PayUtils payUtils;
    private static boolean hasRenewLabel;//用户是否支持续费标签

    public MineTranslateAdapter(List<RechargeSortInfo> datas) {
        mDatas = datas;
        // A non-empty list preselects index 1 by reading its second element, so a non-empty list
        // is expected to hold at least two packages.
        if (mDatas.size() > 0) {
            mSelectedPosition = 1; //默认选中中间项
            mSelectedItem = mDatas.get(1);
        }
        payUtils = PayUtils.getInstance(MyApp.getInstance());
        // True only with isHWPay, a Chinese locale and more than two packages, e.g. three packages
        // with both other checks passing gives true, while two packages gives false.
        hasRenewLabel = payUtils.isHWPay() && LanguageUtils.isChinese() && mDatas != null && mDatas.size() > 2;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        // The renew layout needs more than two packages and the flag; this size test repeats one
        // the flag already includes.
        if (mDatas != null && mDatas.size() > 2 && hasRenewLabel) {
            layoutId = R.layout.item_translate_recharge_sort2_renew;
        } else {
            layoutId = R.layout.item_translate_recharge_sort;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        RechargeSortInfo item = mDatas.get(position);

        // The price is drawn at 26sp bold after the unit, with the unit left at the view's own
        // text size.
        setPriceSpanStr(item, 26, 0, holder.mTextPrice);
        // An empty or null label hides the badge with INVISIBLE rather than GONE, so the badge
        // keeps its space whether or not it is shown.
        if (TextUtils.isEmpty(item.label)) {
            holder.mTextOffer.setVisibility(View.INVISIBLE);
        } else {
            holder.mTextOffer.setText(item.label);
            holder.mTextOffer.setVisibility(View.VISIBLE);
        }

        // The switch handles only 0, 7, 30, 90 and 365, with 0 using the forever strings; any
        // other number sets no text here, so a recycled holder keeps its earlier duration text.
        if (hasRenewLabel) {
            switch (item.number) {
                case 0:
                    holder.mTextDuration.setText(R.string.mine_translate_forever_renew);
                    break;
                case 7:
                    // The day string is formatted through the current activity with the count,
                    // e.g. 7 fills the placeholder of mine_translate_day_renew.
                    String str_Day = ActivityUtils.currentActivity().getString(R.string.mine_translate_day_renew, item.number);
                    holder.mTextDuration.setText(str_Day);
                    break;
                case 30:
                    holder.mTextDuration.setText(R.string.dialog_vip_month_one);
                    break;
                case 90:
                    holder.mTextDuration.setText(R.string.dialog_vip_month_three);
                    break;
                case 365:
                    holder.mTextDuration.setText(R.string.mine_translate_year_renew);
                    break;
            }
        } else {
            switch (item.number) {
                case 0:
                    holder.mTextDuration.setText(R.string.mine_translate_forever);
                    break;
                case 7:
                case 30:
                case 90:
                    // Without renew labels, 7, 30 and 90 share one day-count string, e.g. 90 is
                    // formatted into mine_translate_day.
                    String str_Day = ActivityUtils.currentActivity().getString(R.string.mine_translate_day, item.number);
                    holder.mTextDuration.setText(str_Day);
                    break;
                case 365:
                    holder.mTextDuration.setText(R.string.mine_translate_year);
                    break;
            }
        }

        // Both prices are strings parsed to floats, so "30" and "30.00" count as equal and hide
        // the old price. A pre-price of "30" against "19.9" shows the unit followed by "30" with
        // strike-through.
        if (Float.parseFloat(item.getPrePrice()) != Float.parseFloat(item.getPrice())) {
            holder.mTextPricePre.setVisibility(View.VISIBLE);
            MyApp.getInstance().getUserInfo();
            holder.mTextPricePre.setText(item.unit + item.getPrePrice());
            holder.mTextPricePre.getPaint().setAntiAlias(true);//抗锯齿
            holder.mTextPricePre.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        } else {
            holder.mTextPricePre.setVisibility(View.INVISIBLE);
        }

        // The selected row and its three texts get setSelected(true), and the offer badge switches
        // to bg_vip_disconts with white text.
        if (position == mSelectedPosition) {
            holder.itemView.setSelected(true);
            holder.mTextPrice.setSelected(true);
            holder.mTextPricePre.setSelected(true);
            holder.mTextDuration.setSelected(true);
            if (hasRenewLabel) {
                // Selected renew rows get 3dp left, right and bottom margins on layout_renew, and
                // the else branch resets them to 0, so a recycled holder does not keep margins
                // from an earlier selected bind.
                ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) holder.mLayoutRenew.getLayoutParams();
                int margin = DensityUtil.dp2px(MyApp.getInstance(), 3);
                itemParams.leftMargin = margin;
                itemParams.rightMargin = margin;
                itemParams.bottomMargin = margin;
                holder.mLayoutRenew.setLayoutParams(itemParams);
            }
            holder.mTextOffer.setBackgroundResource(R.drawable.bg_vip_disconts);
            holder.mTextOffer.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.itemView.setSelected(false);
            holder.mTextPrice.setSelected(false);
            holder.mTextPricePre.setSelected(false);
            holder.mTextDuration.setSelected(false);
            holder.mTextOffer.setBackgroundResource(R.drawable.bg_vip_disconts_1);
            holder.mTextOffer.setTextColor(ContextCompat.getColor(holder.mTextOffer.getContext(), R.color.text_tab_nomal));
            if (hasRenewLabel) {
                ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) holder.mLayoutRenew.getLayoutParams();
                itemParams.leftMargin = 0;
                itemParams.rightMargin = 0;
                itemParams.bottomMargin = 0;
                holder.mLayoutRenew.setLayoutParams(itemParams);
                // Unselected renew rows also lose any compound drawable and click listener on the
                // duration text.
                holder.mTextDuration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.mTextDuration.setOnClickListener(null);
            }
        }

        // The listener captures the bind-time position, and tapping the current selection does
        // nothing. Otherwise it stores the new position and item, rebinds every row via
        // notifyDataSetChanged so the old row loses its highlight, and passes the item to the
        // listener if one is set.
        holder.itemView.setOnClickListener(v -> {
            if (position == mSelectedPosition) return;
            mSelectedPosition = position;
            mSelectedItem = mDatas.get(position);
            notifyDataSetChanged();
            if (null != selectIndexListener)
                selectIndexListener.onSelectData(mSelectedItem);
        });
    }

    /**
     * 价格设置 - 部分文字样式调整
     *
     * @param data     数据源
     * @param textSize 文字大小
     * @param color    文字颜色
     * @param mCtvPlan 被设置的textview
     */
    private void setPriceSpanStr(RechargeSortInfo data, int textSize, int color, TextView mCtvPlan) {
        String unit = data.unit;
        String init = data.getPrice();
        String label = unit + init;
        SpannableString spanStr = new SpannableString(label);
        //从0开始，数值均为当前字符串的下标
        int initLength = init.length();
        // The span covers the price part of the label. With unit "$" and price "9.9", the label is
        // "$9.9", indexOf gives 1, and characters 1 to 4 become larger and bold.
        int startPlace = label.indexOf(init);

        // textSize is in sp and converted to pixels, because AbsoluteSizeSpan with false takes its
        // size as pixels.
        int sizePx = DensityUtil.sp2px(mCtvPlan.getContext(), textSize);
        spanStr.setSpan(new AbsoluteSizeSpan(sizePx, false), startPlace, initLength + startPlace, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), startPlace, initLength + startPlace, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mCtvPlan.setText(spanStr);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Index 1 from the constructor, null for an empty list, then the last tapped row.
     */
    public RechargeSortInfo getSelectedItem() {
        return mSelectedItem;
    }

    public List<RechargeSortInfo> getDatas() {
        return mDatas;
    }

    /**
     * Optional; clicks still change the selection when it is null.
     */
    private MineTranslateSelectIndexListener selectIndexListener;

    public void setSelectIndexListener(MineTranslateSelectIndexListener selectIndexListener) {
        this.selectIndexListener = selectIndexListener;
    }

    public interface MineTranslateSelectIndexListener {
        void onSelectData(RechargeSortInfo data);
    }

    /**
     * ButterKnife fills the four annotated views. mLayoutRenew is looked up only when the static
     * renew flag is set; otherwise it stays null, and onBindViewHolder touches it only under the
     * same flag.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_price)
        TextView mTextPrice;
        @BindView(R.id.text_price_pre)
        TextView mTextPricePre;
        @BindView(R.id.text_duration)
        TextView mTextDuration;
        @BindView(R.id.text_offer)
        TextView mTextOffer;

        LinearLayout mLayoutRenew;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (hasRenewLabel)
                mLayoutRenew = itemView.findViewById(R.id.layout_renew);
        }
    }
}
