/*
 * Grid adapter built from three parallel arrays indexed by position: icon resources, titles and
 * media type strings. The item count comes from the title array, so the other two arrays must be
 * at least as long. Taps are emitted as positions on a PublishSubject, and getMediaType maps a
 * position back to its media type.
 */
package com.melnetro.zenvevel.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.BaseViewHolder;

import io.reactivex.subjects.PublishSubject;

/**
 * 分享 adapter
 * */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {

    /**
     * A PublishSubject drops any tap emitted while nothing is subscribed, so subscribe before the
     * grid is shown.
     */
    private final PublishSubject<Integer> mIntegerPublishSubject = PublishSubject.create();
    private int[] mIcons;
    private String[] mTitles;
    private String[] mShareMedias;

    public ShareAdapter(int[] icons, String[] titles , String[] shareMedias) {
        mIcons = icons;
        mTitles = titles;
        mShareMedias = shareMedias;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        holder.itemView.setOnClickListener(items -> {
            // The position is read when the tap happens rather than taken from i, so a holder
            // rebound to another item emits its current position.
            mIntegerPublishSubject.onNext(holder.getAdapterPosition());
        });

        holder.mImgIcon.setImageResource(mIcons[i]);
        holder.mTxtType.setText(mTitles[i]);
    }

    @Override
    public int getItemCount() {
        return mTitles.length;
    }

    /**
     * 点击事件
     * */
    public PublishSubject<Integer> getIntegerPublishSubject() {
        return mIntegerPublishSubject;
    }

    public String getMediaType(int position){
        return mShareMedias[position];
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.img_icon)
        ImageView mImgIcon;
        @BindView(R.id.txt_type)
        TextView mTxtType;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
