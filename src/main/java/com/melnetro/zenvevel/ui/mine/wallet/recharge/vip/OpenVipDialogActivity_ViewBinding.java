/*
 * Binds the dialog variant of the VIP purchase screen on top of the views that
 * OpenVipActivity_ViewBinding binds, using the same root view. The container and the close image
 * are stored on the activity, and clicking either one calls clickOutSize. The buy button calls
 * buyVIP. The clicked views are also kept in this binding so that unbind can detach their
 * listeners before it hands off to the parent's unbind.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.vip;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class OpenVipDialogActivity_ViewBinding extends OpenVipActivity_ViewBinding {
    private OpenVipDialogActivity target;

    /**
     * Kept so that unbind can remove the click listeners. The buy button has no field on the
     * activity, so its field here is its only reference.
     */
    private View view7f090252;
    private View view7f090388;
    private View view7f090997;

    public OpenVipDialogActivity_ViewBinding(OpenVipDialogActivity target) {
        // With no explicit root, lookups search the activity window's decor view, which is its
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    public OpenVipDialogActivity_ViewBinding(final OpenVipDialogActivity target, View source) {
        // The parent's bindings are made first, from the same root, before this class adds its
        // own.
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is absent. The description
        // string names the field and the method in that error.
        view = Utils.findRequiredView(source, R.id.fyt_container, "field 'mContainer' and method 'clickOutSize'");
        target.mContainer = view;
        view7f090252 = view;
        // ButterKnife's debouncing listener drops further clicks until a re-enable runnable posted
        // to the view has run, so a quick double tap calls clickOutSize once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOutSize();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_dialog_open_vip_close, "field 'mImgClose' and method 'clickOutSize'");
        target.mImgClose = view;
        view7f090388 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOutSize();
            }
        });
        // This binds a method only, with no field, so nothing is assigned on the target.
        view = Utils.findRequiredView(source, R.id.txt_vip_buy, "method 'buyVIP'");
        view7f090997 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyVIP();
            }
        });
    }

    @Override
    public void unbind() {
        OpenVipDialogActivity target = this.target;
        // A second unbind throws instead of doing nothing, because target was nulled on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mImgClose = null;

        view7f090252.setOnClickListener(null);
        view7f090252 = null;
        view7f090388.setOnClickListener(null);
        view7f090388 = null;
        view7f090997.setOnClickListener(null);
        view7f090997 = null;

        // The parent's cleanup runs last, after this class has released its own references.
        super.unbind();
    }
}
