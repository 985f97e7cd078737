/*
 * Binds each BlackListInfo to a row that shows a circular avatar, the name and a line with the
 * date the entry was created. Clicks on the avatar and on the action icon are registered as child
 * clicks, which reach the listener that BlackListActivity sets.
 */
package com.melnetro.zenvevel.ui.set.blacklist;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.BlackListInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.UserUtil;

public class BlackListAdapter extends BaseQuickAdapter<BlackListInfo, BaseViewHolder> {

  public BlackListAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override
  protected void convert(BaseViewHolder helper, BlackListInfo item) {
    // The avatar URL comes from the same UserUtil call that the activity uses when it opens the
    // profile.
    String headPicUrl = UserUtil.getHeadPortraitSmallDefault(item.getHeadPortrait());
    ImageView ivHead = helper.getView(R.id.iv_item_simple_user_head);
    GlideApp.with(mContext)
            .load(headPicUrl)
            .circleCrop()
            .into(ivHead);
    helper.addOnClickListener(R.id.iv_item_simple_user_head);
    helper.setText(R.id.tv_item_simple_user_name, item.getName());
    TextView tvInfo = helper.getView(R.id.tv_item_simple_user_info);
    setInfo(tvInfo, item);
    helper.addOnClickListener(R.id.iv_item_simple_user_act);
    helper.addOnClickListener(R.id.iv_item_simple_user_head);
  }

  private void setInfo(TextView tvInfo, BlackListInfo item) {
    // DateUtil formats the creation time, which is then inserted into the black_list_create_date
    // string.
    String date = DateUtil.getYYMMDDHorizontalLine(item.getCreate_time());
    tvInfo.setText(tvInfo.getContext().getString(R.string.black_list_create_date, date));
  }
}
