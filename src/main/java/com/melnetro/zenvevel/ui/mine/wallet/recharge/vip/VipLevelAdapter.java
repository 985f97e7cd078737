/*
 * Shows VIP subscription options as a single-choice list, where each RechargeSortInfo's own
 * selected flag picks both the row layout and the highlighted background. Binding fills in the
 * month count, the price in a currency format chosen from the user's language, an optional
 * struck-through original price, and an offer label for the first two positions. Tapping an
 * unselected row clears the first selected item, selects the tapped one, refreshes the list and
 * pushes the new choice through a PublishSubject that callers get from getSelectSort.
 * getSelectItem reads the current choice directly.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.vip;

import android.content.Context;
import android.graphics.Paint;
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

public class VipLevelAdapter extends RecyclerView.Adapter<VipLevelAdapter.ViewHolder> {

    /**
     * View type values that getItemViewType returns and that onCreateViewHolder switches on.
     */
    public static final int UN_SELECT = 0;
    public static final int SELECT = 1;
    /**
     * Stored as given, not copied: the selection changes made by taps are written into the
     * caller's RechargeSortInfo objects.
     */
    private List<RechargeSortInfo> mDatas;
    private boolean isAbroad;
    /**
     * Emits each newly selected item. A subscriber sees only the taps made after it subscribes,
     * and a tap on an already selected row emits nothing.
     */
    private final PublishSubject<RechargeSortInfo> mSelectSort = PublishSubject.create();

    private String mOneMonthPirceOld;

    public VipLevelAdapter(List<RechargeSortInfo> datas) {
        this.mDatas = datas;
        isAbroad = !LanguageUtils.isChinese();
        mOneMonthPirceOld = MyApp.getInstance().getString(R.string.unit_dollar_input, "19.9");
    }


    @Override
    public int getItemViewType(int position) {
        // Selected rows report type 1 and unselected rows type 0, so a row whose selection flips
        // gets a holder with the other layout rather than a recycled one of the old kind.
        int viewType = 0;
        if (mDatas.get(position).selected) {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int resId;
        switch (viewType) {
            case UN_SELECT:
                resId = R.layout.item_open_vip_level;
                break;
            case SELECT:
                resId = R.layout.item_open_vip_level_select;
                break;
            // Unknown types fall back to the selected layout.
            default:
                resId = R.layout.item_open_vip_level_select;
        }
        View root = LayoutInflater.from(viewGroup.getContext())
                .inflate(resId, viewGroup, false);
        return new ViewHolder(root);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RechargeSortInfo sort = mDatas.get(position);
        Context context = holder.itemView.getContext();
        holder.mTxtName.setText(context.getString(R.string.dialog_vip_input_month, sort.number));
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        int resId;
        // The currency format is chosen once here and reused below for the original price, so both
        // prices share one format.
        if (userInfo.isChinese()) {
            resId = R.string.unit_dollar_input_chinese;
        } else {
            resId = R.string.unit_dollar_input;
        }
        holder.mTxtAfter.setText(context.getString(resId, String.valueOf(sort.price)));
        // All five decoration views are hidden on every bind, and nothing in this adapter shows
        // them again.
        for (View activity : holder.mActivitys) {
            activity.setVisibility(View.GONE);
        }


        if (userInfo.isChinese()) {
            holder.mTxtUnitPrice.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtUnitPrice.setVisibility(View.INVISIBLE);
        }
        // Puts the row into the selected view state, so state-dependent resources in the row
        // reflect the choice.
        holder.itemView.setSelected(sort.selected);
        // Both prices are compared as floats. Equal values hide the original price, and INVISIBLE
        // keeps its space in the row. Otherwise it is shown struck through, for example a
        // pre-price of 29.9 against a price of 19.9.
        if (Float.valueOf(sort.getPrePrice()).floatValue() == Float.valueOf(sort.getPrice()).floatValue()) {
            holder.mTextPrePrice.setVisibility(View.INVISIBLE);
        } else {
            holder.mTextPrePrice.setVisibility(View.VISIBLE);
            holder.mTextPrePrice.setText(holder.itemView.getContext().getString(resId, sort.getPrePrice()));
            // setFlags replaces every paint flag with strike-through alone, which also clears
            // anti-aliasing, so the next line turns anti-aliasing back on.
            holder.mTextPrePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mTextPrePrice.getPaint().setAntiAlias(true);
        }
        // Runs after the language-based visibility set above and overrides it. Positions 0 and 1
        // always show their offer label, and every later position hides it.
        setLabels(holder.mTxtUnitPrice, position);
        if (sort.selected) {
            // The third row gets its own selected background, and any other selected row uses the
            // common one. Unselected rows keep their layout's default background.
            if (position == 2) {
                holder.llPriceContainer.setBackgroundResource(R.mipmap.open_vip_select2);
            } else {
                holder.llPriceContainer.setBackgroundResource(R.mipmap.open_vip_select1);
            }
        }
        // The lambda captures this bind's sort and position, so the listener is set again on every
        // bind to stay current.
        holder.itemView.setOnClickListener(v -> {
            if (!sort.selected) {
                int position2 = -1;
                // Only the first selected item is cleared, which keeps at most one selection as
                // long as the list starts with at most one. For example, with row 1 selected,
                // tapping row 2 clears row 1, sets row 2 and emits row 2's item.
                for (int i = 0, size = getItemCount(); i < size; i++) {
                    if (mDatas.get(i).selected) {
                        position2 = i;
                        break;
                    }
                }
                if (position2 != -1) {
                    mDatas.get(position2).selected = false;
                    notifyItemChanged(position2);
                }
                sort.selected = true;
                notifyItemChanged(position);
                // The full refresh re-queries view types, so both changed rows switch between the
                // selected and unselected layouts.
                notifyDataSetChanged();
            } else {
                return;
            }
            mSelectSort.onNext(sort);
        });
    }

    /**
     * Text comes from the label's own context. Positions 2 and up are hidden and given empty text.
     */
    private void setLabels(TextView labelView, int position) {
        switch (position) {
            case 0:
                labelView.setText(labelView.getContext().getString(R.string.mine_translate_special_offer));
                labelView.setVisibility(View.VISIBLE);
                break;
            case 1:
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(labelView.getContext().getString(R.string.mine_translate_special_offer4));
                break;
            default:
                labelView.setVisibility(View.GONE);
                labelView.setText("");
                break;
        }
    }

    /**
     * Falls back to the first item when nothing is selected. An empty list throws
     * IndexOutOfBoundsException from get(0).
     */
    public RechargeSortInfo getSelectItem() {
        for (int i = 0, size = getItemCount(); i < size; i++) {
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

    /**
     * Callers subscribe here to hear about selection changes made by taps.
     */
    public PublishSubject<RechargeSortInfo> getSelectSort() {
        return mSelectSort;
    }

    /**
     * The fields are filled by VipLevelAdapter$ViewHolder_ViewBinding, and llPriceContainer may be
     * null where the layout lacks it.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.txt_name)
        TextView mTxtName;
        @BindView(R.id.txt_after)
        TextView mTxtAfter;
        @BindView(R.id.txt_dicounts)
        TextView mTxtDicounts;
        @BindView(R.id.txt_unit_price)
        TextView mTxtUnitPrice;
        @BindView(R.id.txt_pre_price)
        TextView mTextPrePrice;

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
        @BindView(R.id.ll_price_container)
        View llPriceContainer;
        /**
         * A field initializer runs after super(itemView) returns, so the array holds whatever the
         * five fields contain at that moment. Reassigning a field later, as unbind does, leaves
         * the array unchanged.
         */
        public View[] mActivitys = new View[]{
                mActivity0,
                mActivity1,
                mActivity2,
                mActivity3,
                mActivity4
        };

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
