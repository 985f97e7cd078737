/*
 * Binds each privilege's icon and title from resource ids and its text from a plain message or a
 * styled fallback.
 */
package com.melnetro.zenvevel.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.VipFuncInfo;

import java.util.List;

/**
 * The VIP privileges, one row each: icon, title and text.
 */
public class VipFuncAdapter extends BaseQuickAdapter<VipFuncInfo, BaseViewHolder> {

    public VipFuncAdapter(int layoutResId, List<VipFuncInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipFuncInfo item) {
        helper.setImageResource(R.id.img_skill, item.getIconId());
        helper.setText(R.id.txt_skill, item.getTitleId());
        // The plain message wins; the styled text is used only when the message is null or empty.
        helper.setText(R.id.txt_info, TextUtils.isEmpty(item.getMessage()) ? item.getSpannableString() : item.getMessage());
    }
}
