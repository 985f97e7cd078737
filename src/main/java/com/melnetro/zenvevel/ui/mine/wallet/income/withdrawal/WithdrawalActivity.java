/*
 * Form for withdrawing income. It receives the wallet as a Gson JSON extra and pre-fills the
 * amount, plus the saved name and account. It shows a grid of withdrawal types from ApolloConfig.
 * The submit button is enabled only while name, account and amount are all non-empty. On tap, the
 * amount is checked against the selected type's minimum and the wallet's stayVideoUsPrice before
 * presenter.insertVideoWithdrawal is called. A saved name and account start locked, and their
 * icons switch between "edit" (unlock) and "delete" (clear). Success sets RESULT_OK and closes the
 * screen for the caller.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.withdrawal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.apollo.OfficeConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.WithdrawalAccountTypeInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chat.ChatActivity;
import com.melnetro.zenvevel.ui.mine.wallet.income.withdrawal.record.WithdrawRecordActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.DensityUtil;
import com.melnetro.zenvevel.widget.ToolbarView;

public class WithdrawalActivity extends MvpActivity<WithdrawalContract.RechargeView, WithdrawalPresenter> implements WithdrawalContract.RechargeView {


    @BindView(R.id.tv_can_withdrawal_money)
    TextView tvCanWithdrawalMoney;
    @BindView(R.id.et_user_real_name)
    EditText etUserRealName;
    @BindView(R.id.et_withdrawal_account)
    EditText etWithdrawalAccount;
    @BindView(R.id.et_withdrawal_money)
    EditText etWithdrawalMoney;
    @BindView(R.id.tv_can_withdrawal_money_tips)
    TextView tvCanWithdrawalMoneyTips;
    @BindView(R.id.tv_withdrawal)
    TextView tvWithdrawal;
    private MineWalletInfo mineWalletInfo;
    private WithdrawalAdapter withdrawalAdapter;
    @BindView(R.id.txt_clean_withdraw_type)
    View txt_clean_withdraw_type;
    @BindView(R.id.txt_clean_name)
    ImageView txtCleanName;
    @BindView(R.id.txt_clean_account)
    ImageView txtCleanAccount;
    @BindView(R.id.txt_clean_money)
    ImageView txtCleanMoney;
    @BindView(R.id.toolbar)
    ToolbarView toolbarView;

    @BindView(R.id.tv_withdrawal_account)
    TextView tvWithdrawalAccount;
    @BindView(R.id.rl_withraw_type)
    RecyclerView rlWithdrawType;
    @BindView(R.id.tv_withdrawal_des)
    TextView tvWithdrawalDes;

    /**
     * The wallet travels as JSON under the key "MineWalletInfo", which initView reads back. The
     * request code lets the caller receive the RESULT_OK set after a successful withdrawal.
     */
    public static void start(Activity activity, MineWalletInfo mineWalletInfo, int requestCode) {
        Intent intent = new Intent(activity, WithdrawalActivity.class);
        intent.putExtra("MineWalletInfo", MyApp.getInstance().getGson().toJson(mineWalletInfo));
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void initView() {
        toolbarView.init(this, R.string.Withdrawal_of_income);
        ImmersionBar.with(this).titleBar(toolbarView).init();
        toolbarView.setRightIcon(R.mipmap.contact_customer_service);
        // The customer-service icon opens a chat with request code 101, but only once
        // OfficeConfig.mOfficeContactPayInfo has been set; until then taps do nothing.
        toolbarView.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OfficeConfig.mOfficeContactPayInfo == null) {
                    return;
                }
                ChatActivity.navToChat(WithdrawalActivity.this, OfficeConfig.mOfficeContactPayInfo, 101);
            }
        });
        Intent intent = getIntent();
        String reportsInfoString = intent.getStringExtra("MineWalletInfo");
        // The extra must hold wallet JSON, because the lines below read its fields directly.
        mineWalletInfo = MyApp.getInstance().getGson().fromJson(reportsInfoString, MineWalletInfo.class);

        tvCanWithdrawalMoney.setText(MyApp.getInstance().getString(R.string.can_Withdrawal_money) + ":" + mineWalletInfo.stayVideoUsPrice + "$");
        // The amount field defaults to the whole withdrawable balance.
        etWithdrawalMoney.setText(String.valueOf(mineWalletInfo.stayVideoUsPrice));
        // Name and account are restored together, and only when a real name is saved. A saved
        // account with an empty name is not shown.
        if (!TextUtils.isEmpty(mineWalletInfo.realName)) {
            etUserRealName.setText(mineWalletInfo.realName);
            etWithdrawalAccount.setText(mineWalletInfo.withdrawalAccount);
        }

        // This must run after the name is pre-filled, because it decides the locked state from the
        // name field's current text.
        setUpClearEditStateUI();
        // The watchers are added after the fields were filled, so the pre-fill does not trigger
        // them. That is why justButtonState is called again explicitly below.
        initInputLintenser();
        initRcv();
        // A later showMineWalletInfo replaces mineWalletInfo. This changes the upper bound used by
        // justInputMoney, but does not refresh the labels and fields already set.
        presenter.queryMineWalletInfo();

        initTips();
        justButtonState();

    }

    private void initRcv() {
        withdrawalAdapter = new WithdrawalAdapter();
        // The grid has one column per type, capped at three. For example, 2 types give 2 columns
        // and 5 types give 3 columns on two rows.
        rlWithdrawType.setLayoutManager(new GridLayoutManager(this, ApolloConfig.withdrawalAccountTypeInfos.size() < 3 ? ApolloConfig.withdrawalAccountTypeInfos.size() : 3));
        rlWithdrawType.setAdapter(withdrawalAdapter);
        withdrawalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps change the selection only while the adapter is editable. A wallet with a
                // saved type starts locked.
                if (withdrawalAdapter.isCanEdit()) {
                    withdrawalAdapter.setSelectIndex(position);
                    setWithdrawalAccountTitle();
                }
            }
        });
        // With no saved type, the grid is editable, the first item is preselected, and the reset
        // button is hidden. With a saved type, the grid is locked to that type's code.
        if (mineWalletInfo.withdrawalType == null ) {
            withdrawalAdapter.setCanEdit(true);
            txt_clean_withdraw_type.setVisibility(View.GONE);

            withdrawalAdapter.setSelectIndex(0);
        } else {
            withdrawalAdapter.setCanEdit(false);
            withdrawalAdapter.setSelectCode(mineWalletInfo.withdrawalType);
        }
        setWithdrawalAccountTitle();
    }


    /**
     * When the adapter's current type is marked selected, its name is put on its own line above
     * the standard account title.
     */
    private void setWithdrawalAccountTitle() {
        String title = getString(R.string.withdrawal_account_title);
        WithdrawalAccountTypeInfo withdrawalAccountTypeInfo = withdrawalAdapter.getWithdrawalAccountTypeInfo();
        if (withdrawalAccountTypeInfo.isSelected) {
            title = String.format("%s\n", withdrawalAccountTypeInfo.name) + title;
        }
        tvWithdrawalAccount.setText(title);
    }

    private void initTips() {
        // The description is filled with the withdrawal baseline and estimated arrival time from
        // ApolloConfig, then the help text is appended.
        String content = getString(R.string.withdrawal_des, ApolloConfig.WithdrawalBaseLine, ApolloConfig.EstimatedArrivalTime);
        String helpTxt = getString(R.string.recharge_ask_help_contact);
        content = content + helpTxt;
        // Without LinkMovementMethod, the ClickableSpan below would never receive taps.
        tvWithdrawalDes.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString stringSpan = new SpannableString(content);
        // Because helpTxt was appended to content, indexOf finds it, at its first occurrence, and
        // the span covers exactly its characters.
        int start = content.indexOf(helpTxt);
        stringSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Only the help text is recoloured, and the default link underline is turned off.
                ds.setColor(Color.parseColor("#09C2AF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                if (OfficeConfig.mOfficeContactPayInfo == null) {
                    return;
                }
                // Opens the same customer-service chat as the toolbar icon, under the same null
                // guard.
                ChatActivity.navToChat(WithdrawalActivity.this, OfficeConfig.mOfficeContactPayInfo, 101);
            }
        }, start, start + helpTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvWithdrawalDes.setText(stringSpan);
    }


    /**
     * Both the name and account fields lock when the name is non-empty, and both icons show as
     * edit icons. With an empty name, both fields stay editable and both icons are hidden.
     */
    private void setUpClearEditStateUI() {

        boolean isNameEditState = !TextUtils.isEmpty(etUserRealName.getText().toString().trim());

        etUserRealName.setEnabled(!isNameEditState);
        etWithdrawalAccount.setEnabled(!isNameEditState);
        txtCleanName.setImageResource(isNameEditState ? R.mipmap.edit_state_icon : R.mipmap.personal_information_flag_delete);
        txtCleanAccount.setImageResource(!isNameEditState ? R.mipmap.personal_information_flag_delete : R.mipmap.edit_state_icon);
        txtCleanName.setVisibility(isNameEditState ? View.VISIBLE : View.GONE);
        txtCleanAccount.setVisibility(!isNameEditState ? View.GONE : View.VISIBLE);
    }


    private void initInputLintenser() {
        // Submit starts disabled; justButtonState decides when it becomes enabled.
        tvWithdrawal.setEnabled(false);
        etUserRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit recomputes the submit state. The clear icon shows while there is text,
                // regardless of focus.
                justButtonState();
                boolean isInput = !TextUtils.isEmpty(etUserRealName.getText().toString());
                txtCleanName.setVisibility(isInput ? View.VISIBLE : View.GONE);


            }
        });

        // Gaining or losing focus shows the name icon only when the field is focused and
        // non-empty.
        etUserRealName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean isInput = !TextUtils.isEmpty(etUserRealName.getText().toString());
                isInput = isInput && hasFocus;
                txtCleanName.setVisibility(isInput ? View.VISIBLE : View.GONE);
            }
        });


        etWithdrawalAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                justButtonState();
                boolean isInput = !TextUtils.isEmpty(etWithdrawalAccount.getText().toString());
                txtCleanAccount.setVisibility(isInput ? View.VISIBLE : View.GONE);


            }
        });

        // Same focus rule as the name field, applied to the account field and its icon.
        etWithdrawalAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean isInput = !TextUtils.isEmpty(etWithdrawalAccount.getText().toString());
                isInput = isInput && hasFocus;
                txtCleanAccount.setVisibility(isInput ? View.VISIBLE : View.GONE);
            }
        });


        etWithdrawalMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Amount edits only recompute the submit state. Its clear icon is never toggled
                // here.
                justButtonState();
                boolean isInput = !TextUtils.isEmpty(etWithdrawalMoney.getText().toString());


            }
        });
        etWithdrawalMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean isInput = !TextUtils.isEmpty(etWithdrawalMoney.getText().toString());
                isInput = isInput && hasFocus;
            }
        });
    }

    /**
     * This checks presence only. "abc" or "0" still enables submit, and value checks happen in
     * justInputMoney on tap.
     */
    private void justButtonState() {
        String name = etUserRealName.getText().toString().trim();
        String account = etWithdrawalAccount.getText().toString().trim();
        String money = etWithdrawalMoney.getText().toString().trim();
        tvWithdrawal.setEnabled(false);

        if (TextUtils.isEmpty(name)) {
            return;
        }

        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (TextUtils.isEmpty(money)) {
            return;
        }

        tvWithdrawal.setEnabled(true);
    }

    /**
     * Unparseable text yields 0 after printing the stack trace. For example, "abc" becomes 0,
     * which then fails any positive minimum.
     */
    private float praseValue(String s) {
        float v = 0;
        try {
            v = Float.parseFloat(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * With a minimum of 10 and a balance of 50: "5" shows the can-withdraw prefix with "≥10$" and
     * returns false; "60" shows "≤50$" and returns false; "20" clears the tip and returns true.
     * With no type selected, it returns false without changing the tip.
     */
    private boolean justInputMoney() {
        String money = etWithdrawalMoney.getText().toString().trim();
        TextView textView = tvCanWithdrawalMoneyTips;
        String prefix = getString(R.string.can_Withdrawal_money);
        String tip = "";
        boolean flag = false;
        if (TextUtils.isEmpty(money)) {
            tip = "";
        } else {
            float v = praseValue(money);
            WithdrawalAccountTypeInfo wty = withdrawalAdapter.getSelect();
            if (wty == null) return false;
            if (v < wty.Minimum) {

                tip = prefix + "≥" + wty.Minimum + "$";
            } else if (v > mineWalletInfo.stayVideoUsPrice) {
                tip = prefix + "≤" + mineWalletInfo.stayVideoUsPrice + "$";
            } else {
                flag = true;
            }
        }
        textView.setText(tip);
        return flag;
    }

    @OnClick({R.id.tv_withdrawal, R.id.tv_withdrawal_history, R.id.txt_clean_account, R.id.txt_clean_money, R.id.txt_clean_name, R.id.txt_clean_withdraw_type})
    public void onClick(View v) {
        if (ClickUtil.cantClick()) return;
        switch (v.getId()) {
            case R.id.tv_withdrawal_history:
                WithdrawRecordActivity.start(this);
                break;
            case R.id.txt_clean_name:
                //清空名字
                if (etUserRealName.isEnabled()) {
                    etUserRealName.setText("");
                } else {
                    etUserRealName.setEnabled(true);
                    etUserRealName.requestFocus();//获取焦点
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etUserRealName, 1);
                    etUserRealName.setSelection(etUserRealName.getText().length());
                    txtCleanName.setImageResource(R.mipmap.personal_information_flag_delete);
                }
                break;

            case R.id.txt_clean_account:
                //清空账号
                if (etWithdrawalAccount.isEnabled()) {
                    etWithdrawalAccount.setText("");
                } else {
                    etWithdrawalAccount.setEnabled(true);
                    etWithdrawalAccount.requestFocus();//获取焦点
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etWithdrawalAccount, 1);
                    etWithdrawalAccount.setSelection(etWithdrawalAccount.getText().length());
                    txtCleanAccount.setImageResource(R.mipmap.personal_information_flag_delete);
                }
                break;
            case R.id.txt_clean_withdraw_type:
                //清空提现方式
                withdrawalAdapter.setCanEdit(true);
                withdrawalAdapter.notifyDataSetChanged();
                break;
            case R.id.txt_clean_money:
                etWithdrawalMoney.setText("");
                break;
            case R.id.tv_withdrawal:
                // Submits only after the amount passes justInputMoney. The untrimmed field texts
                // are sent, along with the selected type's code and name.
                if (justInputMoney()) {
                    presenter.insertVideoWithdrawal(etUserRealName.getText().toString(),
                            etWithdrawalAccount.getText().toString(),
                            etWithdrawalMoney.getText().toString(),
                            withdrawalAdapter.getWithdrawalAccountTypeInfo().code,
                            withdrawalAdapter.getWithdrawalAccountTypeInfo().name);
                }
                break;
        }


    }

    private void setPriceSpanStr(TextView mTextPrice, float skuPrice) {
        // Formats to two decimals and shrinks only the "$" to 11sp. For example, 12.5 becomes
        // "12.50$" with a small dollar sign.
        String priceStr = String.format("%.02f", skuPrice) + "$";
        SpannableString spannableString = new SpannableString(priceStr);
        int start = priceStr.indexOf("$");
        int sp2px = DensityUtil.sp2px(mTextPrice.getContext(), 11);
        spannableString.setSpan(new AbsoluteSizeSpan(sp2px, false), start, start + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextPrice.setText(spannableString);

    }


    @Override
    public WithdrawalPresenter createPresenter() {
        return new WithdrawalPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }


    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {

        // Only the stored wallet is replaced. The labels and amount field filled in initView keep
        // their old values.
        this.mineWalletInfo = mineWalletInfo;
    }

    @Override
    public void insertVideoWithdrawalSucceed() {
        // Tells the caller that started this screen for a result that a withdrawal was submitted,
        // then closes the screen.
        setResult(RESULT_OK);
        finish();
    }
}
