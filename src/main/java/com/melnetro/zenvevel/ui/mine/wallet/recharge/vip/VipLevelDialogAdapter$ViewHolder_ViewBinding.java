/*
 * Connects one VIP level row's layout to its holder. The constructor finds each required view in
 * the row by id and writes it into the matching holder field, and unbind later nulls those fields
 * again. Five TextViews get typed lookups, and the five activity markers are kept as plain Views.
 * The quoted field names only feed the error raised when a view is missing from the layout.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.vip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class VipLevelDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
    private VipLevelDialogAdapter.ViewHolder target;

    public VipLevelDialogAdapter$ViewHolder_ViewBinding(VipLevelDialogAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a
        // layout without this id fails at bind time.
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
        target.mTxtAfter = Utils.findRequiredViewAsType(source, R.id.txt_after, "field 'mTxtAfter'", TextView.class);
        target.mTxtDicounts = Utils.findRequiredViewAsType(source, R.id.txt_dicounts, "field 'mTxtDicounts'", TextView.class);
        target.mTxtUnitPrice = Utils.findRequiredViewAsType(source, R.id.txt_unit_price, "field 'mTxtUnitPrice'", TextView.class);
        target.mTextPrePrice = Utils.findRequiredViewAsType(source, R.id.txt_pre_price, "field 'mTextPrePrice'", TextView.class);
        target.mActivity0 = Utils.findRequiredView(source, R.id.img_activity_female_top, "field 'mActivity0'");
        target.mActivity1 = Utils.findRequiredView(source, R.id.img_activity_female_left_1, "field 'mActivity1'");
        target.mActivity2 = Utils.findRequiredView(source, R.id.img_activity_female_left_2, "field 'mActivity2'");
        target.mActivity3 = Utils.findRequiredView(source, R.id.img_activity_female_right_1, "field 'mActivity3'");
        target.mActivity4 = Utils.findRequiredView(source, R.id.img_activity_female_right_2, "field 'mActivity4'");
    }

    @Override
    public void unbind() {
        VipLevelDialogAdapter.ViewHolder target = this.target;
        // Clearing target first makes unbind single-use: a second call finds null and throws
        // instead of nulling the holder fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtName = null;
        target.mTxtAfter = null;
        target.mTxtDicounts = null;
        target.mTxtUnitPrice = null;
        target.mTextPrePrice = null;
        target.mActivity0 = null;
        target.mActivity1 = null;
        target.mActivity2 = null;
        target.mActivity3 = null;
        target.mActivity4 = null;
    }
}
