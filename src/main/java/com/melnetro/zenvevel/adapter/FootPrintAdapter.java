package com.melnetro.zenvevel.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.utils.RegionUtil;

import java.util.ArrayList;
import java.util.List;

import melnetro.basecode.utils.LogUtil;

/**
 * Shows one row per region name: the name as text plus a round-cropped flag looked up in the
 * region list. The list is read through RegionUtil on the first bind, using the view's context,
 * and reused for every later row.
 */
public class FootPrintAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Null until the first convert call fills it, then kept for the adapter's lifetime so the list
     * is read only once.
     */
    private ArrayList<Region> mRegionList;

    public FootPrintAdapter(List<String> data) {
        super(R.layout.item_foot_print, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_flag);
        if (mRegionList == null) {
            mRegionList = RegionUtil.getRegionList(imageView.getContext());
        }
        LogUtil.e("FootPrintAdapter--", item);
        // The lookup uses the raw item string, and the name text below is set whether or not a
        // region matches.
        Region region = RegionUtil.getRegion(mRegionList, item);
        // With no matching region the view is cleared, so a recycled row shows no earlier flag.
        if (region != null) {
            Glide.with(imageView.getContext()).load(region.getFlag()).circleCrop().into(imageView);
        } else {
            Glide.with(imageView.getContext()).clear(imageView);
        }
        TextView textView = helper.getView(R.id.tv_country);
        textView.setText(item);
    }
}
