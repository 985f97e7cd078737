/*
 * Keeps its own copy of the banners and reports an effectively endless count when there are two or
 * more, mapping each position back to a banner by modulo. Each page is a full-size, centre-cropped
 * ImageView loaded through Glide, and a tap passes that page's banner to MarketUtils.
 */
package com.melnetro.zenvevel.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnetro.zenvevel.data.BannerInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.utils.MarketUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a home banner. The list turns without end: position p shows banner p modulo the
 * count, so the auto scroll can always go on to p + 1.
 */
public class HomeIndicatorAdapter extends RecyclerView.Adapter<HomeIndicatorAdapter.Holder> {
    /**
     * A private copy, so later changes to the caller's list show only after setData.
     */
    private final List<BannerInfo> mBannerInfos = new ArrayList<>();
    private int mIndex;

    public HomeIndicatorAdapter(List<BannerInfo> bannerInfos) {
        setData(bannerInfos);
    }

    public void setData(List<BannerInfo> bannerInfos) {
        mBannerInfos.clear();
        if (bannerInfos != null) {
            mBannerInfos.addAll(bannerInfos);
        }
        // Every page is rebound after the data changes.
        notifyDataSetChanged();
    }

    /** The list position of the home item holding this banner. */
    public void setIndex(int index) {
        mIndex = index;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(parent.getContext());
        iv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(iv);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // E.g. 3 banners and position 7 give 7 % 3 = 1. The size is never 0 here, since an empty
        // list reports no items and nothing is bound.
        int real = position % mBannerInfos.size();
        BannerInfo info = mBannerInfos.get(real);
        ImageView iv = (ImageView) holder.itemView;
        GlideApp.with(iv).load(info.cnImage).into(iv);
        // The click captures this page's banner, so a recycled view opens the banner it shows now.
        iv.setOnClickListener(v -> MarketUtils.getTools().startMarket(v.getContext(), info));
    }

    @Override
    public int getItemCount() {
        if (mBannerInfos.isEmpty()) {
            return 0;
        }
        // A single banner gives one page with no looping; two or more give Integer.MAX_VALUE
        // positions, so scrolling forward never reaches an end in practice.
        return mBannerInfos.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView itemView) {
            super(itemView);
        }
    }
}
