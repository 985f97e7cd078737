/*
 * Binds horizontally scrolled anchor cards: each shows a rounded, center-cropped thumbnail of the
 * head portrait, the name, a round country flag and the country name.
 */
package com.melnetro.zenvevel.adapter.circle;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.AnchorInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.utils.DensityUtil;
import com.melnetro.zenvevel.utils.ImageUtils;
import com.melnetro.zenvevel.utils.RegionUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CircleAnchorRecommedAdapter extends BaseQuickAdapter<AnchorInfo, BaseViewHolder> {
    /**
     * Loaded on the first bind and then kept for the adapter's lifetime.
     */
    private  ArrayList<Region> mRegionList;

    public CircleAnchorRecommedAdapter(List<AnchorInfo> anchorInfoArrayList) {
        super(R.layout.rv_item_auchor_user,anchorInfoArrayList);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorInfo item) {
        ImageView imageView = helper.getView(R.id.iv_heard_portait);
        // Rounding the bottom corners and then the top corners with a 5 dp radius, after the
        // center crop, gives four rounded corners.
        RoundedCornersTransformation roundedCornersTransformation0 = new RoundedCornersTransformation(DensityUtil.dp2px(imageView.getContext(), 5), 0, RoundedCornersTransformation.CornerType.BOTTOM);
        RoundedCornersTransformation roundedCornersTransformation1 = new RoundedCornersTransformation(DensityUtil.dp2px(imageView.getContext(), 5), 0, RoundedCornersTransformation.CornerType.TOP);
        MultiTransformation transformation = new MultiTransformation(new CenterCrop(), roundedCornersTransformation0, roundedCornersTransformation1);
        // The portrait URL goes through ImageUtils.getFitCenterhumbnalUrl before Glide loads it.
        String headPortrait = ImageUtils.getFitCenterhumbnalUrl(item.getHeadPortrait());
        Glide.with(imageView.getContext()).load(headPortrait).apply(RequestOptions.bitmapTransform(transformation)).into(imageView);

        helper.setText(R.id.tv_nickname,item.getName());
        if (mRegionList == null){
            mRegionList = RegionUtil.getRegionList(imageView.getContext());
        }
        // 获取国旗
        Region region = RegionUtil.getRegion(mRegionList, item.getCountry());
        ImageView ivFlag = helper.getView(R.id.iv_flag);
        Glide.with(imageView.getContext()).load(region.getFlag()).circleCrop().into(ivFlag);

        //国家
        ((TextView)helper.getView(R.id.tv_country)).setText(item.getCountry());
    }
}
