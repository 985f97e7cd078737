/*
 * Lets the user change their account password. Both password fields share one text watcher, which
 * enables the confirm button only while both hold non-blank text. A confirm click validates the
 * trimmed inputs, hashes both through MD5Util.pwdEncrypt and passes them to the presenter, which
 * reports back through changeSuccess. Visibility has two separate controls: one toggle that masks
 * or shows both fields together, and per-field eye icons that each keep their own state in the
 * field's tag.
 */
package com.melnetro.zenvevel.ui.set.password;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.LoginInputUtil;
import com.melnetro.zenvevel.utils.MD5Util;
import com.melnetro.zenvevel.widget.ToolbarView;

import melnetro.basecode.utils.ToastUtil;

public class ResetPasswordActivity extends MvpActivity<ResetPasswordContract.ResetPasswordView, ResetPasswordPresenter>
        implements ResetPasswordContract.ResetPasswordView {

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.edt_password_old)
    EditText    mEdtPasswordOld;
    @BindView(R.id.edt_password_new)
    EditText    mEdtPasswordNew;
    @BindView(R.id.txt_radio_show_password)
    TextView    mTxtRadioShowPassword;
    @BindView(R.id.txt_confirm)
    TextView    mTxtConfirm;

    /**
     * Starts the screen with a bare intent; the activity reads no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ResetPasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_reset_password;
    }

    /**
     * Confirm starts disabled because both fields are empty at launch; only the watcher added in
     * initEvent re-enables it.
     */
    @Override
    protected void initView() {
        getWindow().setBackgroundDrawable(null);
        mToolbar.init(this, R.string.change_password_title);
        mTxtConfirm.setEnabled(false);
        ImmersionBar.with(this).titleBar(mToolbar)
                .init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // One watcher instance can serve both fields because the check it runs always reads both
        // fields, whichever one changed.
        PasswordTextWatch passwordTextWatch = new PasswordTextWatch();
        mEdtPasswordOld.addTextChangedListener(passwordTextWatch);
        mEdtPasswordNew.addTextChangedListener(passwordTextWatch);

    }

    private class PasswordTextWatch implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Runs after every edit, deletions included, so clearing either field disables confirm
         * again.
         */
        @Override
        public void afterTextChanged(Editable s) {
            checkPasswordCanChange();
        }
    }

    @Override
    public void changeSuccess() {
        ToastUtil.showShortMessage(R.string.change_password_success);
        finish();

    }

    /**
     * Both values are trimmed, so a field holding only spaces counts as empty. The test is
     * symmetric, e.g. old "abc" with new "  " keeps the button disabled with the grey style, and
     * once both hold text it is enabled with the other background and colour.
     */
    private void checkPasswordCanChange() {
        String newText = mEdtPasswordOld.getText().toString().trim();
        String oldText = mEdtPasswordNew.getText().toString().trim();

        if (TextUtils.isEmpty(oldText) || TextUtils.isEmpty(newText)) {
            mTxtConfirm.setBackgroundResource(R.drawable.becom_chatter_application_progress_45_f3f3f3);
            mTxtConfirm.setTextColor(ContextCompat.getColor(this, R.color.text_dark1));
            mTxtConfirm.setEnabled(false);
        } else {
            mTxtConfirm.setEnabled(true);
            mTxtConfirm.setBackgroundResource(R.drawable.becom_chatter_application_progress_45_26ebd7);
            mTxtConfirm.setTextColor(ContextCompat.getColor(this, R.color.text_dark));
        }
    }

    /**
     * Confirm is enabled only when both fields are non-blank, but checkResetPwd still gates the
     * request: if it returns false, nothing is sent. Only the hashed values leave this screen.
     */
    @OnClick(R.id.txt_confirm)
    public void changePassword() {
        BaiDuStatUtils.addSettingChangePasswordCommit();
        String oldPsd = mEdtPasswordOld.getText().toString().trim();
        String newPsd = mEdtPasswordNew.getText().toString().trim();
        if (LoginInputUtil.checkResetPwd(oldPsd, newPsd)) {
            presenter.changePassword(MD5Util.pwdEncrypt(oldPsd), MD5Util.pwdEncrypt(newPsd));
        }

    }

    @Override
    public ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter(this);
    }



    /**
     * Flips the selected state first and then reads it back, so selected means visible: the first
     * tap shows both passwords, the next masks them again.
     */
    @OnClick(R.id.txt_radio_show_password)
    public void toggleShowHidePassword() {
        mTxtRadioShowPassword.setSelected(!mTxtRadioShowPassword.isSelected());
        if (mTxtRadioShowPassword.isSelected()) {//显示密码
            HideReturnsTransformationMethod returnsTransformationMethod = HideReturnsTransformationMethod.getInstance();
            mEdtPasswordNew.setTransformationMethod(returnsTransformationMethod);
            mEdtPasswordOld.setTransformationMethod(returnsTransformationMethod);

        } else {//隐藏密码
            PasswordTransformationMethod passwordTransformationMethod = PasswordTransformationMethod.getInstance();
            mEdtPasswordNew.setTransformationMethod(passwordTransformationMethod);
            mEdtPasswordOld.setTransformationMethod(passwordTransformationMethod);
        }
    }

    /**
     * Any other id falls through the switch with no effect.
     */
    @OnClick({R.id.iv_old_eye, R.id.iv_new_eye})
    public void onClick(ImageView view) {
        switch (view.getId()) {
            case R.id.iv_old_eye:
                changeEye(mEdtPasswordOld, view);
                break;
            case R.id.iv_new_eye:
                changeEye(mEdtPasswordNew, view);
                break;
        }
    }

    /**
     * The tag "1" means hidden and "2" means shown. A null or non-String tag counts as "1", so the
     * first tap on a fresh field reveals it and stores "2", and the next tap hides it and stores
     * "1" again.
     */
    private void changeEye(EditText editText, ImageView eyeView) {
        String state = editText.getTag() != null && editText.getTag() instanceof String ? (String) editText.getTag() : "1";
        if (TextUtils.equals(state, "1")) {//可见
            eyeView.setImageResource(R.mipmap.ic_password_visible);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.setTag("2");
        } else {
            eyeView.setImageResource(R.mipmap.ic_password_invisible);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            editText.setTag("1");
        }
    }
}
