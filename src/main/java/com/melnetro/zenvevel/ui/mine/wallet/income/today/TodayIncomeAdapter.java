/*
 * Shows a fixed three-row summary built from one TodayIncomeInfo. A row's position alone picks its
 * title string and its pair of price and dollar fields. Rows are inflated from item_today_income,
 * and each holder looks up its three text views once.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.today;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.TodayIncomeInfo;

/**
 * Three rows of today's income: from gifts, from real-time chats, from the rest; each in diamonds
 * and in dollars.
 */
public class TodayIncomeAdapter extends RecyclerView.Adapter<TodayIncomeAdapter.ViewHolder> {

    /**
     * Must be non-null whenever rows are bound, because each row reads its fields directly.
     */
    private TodayIncomeInfo mInfo;

    public TodayIncomeAdapter(TodayIncomeInfo info) {
        mInfo = info;
    }

    public void fillData(TodayIncomeInfo info) {
        // Replaces the whole summary and redraws all three rows, since every row reads from the
        // same object.
        mInfo = info;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_income, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String price;
        String dollar;
        int title;
        // Position 0 is the gift row and 1 the real-time row; 2 and any higher position fall to
        // the remaining income.
        switch (position) {
            case 0:
                title = R.string.today_income_give;
                price = mInfo.givePrice;
                dollar = mInfo.giveDollar;
                break;
            case 1:
                title = R.string.today_income_real;
                price = mInfo.realPrice;
                dollar = mInfo.realDollar;
                break;
            default:
                title = R.string.today_income_other;
                price = mInfo.otherPrice;
                dollar = mInfo.otherDollar;
                break;
        }
        holder.mTxtTitle.setText(title);
        holder.mTxtPrice.setText(price);
        // The title is set from a string resource id, the price is shown as received, and the
        // dollar amount gets a $ suffix.
        holder.mTxtDollar.setText(dollar + "$");
    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not depend on the data.
        return 3;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTxtTitle;
        final TextView mTxtPrice;
        final TextView mTxtDollar;

        ViewHolder(View itemView) {
            super(itemView);
            mTxtTitle = itemView.findViewById(R.id.tv_today_title);
            mTxtPrice = itemView.findViewById(R.id.tv_today_price);
            mTxtDollar = itemView.findViewById(R.id.tv_today_dollar);
        }
    }
}
