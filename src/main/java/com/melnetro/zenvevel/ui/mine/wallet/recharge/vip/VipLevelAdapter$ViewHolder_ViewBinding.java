/*
 * Fills the price, label and decoration views of a VIP level row holder from its item view, and
 * clears every field on unbind. Every lookup but one is required and throws when its id is
 * missing. The price container is looked up leniently, so a row layout without it still binds.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.vip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class VipLevelAdapter$ViewHolder_ViewBinding implements Unbinder {
    private VipLevelAdapter.ViewHolder target;

    public VipLevelAdapter$ViewHolder_ViewBinding(VipLevelAdapter.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when the id is absent and casts the
        // result to TextView, so the class argument must match the view's real class.
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'",
                TextView.class);
        target.mTxtAfter = Utils.findRequiredViewAsType(source, R.id.txt_after, "field 'mTxtAfter'",
                TextView.class);
        target.mTxtDicounts = Utils.findRequiredViewAsType(source, R.id.txt_dicounts,
                "field 'mTxtDicounts'",
                TextView.class);
        target.mTxtUnitPrice = Utils.findRequiredViewAsType(source, R.id.txt_unit_price,
                "field 'mTxtUnitPrice'",
                TextView.class);
        target.mTextPrePrice = Utils.findRequiredViewAsType(source, R.id.txt_pre_price,
                "field 'mTextPrePrice'",
                TextView.class);
        // Plain findViewById returns null instead of throwing when the layout has no such id, so
        // code that uses llPriceContainer must allow for null.
        target.llPriceContainer = source.findViewById(R.id.ll_price_container);
        // The five decoration views are bound as plain View, so any view class in the layout is
        // accepted for them.
        target.mActivity0 = Utils.findRequiredView(source, R.id.img_activity_female_top,
                "field 'mActivity0'");
        target.mActivity1 = Utils.findRequiredView(source, R.id.img_activity_female_left_1,
                "field 'mActivity1'");
        target.mActivity2 = Utils.findRequiredView(source, R.id.img_activity_female_left_2,
                "field 'mActivity2'");
        target.mActivity3 = Utils.findRequiredView(source, R.id.img_activity_female_right_1,
                "field 'mActivity3'");
        target.mActivity4 = Utils.findRequiredView(source, R.id.img_activity_female_right_2,
                "field 'mActivity4'");
    }

    @Override
    public void unbind() {
        VipLevelAdapter.ViewHolder target = this.target;
        // Guards against a second unbind. target is nulled before the fields are cleared, so any
        // repeat call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is cleared, including the optional price container.
        target.mTxtName = null;
        target.mTxtAfter = null;
        target.mTxtDicounts = null;
        target.mTxtUnitPrice = null;
        target.mTextPrePrice = null;
        target.llPriceContainer = null;
        target.mActivity0 = null;
        target.mActivity1 = null;
        target.mActivity2 = null;
        target.mActivity3 = null;
        target.mActivity4 = null;
    }
}
