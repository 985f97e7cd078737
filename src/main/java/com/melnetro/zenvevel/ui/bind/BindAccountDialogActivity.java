/*
 * Binds a phone number and password to the account from a dialog-style screen, reusing the
 * registration screen's fields, presenter and shared state from its parent. A default region is
 * chosen from the device locale before the parent's onCreate runs. After that, the password field
 * is shown, the verification-code row is hidden and the password path is forced. Every text change
 * in the phone, code or password field reruns justButtonState to decide whether the confirm button
 * is enabled. A confirm click validates again with the second flag set to true, hashes the
 * password and passes region, phone and hash to the presenter.
 */
package com.melnetro.zenvevel.ui.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.ui.register.RegisterOneActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.LoginInputUtil;
import com.melnetro.zenvevel.utils.MD5Util;
import com.melnetro.zenvevel.utils.RegionUtil;

/**
 * 绑定账号(手机号 + 密码)
 */

public class BindAccountDialogActivity extends RegisterOneActivity {

    /**
     * Starts the screen with a plain intent and no extras, so all of its state comes from the
     * locale and from user input.
     */
    public static void start(Activity ac) {
        Intent intent = new Intent(ac, BindAccountDialogActivity.class);
        ac.startActivity(intent);
    }

    @BindView(R.id.btn_register)
    TextView btnRegister;

    @Override
    protected int onLayoutResId() {
        return R.layout.activit_bind_account;
    }

    @Override
    protected void onCreate(Bundle onSavedInstance) {
        // mRegion is assigned before super.onCreate so it is already set while the parent builds
        // the screen; justButtonState and processSureBtn dereference it without a null check.
        String locale = RegionUtil.getDefaultLocale();
        mRegion = RegionUtil.getRegion(RegionUtil.getRegionList(getApplicationContext()), locale);

        super.onCreate(onSavedInstance);
        // These views are bound during super.onCreate, so they can only be changed after it
        // returns.
        etLoginPassword.setVisibility(View.VISIBLE);
        rlVerCodeLoginContainer.setVisibility(View.GONE);
        isOverSeasChannel = true;
    }

    @OnClick({R.id.btn_register, R.id.iv_close})
    public void onBindAccountViewClick(View view) {
        // Returns early when ClickUtil.cantClick reports true, which drops rapid repeat taps on
        // either button.
        if (ClickUtil.cantClick()) return;
        switch (view.getId()) {
            case R.id.btn_register://确定
                processSureBtn();
                break;
            case R.id.iv_close://关闭弹窗
                finish();
                break;
        }
    }

    @Override
    protected void initInputLintenser() {
        // The button stays disabled until justButtonState finds valid input.
        btnRegister.setEnabled(false);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                justButtonState();
            }
        });

        etRegisterInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                justButtonState();
            }
        });


        etLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                justButtonState();
            }
        });
        // The clear-password icon shows only while the field has focus and is not empty, and only
        // on the isOverSeasChannel path.
        etLoginPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (isOverSeasChannel) {
                    boolean isEmpty = TextUtils.isEmpty(etLoginPassword.getText().toString());
                    mCleanPassword.setVisibility(isEmpty || !hasFocus ? View.INVISIBLE : View.VISIBLE);
                }
            }
        });

    }


    @Override
    protected void justButtonState() {
        // Refreshes the phoneNum and verCode fields shared with the parent before they are
        // checked.
        phoneNum = etInput.getText().toString().trim();
        verCode = etRegisterInputCode.getText().toString().trim();
        // Resets the button to the disabled grey look first, so each early return below leaves it
        // disabled; only input that passes every check reaches the enabling lines at the end.
        btnRegister.setEnabled(false);
        btnRegister.setBackgroundResource(R.drawable.becom_chatter_application_progress_45_f3f3f3);
        btnRegister.setTextColor(ContextCompat.getColor(this, R.color.text_dark1));
        //手机号格式不正确 ，不能进行下一步操作
        String region = String.valueOf(mRegion.getCode());
        if (!LoginInputUtil.checkPhone(phoneNum, false, region)) {
            return;
        }

        //密码或验证码的规则不对不能进行下一步操作
        if (isOverSeasChannel) {
            mCleanPassword.setVisibility(TextUtils.isEmpty(etLoginPassword.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
            if (!LoginInputUtil.checkPassword(etLoginPassword.getText().toString().trim(), false)) {
                return;
            }
        } else {
            if (!LoginInputUtil.checkVerifyCode(verCode, false))
                return;
        }

        btnRegister.setBackgroundResource(R.drawable.becom_chatter_application_progress_45_26ebd7);
        btnRegister.setEnabled(true);
        btnRegister.setTextColor(ContextCompat.getColor(this, R.color.text_dark));
    }

    @Override
    protected void processSureBtn() {
        // The password is checked before the phone, and a failure in either returns without
        // calling the presenter.
        String pwd = etLoginPassword.getText().toString().trim();
        String phone = etInput.getText().toString().trim();
        String region = String.valueOf(mRegion.getCode());
        if (!LoginInputUtil.checkPassword(pwd, true))
            return;
        if (!LoginInputUtil.checkPhone(phone, true, region)) return;
        // Only the output of MD5Util.pwdEncrypt is sent to the presenter, not the typed password.
        String newPwd = MD5Util.pwdEncrypt(pwd);
        mPresenter.phoneBindingPassword(String.valueOf(mRegion.getCode()), phone, newPwd);
    }
}
