/*
 * Shows VIP recharge options as selectable rows and reports which one the user picks. Each bind
 * formats the row from its RechargeSortInfo. The click listener keeps at most one selected flag in
 * mDatas set, redraws the old and new rows, then pushes the new choice through mSelectSort.
 * getSelectItem reads the same flags, so callers can subscribe to getSelectSort for changes or ask
 * for the current choice. The list passed in is held as given, so its items' selected flags are
 * changed in place.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.vip;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.widget.BaseViewHolder;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class VipLevelDialogAdapter extends RecyclerView.Adapter<VipLevelDialogAdapter.ViewHolder> {

    /**
     * 选中的充值套餐
     */
    private final PublishSubject<RechargeSortInfo> mSelectSort = PublishSubject.create();
    private String mOneMonthPirceOld;//1个月的原价
    private boolean isAbroad;//非中文环境
    private List<RechargeSortInfo> mDatas;

    public VipLevelDialogAdapter(List<RechargeSortInfo> list) {
        this.mDatas = list;
        this.isAbroad = !LanguageUtils.isChinese();
        this.mOneMonthPirceOld = MyApp.getInstance().getString(R.string.unit_dollar_input, "19.9");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_vip_dialog_level, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        RechargeSortInfo rechargeSortInfo = mDatas.get(position);
        Context context = viewHolder.itemView.getContext();
        viewHolder.mTxtName.setText(context.getString(R.string.dialog_vip_input_month, rechargeSortInfo.number));
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        // Unit and price are joined, for example unit "$" and price "9.9" give "$9.9". The span
        // below enlarges only index 0 to 18dp, so with a longer unit only its first character is
        // enlarged.
        final SpannableString spannableString = new SpannableString(rechargeSortInfo.unit + rechargeSortInfo.getPrice());
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.mTxtAfter.setText(spannableString);

        //活动标记全部隐藏
        for (View view : viewHolder.mActivitys) view.setVisibility(View.GONE);

        // The label check further down sets this view's final visibility, so for Chinese users
        // only the background chosen here lasts.
        if (userInfo.isChinese()) {
            viewHolder.mTxtUnitPrice.setVisibility(View.VISIBLE);
            //选中背景和未选中的背景是不一样的
            if (rechargeSortInfo.selected) viewHolder.mTxtUnitPrice.setBackgroundResource(R.drawable.bg_vip_disconts);
            else viewHolder.mTxtUnitPrice.setBackgroundResource(R.drawable.bg_vip_disconts_1);
        } else {
            //非中国用户则隐藏
            viewHolder.mTxtUnitPrice.setVisibility(View.INVISIBLE);
        }
        viewHolder.itemView.setSelected(rechargeSortInfo.selected);
        //预售价
        if (Float.valueOf(rechargeSortInfo.getPrePrice()).floatValue() == Float.valueOf(rechargeSortInfo.getPrice()).floatValue()) {
            viewHolder.mTextPrePrice.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mTextPrePrice.setVisibility(View.VISIBLE);
            viewHolder.mTextPrePrice.setText(rechargeSortInfo.unit + rechargeSortInfo.getPrePrice());
            // setFlags replaces every paint flag with strike-through alone, which drops
            // anti-aliasing, so the next line turns it back on.
            viewHolder.mTextPrePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.mTextPrePrice.getPaint().setAntiAlias(true);
        }
        //底下的文案
        viewHolder.mTxtUnitPrice.setVisibility(TextUtils.isEmpty(rechargeSortInfo.label) ? View.INVISIBLE : View.VISIBLE);
        viewHolder.mTxtUnitPrice.setText(rechargeSortInfo.label);
        // The listener captures this bind's item and position. Clicking a row that is already
        // selected does nothing and emits nothing.
        viewHolder.itemView.setOnClickListener(v -> {
            if (!rechargeSortInfo.selected) {
                //先取消之前选中的
                int itemCount = getItemCount();
                int selectedId = -1;
                // Only the first selected item is cleared, which is enough while at most one item
                // is selected.
                for (int i = 0; i < itemCount; i++) {
                    if (mDatas.get(i).selected) {
                        selectedId = i;
                        break;
                    }
                }
                if (selectedId != -1) {
                    mDatas.get(selectedId).selected = false;
                    notifyItemChanged(selectedId);
                }
                rechargeSortInfo.selected = true;
                notifyItemChanged(position);
                // This is emitted after the flags and redraw requests, so a subscriber calling
                // getSelectItem sees the new choice. PublishSubject delivers only to subscribers
                // present at this moment.
                mSelectSort.onNext(rechargeSortInfo);
            }
        });
    }

    /**
     * Returns the first item whose selected flag is set, or the first item when none is. With an
     * empty list, the fallback get(0) throws IndexOutOfBoundsException.
     */
    public RechargeSortInfo getSelectItem() {
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            if (mDatas.get(i).selected) {
                return mDatas.get(i);
            }
        }
        return mDatas.get(0);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public PublishSubject<RechargeSortInfo> getSelectSort() {
        return mSelectSort;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.txt_name)
        TextView mTxtName;
        @BindView(R.id.txt_after)
        TextView mTxtAfter;
        @BindView(R.id.txt_dicounts)
        TextView mTxtDicounts;
        @BindView(R.id.txt_unit_price)
        TextView mTxtUnitPrice;//单价国内，这写国外隐藏
        @BindView(R.id.txt_pre_price)
        TextView mTextPrePrice;//预售价
        @BindView(R.id.img_activity_female_top)
        View mActivity0;
        @BindView(R.id.img_activity_female_left_1)
        View mActivity1;
        @BindView(R.id.img_activity_female_left_2)
        View mActivity2;
        @BindView(R.id.img_activity_female_right_1)
        View mActivity3;
        @BindView(R.id.img_activity_female_right_2)
        View mActivity4;
        public View[] mActivitys = new View[]{mActivity0, mActivity1, mActivity2, mActivity3, mActivity4};

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
