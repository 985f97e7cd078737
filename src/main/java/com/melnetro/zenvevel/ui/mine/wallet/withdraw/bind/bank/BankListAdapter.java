/*
 * Shows a list of BankSelectInfo. Each row shows the bank name and the icon BankUtils picks for
 * that name. Taps push the tapped item into a PublishSubject that the caller subscribes to, and
 * only subscribers present at the time of a tap receive it.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.bank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.BankSelectInfo;
import com.melnetro.zenvevel.utils.BankUtils;

import java.util.List;

import io.reactivex.subjects.PublishSubject;

/**
 * The banks, each with its icon; a tap emits the bank on the click subject.
 */
public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.ViewHolder> {

    /**
     * Stored by reference, so changes made to the list elsewhere appear only after the adapter is
     * told to refresh.
     */
    private final List<BankSelectInfo> mDatas;
    private final PublishSubject<BankSelectInfo> mOnClickSubject = PublishSubject.create();

    public BankListAdapter(List<BankSelectInfo> datas) {
        mDatas = datas;
    }

    public PublishSubject<BankSelectInfo> getOnClickSubject() {
        return mOnClickSubject;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BankSelectInfo info = mDatas.get(position);
        holder.mTxtName.setText(info.name);
        // The icon is chosen by the name string alone, so two entries with the same name get the
        // same icon.
        holder.mImgIcon.setImageResource(BankUtils.getBankIcon(info.name));
        // The listener captures the item bound at this moment. A recycled holder gets a new
        // listener on its next bind, so a tap reports the row that is currently shown.
        holder.itemView.setOnClickListener(v -> mOnClickSubject.onNext(info));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImgIcon;
        final TextView mTxtName;

        ViewHolder(View itemView) {
            super(itemView);
            mImgIcon = itemView.findViewById(R.id.img_bank_icon);
            mTxtName = itemView.findViewById(R.id.tv_bank_name);
        }
    }
}
