/*
 * Binds a list of ImageInfo entries to rows whose layout the caller passes in, loading each
 * entry's URL with Glide into that row's image view.
 */
package com.melnetro.zenvevel.adapter.circle;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.ImageInfo;
import com.melnetro.zenvevel.image.GlideApp;

import java.util.List;

/**
 * The images of a moment, one per row, each as wide as the list.
 */
public class NewCircleImageAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {

    public NewCircleImageAdapter(int layoutResId, List<ImageInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageInfo item) {
        // The layout passed to the constructor must contain an ImageView with id iv_scan_image,
        // because each bind looks it up by that id.
        ImageView image = helper.getView(R.id.iv_scan_image);
        GlideApp.with(mContext).load(item.getUrl()).into(image);
    }
}
