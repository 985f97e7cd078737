/*
 * RecyclerView adapter over a mutable list of tag entries shown as chips, each with an optional
 * delete icon. It copies the given list into its own list. Tapping a visible delete icon removes
 * the entry and then reports it to the single listener. Item taps, enabled by the constructor
 * flag, only report the entry and leave removal to the listener, which can call removeItem.
 * addItem and removeItem let an owner move entries between two such adapters, and getSelectIDs
 * joins the entries' codes.
 */
package com.melnetro.zenvevel.ui.mine.information.flag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.PersonalInformationExtraFlagInfo;
import com.melnetro.zenvevel.widget.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoInterestingAdapter extends RecyclerView.Adapter<PersonalInfoInterestingAdapter.ViewHolder> {

    /**
     * Flipped by toggleDelete and reset by fillData. It holds the last value written to every
     * entry, not each entry's own flag.
     */
    private boolean mShowDelete = false;
    private List<PersonalInformationExtraFlagInfo> mFlags = new ArrayList<>();
    private OnItemPositionChangeListener mItemPositionChangeListener;
    /**
     * Fixed at construction; when false, no item click listener is attached.
     */
    private boolean mNeedClickItem = false;

    public PersonalInfoInterestingAdapter(List<PersonalInformationExtraFlagInfo> flags, boolean needClickItem) {
        // Copies the references into the adapter's own list. Later changes to the passed list do
        // not affect it, but the entry objects are shared.
        mFlags.addAll(flags);
        mNeedClickItem= needClickItem;
    }

    public void setItemPositionChangeListener(OnItemPositionChangeListener itemPositionChangeListener) {
        mItemPositionChangeListener = itemPositionChangeListener;
    }

    public interface OnItemPositionChangeListener{
        void onItemChange(PersonalInformationExtraFlagInfo data, int removePos);
    }


    public PersonalInfoInterestingAdapter(List<PersonalInformationExtraFlagInfo> flags) {
       this(flags,false);
    }

    public void fillData(List<PersonalInformationExtraFlagInfo> flags) {
        fillData(flags, false);
    }

    /**
     * Resets showDelete on the caller's own entries, then optionally puts an empty-name entry
     * first. For example, two flags with showAddIcon give three rows.
     */
    public void fillData(List<PersonalInformationExtraFlagInfo> flags, boolean showAddIcon) {
        mShowDelete = false;
        mFlags.clear();
        for (PersonalInformationExtraFlagInfo flag : flags) {
            flag.showDelete = false;
        }
        if (showAddIcon) {
            mFlags.add(new PersonalInformationExtraFlagInfo(""));
        }
        mFlags.addAll(flags);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_information_extra_flag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTxtFlag.setText(mFlags.get(position).name);
        holder.mImgFlagDelete.setVisibility(mFlags.get(position).showDelete ? View.VISIBLE : View.GONE);
        // A fresh listener is set on every bind. The position is read at click time because
        // earlier removals shift rows, and NO_POSITION means the row is already leaving.
        holder.mImgFlagDelete.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            PersonalInformationExtraFlagInfo data = mFlags.get(pos);
            // Removed before the listener runs so the listener sees the new count; the notify
            // comes last.
            mFlags.remove(pos);
            if (mItemPositionChangeListener != null) {
                mItemPositionChangeListener.onItemChange(data, pos);
            }
            notifyItemRemoved(pos);
        });
        if(mNeedClickItem){
            // Only reports the tap; the entry stays unless the listener removes it.
            holder.itemView.setOnClickListener(v->{
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                if (mItemPositionChangeListener != null) {
                    mItemPositionChangeListener.onItemChange(mFlags.get(pos), pos);
                }
            });
        }
    }

    /**
     * Takes the position reported by the listener and notifies a single removal.
     */
    public void removeItem(int pos){
        mFlags.remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public int getItemCount() {
        return mFlags.size();
    }

    /**
     * Writes one shared state to every entry, overwriting any per-entry flags.
     */
    public void toggleDelete() {
        mShowDelete = !mShowDelete;
        for (PersonalInformationExtraFlagInfo data : mFlags) {
            data.showDelete = mShowDelete;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so changes made through it skip the adapter's
     * notifications.
     */
    public List<PersonalInformationExtraFlagInfo> getData() {
        return mFlags;
    }

    public void addItem(PersonalInformationExtraFlagInfo data){
        mFlags.add(data);
        // Notifies at the new last index, size - 1.
        notifyItemInserted(mFlags.size()-1);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.txt_flag)
        TextView mTxtFlag;
        @BindView(R.id.img_flag_delete)
        ImageView mImgFlagDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Joins every entry's code with commas and no trailing comma: codes a, b and c give "a,b,c",
     * and an empty list gives "".
     */
    public String getSelectIDs() {
        StringBuilder sb = new StringBuilder();
        int size = mFlags.size();
        for (int i=0; i< size; ++i) {
            sb.append(mFlags.get(i).code);
            if (i != size - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }
}
