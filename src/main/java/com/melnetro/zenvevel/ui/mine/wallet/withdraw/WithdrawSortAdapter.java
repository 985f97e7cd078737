/*
 * Lists withdraw options in a RecyclerView. Each row shows a count and its convertible money, and
 * a tap moves the selection flag between the backing WithDrawSortInfo objects. The adapter keeps
 * the caller's list and changes the items' selected field in place, redrawing only the rows that
 * changed. getSelectItem reads the flag back and falls back to the first item.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.WithDrawSortInfo;

import java.util.List;

public class WithdrawSortAdapter extends RecyclerView.Adapter<WithdrawSortAdapter.ViewHolder> {

    private List<WithDrawSortInfo> mDatas;

    public WithdrawSortAdapter(List<WithDrawSortInfo> datas) {
        this.mDatas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_sort, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WithDrawSortInfo info = mDatas.get(position);
        // The row's selected state mirrors the item's flag, so its appearance follows the model
        // after each notifyItemChanged.
        holder.itemView.setSelected(info.selected);
        holder.mTxtCount.setText(info.count);
        holder.mTxtConvert.setText(holder.itemView.getContext().getString(R.string.wallet_withdraw_sort_convertible_input, info.money));
        holder.itemView.setOnClickListener(v -> {
            // Tapping the row that is already selected changes nothing and triggers no redraw.
            if (info.selected) {
                return;
            }
            // The scan stops at the first selected item. For example, if item 2 is selected and
            // item 0 is tapped, item 2 is cleared, item 0 is set, and both rows are redrawn.
            int lastSelectedPostion = -1;
            int count = getItemCount();
            for (int i = 0; i < count; i++) {
                if (mDatas.get(i).selected) {
                    lastSelectedPostion = i;
                    break;
                }
            }
            if (lastSelectedPostion != -1) {
                mDatas.get(lastSelectedPostion).selected = false;
                notifyItemChanged(lastSelectedPostion);
            }
            info.selected = true;
            notifyItemChanged(position);
        });

    }

    /**
     * Returns the first item whose flag is set. If none is set it returns item 0, so an empty list
     * throws IndexOutOfBoundsException.
     */
    public WithDrawSortInfo getSelectItem() {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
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

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_count)
        TextView mTxtCount;
        @BindView(R.id.txt_convert)
        TextView mTxtConvert;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
