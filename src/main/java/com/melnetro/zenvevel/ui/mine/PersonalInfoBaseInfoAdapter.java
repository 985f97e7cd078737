/*
 * Shows a fixed array of profile strings as a list, one row per slot, where an empty slot
 * collapses to an unpadded row with hidden text. fillTranslate writes translated strings into
 * chosen slots of that same array and then redraws every row.
 */
package com.melnetro.zenvevel.ui.mine;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.widget.BaseViewHolder;

import java.util.List;

public class PersonalInfoBaseInfoAdapter extends RecyclerView.Adapter<PersonalInfoBaseInfoAdapter.ViewHolder> {

    /**
     * Holds the varargs array itself, so when a caller passes an array, fillTranslate writes into
     * the caller's array too.
     */
    private String[] mAllInfo;
    private int mPaddingBottom;
    private int mPaddingEnd;

    public PersonalInfoBaseInfoAdapter(String... allInfo) {
        mAllInfo = allInfo;
        Resources resources = MyApp.getInstance().getResources();
        // Paddings are read once in pixels here, not on every bind.
        mPaddingBottom = resources.getDimensionPixelOffset(R.dimen.margin_default_s);
        mPaddingEnd = resources.getDimensionPixelOffset(R.dimen.margin_default);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_info_base_info,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTextView.setText(mAllInfo[position]);
        // TextUtils.isEmpty treats null and "" alike, so both hide the text and zero the padding;
        // the else branch restores padding and visibility because recycled holders may carry the
        // collapsed state.
        if(TextUtils.isEmpty(mAllInfo[position])){
            holder.mLytItem.setPaddingRelative(0,0,0,0);
            holder.mTextView.setVisibility(View.GONE);
        }else{
            holder.mLytItem.setPaddingRelative(0,0,mPaddingEnd,mPaddingBottom);
            holder.mTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mAllInfo.length;
    }

    public void fillTranslate (List<String> data) {
        // Needs data of at least 6 items and an array of at least 9 slots; data indexes 0 to 5 go
        // to slots 0, 2, 3, 6, 7 and 8, so data.get(3) lands in slot 6 and slots 1, 4 and 5 keep
        // their old text.
        mAllInfo[0] = data.get(0);
        mAllInfo[2] = data.get(1);
        mAllInfo[3] = data.get(2);
        mAllInfo[6] = data.get(3);
        mAllInfo[7] = data.get(4);
        mAllInfo[8] = data.get(5);
        notifyDataSetChanged();
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.txt)
        TextView mTextView;

        @BindView(R.id.lyt_item)
        LinearLayout mLytItem;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
