/*
 * Binds InputPasswordDialogFragment to its layout. The constructor looks up the six dot images,
 * the forget-password text and the RecyclerView by id and stores them in the fragment's fields. It
 * also wires three click targets to the fragment's forgetPassword and hide methods. The clickable
 * views are kept in this object's own fields so unbind can detach their listeners after clearing
 * the fragment's references.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;

public class InputPasswordDialogFragment_ViewBinding implements Unbinder {
    private InputPasswordDialogFragment target;

    private View txtForgetPassword;
    private View viewBg;
    private View imgCancel;

    public InputPasswordDialogFragment_ViewBinding(final InputPasswordDialogFragment target, View source) {
        this.target = target;

        target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'mImg1'", ImageView.class);
        target.mImg2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'mImg2'", ImageView.class);
        target.mImg3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'mImg3'", ImageView.class);
        target.mImg4 = Utils.findRequiredViewAsType(source, R.id.img_4, "field 'mImg4'", ImageView.class);
        target.mImg5 = Utils.findRequiredViewAsType(source, R.id.img_5, "field 'mImg5'", ImageView.class);
        target.mImg6 = Utils.findRequiredViewAsType(source, R.id.img_6, "field 'mImg6'", ImageView.class);
        View view;
        // One lookup serves both the field and the click binding. castView then checks that the
        // found view is a TextView, so a wrong view type fails here.
        view = Utils.findRequiredView(source, R.id.txt_forget_password, "field 'mTxtForgetPassword' and method 'forgetPassword'");
        target.mTxtForgetPassword = Utils.castView(view, R.id.txt_forget_password, "field 'mTxtForgetPassword'", TextView.class);
        txtForgetPassword = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has
        // handled the first, so a quick double tap does not open the forget-password screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPassword();
            }
        });
        target.mRcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRcv'", RecyclerView.class);
        // The background and the cancel icon are bound only for clicks, and both route to hide.
        view = Utils.findRequiredView(source, R.id.view_bg, "method 'hide'");
        viewBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hide();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_cancel, "method 'hide'");
        imgCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hide();
            }
        });
    }

    @Override
    public void unbind() {
        InputPasswordDialogFragment target = this.target;
        // unbind works once: target is cleared before the fields, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImg1 = null;
        target.mImg2 = null;
        target.mImg3 = null;
        target.mImg4 = null;
        target.mImg5 = null;
        target.mImg6 = null;
        target.mTxtForgetPassword = null;
        target.mRcv = null;

        // Listeners are removed so the views no longer hold the anonymous classes, which reference
        // the fragment.
        txtForgetPassword.setOnClickListener(null);
        txtForgetPassword = null;
        viewBg.setOnClickListener(null);
        viewBg = null;
        imgCancel.setOnClickListener(null);
        imgCancel = null;
    }
}
