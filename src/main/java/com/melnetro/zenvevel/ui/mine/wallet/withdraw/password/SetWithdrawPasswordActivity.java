/*
 * A screen for entering a six-character withdrawal password, titled for a first-time set or a
 * reset depending on an int extra passed through start. A text watcher does two things: it enables
 * confirm only for valid input, and it switches the option icon between a visibility toggle (empty
 * field) and a clear button (non-empty field). showAndCleanFeature uses the same emptiness test,
 * so the icon always matches what a click will do. Confirm hands the text to the presenter, which
 * reports back through setPasswordSuccess. That method records the password on the cached user
 * info and returns RESULT_OK to the caller.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.password;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.utils.UserUtil;
import com.melnetro.zenvevel.widget.ToolbarView;

/**
 * < 提现，设置提现密码 >
 */
public class SetWithdrawPasswordActivity
        extends MvpActivity<SetWithdrawPasswordContract.SetWithdrawPasswordView, SetWithdrawPasswordPresenter>
        implements SetWithdrawPasswordContract.SetWithdrawPasswordView {
    /**
     * Intent extra key for the mode: 0 selects the set-password title, and any other value selects
     * the reset title.
     */
    private static final String BUNDLE_ALL = "bundle_all";

    /**
     * Opens in set mode (type 0); the result reaches the caller's onActivityResult under the given
     * request code.
     */
    public static void start(Activity context, int code) {
        start(context, code, 0);
    }

    public static void start(Activity context, int code, int type) {
        Intent intent = new Intent(context, SetWithdrawPasswordActivity.class);
        intent.putExtra(BUNDLE_ALL, type);
        context.startActivityForResult(intent, code);
    }

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.img_option)
    ImageView mImgOption;
    @BindView(R.id.edt_password)
    EditText mEdtPassword;
    @BindView(R.id.txt_confirm)
    TextView mTxtConfirm;

    private boolean mShowPassword = false;
    private int mType;

    @Override
    protected int getContentView() {
        return R.layout.activity_set_withdraw_password;
    }

    @Override
    protected void initView() {
        // Confirm starts disabled and is enabled only by the text watcher once the input is valid.
        mTxtConfirm.setEnabled(false);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra reads as 0, so the screen falls back to the set-password title.
        mType = intent.getIntExtra(BUNDLE_ALL, 0);

        mToolbar.init(this, mType == 0 ? R.string.withdraw_set_withdraw_password : R.string.withdraw_reset_withdraw_password);
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .init();
    }

    @Override
    protected void initEvent() {
        mEdtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = mEdtPassword.getText().toString();
                // Confirm is enabled only when the trimmed text is exactly six characters:
                // "123456" enables it, while "12345" and "1234567" do not.
                mTxtConfirm.setEnabled(!TextUtils.isEmpty(password) && password.trim().length() == 6);

                // An empty field shows the eye icon in the current visibility state; any text
                // turns the icon into a clear button.
                if (TextUtils.isEmpty(mEdtPassword.getText().toString())) {
                    mImgOption.setImageResource(mShowPassword ? R.mipmap.withdraw_password_visible : R.mipmap.withdraw_password_invisible);
                } else {
                    mImgOption.setImageResource(R.mipmap.withdraw_password_clear);
                }
            }
        });
    }

    @OnClick(R.id.txt_confirm)
    public void confirm() {
        presenter.setPassword(mEdtPassword.getText().toString());
    }

    @OnClick(R.id.img_option)
    public void showAndCleanFeature() {
        if (TextUtils.isEmpty(mEdtPassword.getText().toString())) {
            // The assignment flips mShowPassword first, and the branch then acts on the new value;
            // visibility can only be toggled while the field is empty.
            if (mShowPassword = !mShowPassword) {
                mImgOption.setImageResource(R.mipmap.withdraw_password_visible);
                mEdtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mImgOption.setImageResource(R.mipmap.withdraw_password_invisible);
                mEdtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else {
            // Clearing fires afterTextChanged, which brings back the eye icon and disables confirm
            // again.
            mEdtPassword.setText("");
        }
    }

    @Override
    public SetWithdrawPasswordPresenter createPresenter() {
        return new SetWithdrawPasswordPresenter(this);
    }

    @Override
    public void setPasswordSuccess() {
        // The cached user info is updated and then persisted, so later checks see that a
        // withdrawal password now exists.
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        userInfo.setHasWithdrawPassword(true);
        UserUtil.updateUserInfo(userInfo);

        // RESULT_OK tells the caller the password was stored before the screen closes.
        setResult(RESULT_OK);
        finish();
    }
}
