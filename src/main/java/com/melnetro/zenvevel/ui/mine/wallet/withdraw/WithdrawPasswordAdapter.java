/*
 * Shows a fixed 12-key pad built from KEYS and reports each tap as its adapter position through a
 * PublishSubject. The subscriber turns positions into digits or a delete, because the adapter
 * sends no labels.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.R;

import io.reactivex.subjects.PublishSubject;

/**
 * The withdraw password keypad, 4 rows of 3: positions 0-8 are the digits 1-9, 9 is empty, 10 is
 * 0 and 11 deletes. A tap emits the position.
 */
public class WithdrawPasswordAdapter extends RecyclerView.Adapter<WithdrawPasswordAdapter.ViewHolder> {

    /**
     * Each index is the key's position. The blank at 9 keeps 0 at 10, and the last entry is the
     * label of the delete key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "\u232B"};
    /**
     * Only subscribers present at the moment of a tap receive it; earlier taps are not replayed.
     * The blank key emits 9 like any other key, so subscribers must ignore that position.
     */
    private final PublishSubject<Integer> mOnClickSubject = PublishSubject.create();

    public PublishSubject<Integer> getOnClickSubject() {
        return mOnClickSubject;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_password_key, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTxtKey.setText(KEYS[position]);
        // The position is read when the tap happens, not when the row is bound. It can be
        // RecyclerView.NO_POSITION (-1) while a layout change is pending.
        holder.itemView.setOnClickListener(v -> mOnClickSubject.onNext(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return KEYS.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTxtKey;

        ViewHolder(View itemView) {
            super(itemView);
            mTxtKey = itemView.findViewById(R.id.tv_key);
        }
    }
}
