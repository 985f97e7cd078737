/*
 * Lists flag names as rows of text. The constructor copies the name of each info object into its
 * own list, and fillData replaces that whole list with plain strings and redraws every row.
 */
package com.melnetro.zenvevel.ui.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.PersonalInformationExtraFlagInfo;
import com.melnetro.zenvevel.widget.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoFlagInterestingAdapter extends RecyclerView.Adapter<PersonalInfoFlagInterestingAdapter.ViewHolder> {

    /**
     * The adapter's own list, not the caller's: addAll copies the entries, so later changes to a
     * list passed in do not show until fillData runs again.
     */
    private List<String> mFlags = new ArrayList<>();

    public PersonalInfoFlagInterestingAdapter(List<PersonalInformationExtraFlagInfo> flags) {
        for(PersonalInformationExtraFlagInfo info:flags){
            mFlags.add(info.name);
        }
    }

    public void fillData(List<String> contents){
        // Clearing first drops every old flag, so an empty contents list leaves zero rows.
        mFlags.clear();
        mFlags.addAll(contents);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_personal_infor_flag_interesting_2,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Position always indexes mFlags, so getItemCount must match its size, which holds because
        // both read the same list.
        viewHolder.mTxtFlag.setText(mFlags.get(position));
    }

    @Override
    public int getItemCount() {
        return mFlags.size();
    }

    static class ViewHolder extends BaseViewHolder{

        @BindView(R.id.txt_flag)
        TextView mTxtFlag;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
