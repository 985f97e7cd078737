/*
 * Shows the detail rows of a withdrawal record. It is given a ready-made list and only reads it.
 * Each row inflates item_withdraw_record_detail, sets the title and content text, and shows the
 * drill icon when the row asks for it.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.record.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.WithdrawRecordDetailListInfo;
import com.melnetro.zenvevel.widget.BaseViewHolder;

import java.util.List;

public class WithdrawRecordDetailAdapter extends RecyclerView.Adapter<WithdrawRecordDetailAdapter.ViewHolder> {
    /**
     * Held by reference, so changes to the caller's list show up only after a notify call. A null
     * list makes getItemCount throw.
     */
    private List<WithdrawRecordDetailListInfo> mWithdrawRecordDetailListInfos;

    public WithdrawRecordDetailAdapter(List<WithdrawRecordDetailListInfo> withdrawRecordDetailListInfos) {
        mWithdrawRecordDetailListInfos = withdrawRecordDetailListInfos;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_withdraw_record_detail, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        WithdrawRecordDetailListInfo info = mWithdrawRecordDetailListInfos.get(position);
        // GONE instead of INVISIBLE lets rows without the icon give up its space; setting both
        // cases matters because holders are reused.
        viewHolder.mImgDrill.setVisibility(info.showDrill ? View.VISIBLE : View.GONE);
        viewHolder.mTxtTitle.setText(info.title);
        viewHolder.mTxtContent.setText(info.content);
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list size; an empty list shows no rows.
        return mWithdrawRecordDetailListInfos.size();
    }

    /**
     * Its three view fields are assigned by the matching binding class from the row view's ids.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.txt_title)
        TextView mTxtTitle;
        @BindView(R.id.txt_content)
        TextView mTxtContent;
        @BindView(R.id.img_drill)
        ImageView mImgDrill;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
