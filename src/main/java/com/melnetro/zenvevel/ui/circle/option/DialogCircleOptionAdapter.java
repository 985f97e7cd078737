package com.melnetro.zenvevel.ui.circle.option;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.MyServiceInfo;

/**
 * The choices of the moment options sheet, one text row each; a choice with a colour (cancel) is
 * drawn in it.
 */
public class DialogCircleOptionAdapter extends BaseQuickAdapter<MyServiceInfo, BaseViewHolder> {

    public DialogCircleOptionAdapter() {
        super(R.layout.item_circle_option, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyServiceInfo item) {
        helper.setText(R.id.txt, item.nameIdx);
        if (item.iconIdx != 0) {
            helper.setTextColor(R.id.txt, ContextCompat.getColor(mContext, item.iconIdx));
        }
    }
}
