/*
 * Binds FansInfo rows for both tabs. mType decides which action views are shown and which child
 * clicks reach the activity. Every row gets an avatar, a name and a line with country flag,
 * country name and age. Fan rows add a delete button, the follow time and an unread dot. Follow
 * rows add the follow time and a follow toggle whose selected state mirrors isConcern.
 */
package com.melnetro.zenvevel.ui.fans;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.FansInfo;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.UserUtil;

import java.util.List;
import java.util.Map;

public class FansListAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {

    /**
     * Fetched once at construction and keyed by the country value that FansInfo holds.
     */
    private Map<String, Region> mRegionMap;
    private int mDrawablePadding;
    private int mType;

    /**
     * setType changes the mode later. Rows already bound keep their look until they are bound
     * again.
     */
    public FansListAdapter(int layoutResId, int mType) {
        super(layoutResId);
        this.mType = mType;
        mRegionMap = RegionUtil.getInstance().getRegionMap();
        mDrawablePadding = MyApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_mini_l);
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    @Override
    protected void convert(BaseViewHolder holder, FansInfo item) {
        String headPortraitSmall = UserUtil.getHeadPortraitSmallDefault(item.getHeadPortrait());
        ImageView imageHead = holder.getView(R.id.iv_item_simple_user_head);
        GlideApp.with(mContext).load(headPortraitSmall).circleCrop().into(imageHead);
        holder.setText(R.id.tv_item_simple_user_name, item.getName());
        TextView textView = holder.getView(R.id.tv_item_simple_user_info);
        setInfo(textView, item);
        // Both action views are hidden first, since a recycled holder may still show the other
        // tab's controls. Only the branch below shows the matching one again.
        holder.setGone(R.id.iv_item_simple_user_act, false);
        holder.setGone(R.id.iv_delete_fans, false);
        holder.addOnClickListener(R.id.iv_item_simple_user_head);


        if (mType == FansListActivity.TYPE_FANS) {
            holder.setGone(R.id.iv_delete_fans, true);
            TextView text_follow_time = holder.getView(R.id.text_follow_time);
            text_follow_time.setText(DateUtil.getYYMMDDHHMMHorizontalLine(item.getCreateTime()));
            holder.addOnClickListener(R.id.iv_delete_fans);
            View view_unread = holder.getView(R.id.view_unread);
            view_unread.setVisibility(View.GONE);
            // The dot shows only when viewStatus is 1. clearUnRead sets 2, so the dot hides on the
            // next bind.
            view_unread.setVisibility((mType == FansListActivity.TYPE_FANS && item.getViewStatus() == 1) ? View.VISIBLE : View.GONE);
        } else if (mType == FansListActivity.TYPE_FOLLOWS) {
            TextView text_follow_time = holder.getView(R.id.text_follow_time);
            text_follow_time.setText(DateUtil.getYYMMDDHHMMHorizontalLine(item.getCreateTime()));
            holder.setGone(R.id.iv_item_simple_user_act, true);
            ImageView imageAct = holder.getView(R.id.iv_item_simple_user_act);
            // Any isConcern other than 0 counts as followed and shows the selected state.
            if (item.getIsConcern() == 0) {//0为未关注1为已关注
                imageAct.setSelected(false);
            } else {
                imageAct.setSelected(true);
            }
            holder.addOnClickListener(R.id.iv_item_simple_user_act);
        }
    }

    private void setInfo(TextView operateInfo, FansInfo item) {
        if (mType == FansListActivity.TYPE_FANS) {
            setInfoFans(operateInfo, item);
        } else if (mType == FansListActivity.TYPE_FOLLOWS) {
            setInfoFans(operateInfo, item);
        }
    }

    /**
     * With a known country the text is "<region name> <age>y", with the flag drawable at the
     * start. With an unknown country it is just "<age>y", and the drawable resource 0 clears any
     * flag left from a recycled view.
     */
    private void setInfoFans(TextView operateInfo, FansInfo item) {
        Region region = mRegionMap.get(item.getCountry());
        String infoText = "";
        int flagRes = 0;
        if (region != null) {
            flagRes = region.getFlag();
            infoText = infoText + region.getName() + " ";
        }
        operateInfo.setCompoundDrawablePadding(mDrawablePadding);
        operateInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(flagRes, 0, 0, 0);
        infoText = infoText + DateUtil.getAgeFromMills(item.getBirthday());
        operateInfo.setText(infoText + "y");
    }

    public void clearUnRead() {
        // Marks every row as viewed so unread dots hide. An empty list sends no change
        // notification.
        List<FansInfo> list = getData();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setViewStatus(2);
            notifyDataSetChanged();
        }
    }
}
