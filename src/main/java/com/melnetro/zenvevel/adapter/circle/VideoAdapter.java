package com.melnetro.zenvevel.adapter.circle;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.HomeUserInfo;
import com.melnetro.zenvevel.image.GlideApp;

/**
 * The video tab's list: each user's video with its cover and the user's name; a tap plays it.
 */
public class VideoAdapter extends BaseQuickAdapter<HomeUserInfo, BaseViewHolder> {

    public VideoAdapter() {
        super(R.layout.item_video, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeUserInfo item) {
        helper.setText(R.id.tv_video_name, item.getName());
        ImageView cover = helper.getView(R.id.iv_video_cover);
        GlideApp.with(mContext).load(item.getHeadPortrait()).centerCrop().into(cover);
    }
}
