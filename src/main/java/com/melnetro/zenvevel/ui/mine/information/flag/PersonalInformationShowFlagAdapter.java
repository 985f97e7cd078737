/*
 * Display-only chip list in which an entry whose name is null or empty acts as an add button. The
 * constructor puts one such entry before non-null input, and fillData can add one on request.
 * Tapping the text of an add entry calls the add listener. getData returns a new list without add
 * entries, so the placeholder never reaches callers.
 */
package com.melnetro.zenvevel.ui.mine.information.flag;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.PersonalInformationExtraFlagInfo;
import com.melnetro.zenvevel.widget.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PersonalInformationShowFlagAdapter extends RecyclerView.Adapter<PersonalInformationShowFlagAdapter.ViewHolder> {

    private List<PersonalInformationExtraFlagInfo> mFlags = new ArrayList<>();
    private View.OnClickListener mOnAddClickListener;

    public void setOnAddClickListener(View.OnClickListener onAddClickListener) {
        mOnAddClickListener = onAddClickListener;
    }

    public PersonalInformationShowFlagAdapter(List<PersonalInformationExtraFlagInfo> flags) {
        // With null input the list stays empty, with no add entry either.
        if (flags == null) return;
        // An entry with an empty name is shown as the add button
        mFlags.add(new PersonalInformationExtraFlagInfo(""));
        mFlags.addAll(flags);
    }

    public void fillData(List<PersonalInformationExtraFlagInfo> flags){
        fillData(flags,  false);
    }

    /**
     * Sets showDelete false on the caller's entries themselves. The one-argument overload shows no
     * add button.
     */
    public void fillData(List<PersonalInformationExtraFlagInfo> flags, boolean showAddIcon) {
        mFlags.clear();
        for (PersonalInformationExtraFlagInfo flag : flags) {
            flag.showDelete = false;
        }
        if(showAddIcon){
            mFlags.add(new PersonalInformationExtraFlagInfo(""));
        }
        mFlags.addAll(flags);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_information_extra_flag_show, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // TextUtils.isEmpty treats null and "" alike, so a real entry with no name also renders as
        // the add button.
        boolean showAdd = TextUtils.isEmpty(mFlags.get(position).name);
        holder.mViewAdd.setVisibility(showAdd ? View.VISIBLE : View.GONE);
        holder.mTxtFlag.setOnClickListener(v -> {
            // Checks the entry at click time, so a recycled holder now bound to a named entry does
            // nothing on tap.
            if (mOnAddClickListener != null && TextUtils.isEmpty(mFlags.get(holder.getAdapterPosition()).name)) {
                mOnAddClickListener.onClick(v);
            }
        });
        // The add entry gets a single space instead of its empty name.
        holder.mTxtFlag.setText(showAdd ? " " : mFlags.get(position).name);
    }

    @Override
    public int getItemCount() {
        return mFlags.size();
    }

    /**
     * Builds a new list on each call, skipping entries whose names are null or empty.
     */
    public List<PersonalInformationExtraFlagInfo> getData() {
        List<PersonalInformationExtraFlagInfo> list = new ArrayList<>();
        for (PersonalInformationExtraFlagInfo data : mFlags) {
            if (!TextUtils.isEmpty(data.name)) {
                list.add(data);
            }
        }
        return list;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.txt_flag)
        TextView mTxtFlag;
        @BindView(R.id.img_add)
        View mViewAdd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
