/*
 * Renders a region picker list that mixes plain-text section headers with region rows, each row
 * showing a name, a circular flag loaded through GlideApp and, when enabled, a "+"-prefixed code.
 * The constructor registers a layout for each of the two item types, and convert switches on each
 * item's type, casting its payload to String for headers or Region for rows.
 */
package com.melnetro.zenvevel.adapter.region;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.Region;
import com.melnetro.zenvevel.image.GlideApp;

import java.util.List;

public class RegionAdapter extends BaseMultiItemQuickAdapter<RegionItem, BaseViewHolder> {
    private boolean showCode;

    public RegionAdapter(List<RegionItem> data) {
        super(data);
        addItemType(RegionItem.TYPE_HEAD, R.layout.item_region_head);
        addItemType(RegionItem.TYPE_REGION, R.layout.item_region);
    }

    /**
     * Only rows bound after this call pick up the change; nothing here refreshes rows already on
     * screen.
     */
    public void setShowCode(boolean showCode) {
        this.showCode = showCode;
    }

    @Override
    protected void convert(BaseViewHolder helper, RegionItem item) {
        switch (item.getItemType()) {
            case RegionItem.TYPE_HEAD:
                convertHead(helper, (String) item.getObject());
                break;
            case RegionItem.TYPE_REGION:
                convertRegion(helper, (Region) item.getObject());
                break;
        }
    }

    private void convertRegion(BaseViewHolder helper, Region item) {
        helper.setText(R.id.tv_item_region_name, item.getName());
        // setVisible switches between visible and invisible, so the code view keeps its space even
        // while hidden.
        helper.setVisible(R.id.tv_item_region_code, showCode);
        if (showCode) {
            helper.setText(R.id.tv_item_region_code, "+" + item.getCode());
        }
        ImageView img = helper.getView(R.id.iv_item_region_flag);
        GlideApp.with(mContext).load(item.getFlag()).circleCrop().into(img);
    }

    private void convertHead(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_region_head, item);
    }
}
