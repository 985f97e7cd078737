package com.melnetro.zenvevel.ui.mine.wallet.income.withdrawal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.data.WithdrawalAccountTypeInfo;

/**
 * The withdrawal account types from the remote config, one selectable at a time. While the wallet
 * has a saved type the list is locked to it (not editable).
 */
public class WithdrawalAdapter extends BaseQuickAdapter<WithdrawalAccountTypeInfo, BaseViewHolder> {

    private boolean mCanEdit = true;

    public WithdrawalAdapter() {
        super(R.layout.item_withdrawal_type, ApolloConfig.withdrawalAccountTypeInfos);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawalAccountTypeInfo item) {
        helper.setText(R.id.tv_withdrawal_type, item.name);
        helper.getView(R.id.tv_withdrawal_type).setSelected(item.isSelected);
    }

    public boolean isCanEdit() {
        return mCanEdit;
    }

    public void setCanEdit(boolean canEdit) {
        mCanEdit = canEdit;
    }

    public void setSelectIndex(int index) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).isSelected = i == index;
        }
        notifyDataSetChanged();
    }

    /**
     * Selects the type with this code (the wallet's saved type).
     */
    public void setSelectCode(Integer code) {
        for (WithdrawalAccountTypeInfo info : getData()) {
            info.isSelected = code != null && info.code == code;
        }
        notifyDataSetChanged();
    }

    /**
     * The selected type, or null when none is.
     */
    public WithdrawalAccountTypeInfo getSelect() {
        for (WithdrawalAccountTypeInfo info : getData()) {
            if (info.isSelected) {
                return info;
            }
        }
        return null;
    }

    /**
     * The selected type, or else the first (unselected) one.
     */
    public WithdrawalAccountTypeInfo getWithdrawalAccountTypeInfo() {
        WithdrawalAccountTypeInfo selected = getSelect();
        if (selected != null) {
            return selected;
        }
        return getData().isEmpty() ? new WithdrawalAccountTypeInfo() : getData().get(0);
    }
}
