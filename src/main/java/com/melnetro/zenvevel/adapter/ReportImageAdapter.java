package com.melnetro.zenvevel.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;

import java.util.List;

/**
 * The report screen's image grid: local image paths, and the "add" tile (IMAGE_ADD) that opens
 * the picker. Real images carry a delete button (child click iv_item_report_delete).
 */
public class ReportImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /** The add tile's entry, as ReportActivity keeps it in its list. */
    public static final String IMAGE_ADD = "image.add";

    public ReportImageAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView image = helper.getView(R.id.iv_item_report_image);
        boolean isAdd = IMAGE_ADD.equals(item);
        helper.setGone(R.id.iv_item_report_delete, !isAdd);
        if (isAdd) {
            Glide.with(mContext).clear(image);
            image.setImageResource(R.drawable.report_add);
        } else {
            Glide.with(mContext).load(item).centerCrop().into(image);
        }
        helper.addOnClickListener(R.id.iv_item_report_delete);
    }
}
