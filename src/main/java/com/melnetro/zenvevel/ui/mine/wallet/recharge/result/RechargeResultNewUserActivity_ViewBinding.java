/*
 * Connects RechargeResultNewUserActivity's annotated fields to the views in its layout and wires
 * their click handlers. The constructor looks up each required view by id, casting it where a type
 * is needed. It installs debouncing listeners that call chooseAreaCode, bind, sendVerifyCode or
 * dismiss. Each view that gets a listener is kept in a field so unbind can detach it. unbind works
 * only once: it clears the target, nulls every bound field and removes each stored listener.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.result;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.SelectRegionCodeView;

public class RechargeResultNewUserActivity_ViewBinding implements Unbinder {
    private RechargeResultNewUserActivity target;

    private View view7f090505;
    private View view7f090957;
    private View view7f09097c;
    private View view7f0900a6;
    private View view7f0902f9;

    /**
     * Binds against the window's decor view, so it must run after the content view is set;
     * otherwise the required lookups fail.
     */
    public RechargeResultNewUserActivity_ViewBinding(RechargeResultNewUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequired call throws if the id is missing from source, and the message names the
     * field or method. A layout mismatch therefore fails at bind time instead of as a later null.
     */
    public RechargeResultNewUserActivity_ViewBinding(final RechargeResultNewUserActivity target, View source) {
        this.target = target;

        View view;
        target.mTxtBindTip = Utils.findRequiredViewAsType(source, R.id.txt_bind_tip, "field 'mTxtBindTip'", TextView.class);
        target.mLytTip = Utils.findRequiredViewAsType(source, R.id.lyt_tip, "field 'mLytTip'", LinearLayout.class);
        target.mTabLayoutBind = Utils.findRequiredViewAsType(source, R.id.tab_layout_bind, "field 'mTabLayoutBind'", TabLayout.class);
        // This view is both a field and a click target, so it is looked up once, then cast into
        // the field and also stored for unbind.
        view = Utils.findRequiredView(source, R.id.lyt_phone_area_code, "field 'mSelectRegionCodeView' and method 'chooseAreaCode'");
        target.mSelectRegionCodeView = Utils.castView(view, R.id.lyt_phone_area_code, "field 'mSelectRegionCodeView'", SelectRegionCodeView.class);
        view7f090505 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs the
        // handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseAreaCode();
            }
        });
        target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
        target.mLytPhone = Utils.findRequiredViewAsType(source, R.id.lyt_phone, "field 'mLytPhone'", LinearLayout.class);
        target.mLinePhone = Utils.findRequiredView(source, R.id.line_phone, "field 'mLinePhone'");
        target.mEdtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verifyCode, "field 'mEdtVerifyCode'", EditText.class);
        target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'mEdtEmail'", EditText.class);
        target.mLytVerifyCode = Utils.findRequiredViewAsType(source, R.id.lyt_verify_code, "field 'mLytVerifyCode'", LinearLayout.class);
        target.mLytFailTip = Utils.findRequiredViewAsType(source, R.id.lyt_fail_tip, "field 'mLytFailTip'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_get, "field 'mTxtGet' and method 'bind'");
        target.mTxtGet = Utils.castView(view, R.id.txt_get, "field 'mTxtGet'", TextView.class);
        view7f090957 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bind();
            }
        });
        target.mTxtTipTitle = Utils.findRequiredViewAsType(source, R.id.txt_tip_title, "field 'mTxtTipTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_send_code, "field 'mTxtSendCode' and method 'sendVerifyCode'");
        target.mTxtSendCode = Utils.castView(view, R.id.txt_send_code, "field 'mTxtSendCode'", TextView.class);
        view7f09097c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendVerifyCode();
            }
        });
        // No listener is attached here; the activity sets its own listener on this view in
        // initEvent.
        target.mCytContainer = Utils.findRequiredView(source, R.id.cyt_container, "field 'mCytContainer'");
        // bg_container and img_cancel are click targets only, with no field, and both route to
        // dismiss.
        view = Utils.findRequiredView(source, R.id.bg_container, "method 'dismiss'");
        view7f0900a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismiss();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_cancel, "method 'dismiss'");
        view7f0902f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismiss();
            }
        });
    }

    @Override
    public void unbind() {
        RechargeResultNewUserActivity target = this.target;
        // The target is cleared before anything else, so a second call reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtBindTip = null;
        target.mLytTip = null;
        target.mTabLayoutBind = null;
        target.mSelectRegionCodeView = null;
        target.mEdtPhone = null;
        target.mLytPhone = null;
        target.mLinePhone = null;
        target.mEdtVerifyCode = null;
        target.mEdtEmail = null;
        target.mLytVerifyCode = null;
        target.mLytFailTip = null;
        target.mTxtGet = null;
        target.mTxtTipTitle = null;
        target.mTxtSendCode = null;
        target.mCytContainer = null;

        // Detaching the listeners stops these views from keeping the activity reachable through
        // the anonymous listener classes.
        view7f090505.setOnClickListener(null);
        view7f090505 = null;
        view7f090957.setOnClickListener(null);
        view7f090957 = null;
        view7f09097c.setOnClickListener(null);
        view7f09097c = null;
        view7f0900a6.setOnClickListener(null);
        view7f0900a6 = null;
        view7f0902f9.setOnClickListener(null);
        view7f0902f9 = null;
    }
}
