/*
 * Wires the withdrawal screen's layout views into WithdrawalActivity's fields and routes its
 * clicks back to the activity. The two-argument constructor looks up each view in the given root
 * and stores typed references on the target. The one-argument form uses the activity window's
 * decor view as that root. Six clickable views, including the history entry that has no field, get
 * a debouncing listener that passes the clicked view to target.onClick, so the activity tells them
 * apart by id. unbind reverses all of this and may run only once per binding.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.withdrawal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.widget.ToolbarView;

public class WithdrawalActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which nulls it and then treats that null as the already-unbound
     * marker.
     */
    private WithdrawalActivity target;

    /**
     * Kept so unbind can detach the click listeners; these hold the raw views, separate from the
     * activity's own fields.
     */
    private View viewTxtCleanName;
    private View viewTxtCleanAccount;
    private View txtCleanMoney;
    private View viewTvWithdrawal;
    private View viewTxtCleanWithdrawType;
    private View viewTvWithdrawalHistory;

    public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
        // Binds against the whole window, so the activity's content view must already be set, or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawalActivity_ViewBinding(final WithdrawalActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, using the quoted description, if the id is missing or the
        // view has the wrong type, so a layout change fails at bind time rather than as a later
        // null.
        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", ToolbarView.class);
        target.etUserRealName = Utils.findRequiredViewAsType(source, R.id.et_user_real_name, "field 'etUserRealName'", EditText.class);
        // Clickable views are fetched untyped first, so the same View can be cast for the activity
        // field and also kept here for listener removal.
        view = Utils.findRequiredView(source, R.id.txt_clean_name, "field 'txtCleanName' and method 'onClick'");
        target.txtCleanName = Utils.castView(view, R.id.txt_clean_name, "field 'txtCleanName'", ImageView.class);
        viewTxtCleanName = view;
        // The debouncing listener drops repeated taps that arrive before the first one is handled,
        // then passes the view to the shared onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etWithdrawalAccount = Utils.findRequiredViewAsType(source, R.id.et_withdrawal_account, "field 'etWithdrawalAccount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.txt_clean_account, "field 'txtCleanAccount' and method 'onClick'");
        target.txtCleanAccount = Utils.castView(view, R.id.txt_clean_account, "field 'txtCleanAccount'", ImageView.class);
        viewTxtCleanAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etWithdrawalMoney = Utils.findRequiredViewAsType(source, R.id.et_withdrawal_money, "field 'etWithdrawalMoney'", EditText.class);
        view = Utils.findRequiredView(source, R.id.txt_clean_money, "field 'txtCleanMoney' and method 'onClick'");
        target.txtCleanMoney = Utils.castView(view, R.id.txt_clean_money, "field 'txtCleanMoney'", ImageView.class);
        // This goes into this class's own View field named txtCleanMoney, which is distinct from
        // target.txtCleanMoney.
        txtCleanMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCanWithdrawalMoney = Utils.findRequiredViewAsType(source, R.id.tv_can_withdrawal_money, "field 'tvCanWithdrawalMoney'", TextView.class);
        target.tvCanWithdrawalMoneyTips = Utils.findRequiredViewAsType(source, R.id.tv_can_withdrawal_money_tips, "field 'tvCanWithdrawalMoneyTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_withdrawal, "field 'tvWithdrawal' and method 'onClick'");
        target.tvWithdrawal = Utils.castView(view, R.id.tv_withdrawal, "field 'tvWithdrawal'", TextView.class);
        viewTvWithdrawal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvWithdrawalDes = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_des, "field 'tvWithdrawalDes'", TextView.class);
        target.rlWithdrawType = Utils.findRequiredViewAsType(source, R.id.rl_withraw_type, "field 'rlWithdrawType'", RecyclerView.class);
        // There is no cast here; the activity field receives a plain View for this id.
        view = Utils.findRequiredView(source, R.id.txt_clean_withdraw_type, "field 'txt_clean_withdraw_type' and method 'onClick'");
        target.txt_clean_withdraw_type = view;
        viewTxtCleanWithdrawType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvWithdrawalAccount = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_account, "field 'tvWithdrawalAccount'", TextView.class);
        // Only a click handler is bound for the history entry, so the activity has no field to
        // clear for it in unbind.
        view = Utils.findRequiredView(source, R.id.tv_withdrawal_history, "method 'onClick'");
        viewTvWithdrawalHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled before clearing; a second unbind then
        // throws instead of touching stale views.
        WithdrawalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarView = null;
        target.etUserRealName = null;
        target.txtCleanName = null;
        target.etWithdrawalAccount = null;
        target.txtCleanAccount = null;
        target.etWithdrawalMoney = null;
        target.txtCleanMoney = null;
        target.tvCanWithdrawalMoney = null;
        target.tvCanWithdrawalMoneyTips = null;
        target.tvWithdrawal = null;
        target.tvWithdrawalDes = null;
        target.rlWithdrawType = null;
        target.txt_clean_withdraw_type = null;
        target.tvWithdrawalAccount = null;

        // Listeners are removed from the retained views so they stop referencing the activity
        // after unbinding.
        viewTxtCleanName.setOnClickListener(null);
        viewTxtCleanName = null;
        viewTxtCleanAccount.setOnClickListener(null);
        viewTxtCleanAccount = null;
        txtCleanMoney.setOnClickListener(null);
        txtCleanMoney = null;
        viewTvWithdrawal.setOnClickListener(null);
        viewTvWithdrawal = null;
        viewTxtCleanWithdrawType.setOnClickListener(null);
        viewTxtCleanWithdrawType = null;
        viewTvWithdrawalHistory.setOnClickListener(null);
        viewTvWithdrawalHistory = null;
    }
}
