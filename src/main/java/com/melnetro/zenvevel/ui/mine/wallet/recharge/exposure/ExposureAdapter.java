/*
 * Lists recharge options as rows with a count, a price and an optional discount label, keeping a
 * single selection in the items' own selected flags. Tapping an unselected row clears the first
 * selected row, marks the tapped one and rebinds both. getSelectItem then reads the choice back.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.exposure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.widget.BaseViewHolder;

import java.util.List;

public class ExposureAdapter extends RecyclerView.Adapter<ExposureAdapter.ViewHolder> {

    /**
     * Stored by reference, so selection changes write into the caller's items.
     */
    private List<RechargeSortInfo> mDatas;

    public ExposureAdapter(List<RechargeSortInfo> datas) {
        this.mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_exposure_level, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExposureAdapter.ViewHolder viewHolder, int i) {
        RechargeSortInfo data = mDatas.get(i);
        Context context = viewHolder.itemView.getContext();
        viewHolder.mTxtCount.setText(context.getString(R.string.match_super_exposure_count_input, data.number));
        viewHolder.mTxtPrice.setText(context.getString(R.string.match_super_exposure_price_count_input, data.getPrice()));
        // INVISIBLE rather than GONE keeps the row the same size with or without a discount; a
        // discount of 15 is shown as 15%.
        viewHolder.mTxtDicounts.setVisibility(data.discounts == 0 ? View.INVISIBLE : View.VISIBLE);
        viewHolder.mTxtDicounts.setText(context.getString(R.string.recharge_discounts_input, data.discounts + "%"));
        viewHolder.itemView.setSelected(data.selected);
        viewHolder.itemView.setOnClickListener(view -> {
            // Tapping a row that is already selected does nothing, so a row cannot be deselected.
            if (!data.selected) {
                int itemCount = getItemCount();
                int position = -1;
                // Only the first selected row is cleared, since the loop stops there.
                for (int j = 0; j < itemCount; j++) {
                    if (mDatas.get(j).selected) {
                        position = j;
                        break;
                    }
                }
                if (position != -1) {
                    mDatas.get(position).selected = false;
                    notifyItemChanged(position);
                }
                data.selected = true;
                // i is the position captured at bind time; rebinding both rows redraws their
                // selected state.
                notifyItemChanged(i);
            }
        });
    }

    public RechargeSortInfo getSelectItem() {
        int itemCount = getItemCount();
        for (int j = 0; j < itemCount; j++) {
            if (mDatas.get(j).selected) {
                return mDatas.get(j);
            }
        }
        // With nothing selected the first item is returned; an empty list makes this throw.
        return mDatas.get(0);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.txt_count)
        TextView mTxtCount;
        @BindView(R.id.txt_price)
        TextView mTxtPrice;
        @BindView(R.id.txt_dicounts)
        TextView mTxtDicounts;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
