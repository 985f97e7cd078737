package com.melnetro.zenvevel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;

import java.util.List;

/**
 * Single-choice grid of ban options (penalty or reason). The selected cell is drawn selected;
 * the caller redraws the old and new cells when the choice changes.
 */
public class BanSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectId = 0;

    public BanSelectAdapter(List<String> data) {
        super(R.layout.item_ban_select, data);
    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_ban_select, item);
        helper.getView(R.id.tv_ban_select).setSelected(helper.getAdapterPosition() == selectId);
    }
}
