/*
 * Drives the bind screen in three network steps: send a code to the entered phone or e-mail
 * address, check that code, then update the account with the new contact. Each request is added
 * with addSubscribe and reports to mView. Server code 114 turns into accountExist with the value
 * the user typed, and other failures go to RespObserver's own handling. Checking a code does not
 * hide progress on success; bind shows it again and hides it when it finishes.
 */
package com.melnetro.zenvevel.ui.bind;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.register.VerifyModel;
import com.melnetro.zenvevel.ui.user.UserModel;

/**
 * Codes are sent and checked with the bind status; a checked phone or e-mail is then written to
 * the account through the user update.
 */
public class BindPresenter extends BindContract.Presenter {

    /** Server code: the number or address already belongs to another account. */
    private static final int CODE_ACCOUNT_EXIST = 114;

    /**
     * Sends and checks verification codes.
     */
    private final VerifyModel mModel = new VerifyModel();
    /**
     * Writes the new phone or e-mail address to the account.
     */
    private final UserModel mUserModel = new UserModel();

    public BindPresenter(BindContract.View view) {
        super(view);
    }

    @Override
    void getVerifyCode(String phone, String email, String nationCode) {
        // Progress is shown once before the branch, and every callback below hides it.
        mView.showProgressView();
        // A non-empty e-mail address wins; only otherwise is the code sent to the phone, together
        // with nationCode.
        if (!TextUtils.isEmpty(email)) {
            // The response body is not read on either branch; only success or failure matters.
            addSubscribe(mModel.sendToEmail(email, VerifyModel.STATUS_BIND, new RespObserver<Void>() {
                @Override
                public void onSucceed(Void data) {
                    mView.hideProgressView();
                    mView.sendVerifyCodeSuccess();
                }

                @Override
                public void onFailed(int code, String msg) {
                    mView.hideProgressView();
                    // For example, an address that already belongs to another account gets 114,
                    // and the screen is told which address it was.
                    if (code == CODE_ACCOUNT_EXIST) {
                        mView.accountExist(email);
                    } else {
                        // Other codes are left to RespObserver's default handling.
                        super.onFailed(code, msg);
                    }
                }
            }));
        } else {
            addSubscribe(mModel.sendToPhone(nationCode, phone, VerifyModel.STATUS_BIND, new RespObserver<JSONObject>() {
                @Override
                public void onSucceed(JSONObject data) {
                    mView.hideProgressView();
                    mView.sendVerifyCodeSuccess();
                }

                @Override
                public void onFailed(int code, String msg) {
                    mView.hideProgressView();
                    if (code == CODE_ACCOUNT_EXIST) {
                        mView.accountExist(phone);
                    } else {
                        super.onFailed(code, msg);
                    }
                }
            }));
        }
    }

    @Override
    void checkVerifyCodePhone(String phone, String nationCode, String verifyCode) {
        mView.showProgressView();
        addSubscribe(mModel.verifyPhoneCode(nationCode, phone, verifyCode, VerifyModel.STATUS_BIND, new RespObserver<Void>() {
            @Override
            public void onSucceed(Void data) {
                // Progress is not hidden on success; only the failure path below hides it.
                mView.checkVerifyCodePhoneSuccess(phone, nationCode, verifyCode);
            }

            @Override
            public void onFailed(int code, String msg) {
                // The default failure handling runs before progress is hidden.
                super.onFailed(code, msg);
                mView.hideProgressView();
            }
        }));
    }

    @Override
    void checkVerifyCodeEmail(String email, String verifyCode) {
        mView.showProgressView();
        addSubscribe(mModel.verifyEmailCode(email, verifyCode, VerifyModel.STATUS_BIND, new RespObserver<Void>() {
            @Override
            public void onSucceed(Void data) {
                // As with the phone check, progress stays shown on success.
                mView.checkVerifyCodeEmailSuccess(email, verifyCode);
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                mView.hideProgressView();
            }
        }));
    }

    /**
     * Sends the account with the checked phone (and nation code) or e-mail address set.
     */
    @Override
    void bind(String phone, String email, String nationCode, String verifyCode, String imei) {
        // With no signed-in user, it hides any progress a check step left shown and reports a data
        // error without sending anything.
        UserInfo current = MyApp.getInstance().getUserInfo();
        if (current == null) {
            mView.hideProgressView();
            mView.showDataError();
            return;
        }
        // The update carries only the talkId, the country and the new contact; other fields stay
        // unset.
        UserInfo update = new UserInfo();
        update.setTalkId(current.getTalkId());
        update.setCountry(current.getCountry());
        // Phone and nation code are set together. If both phone and e-mail address are non-empty,
        // both are written.
        if (!TextUtils.isEmpty(phone)) {
            update.setPhone(phone);
            update.setNationCode(nationCode);
        }
        if (!TextUtils.isEmpty(email)) {
            update.setEmail(email);
        }
        mView.showProgressView();
        addSubscribe(mUserModel.updateUserInfo(update, new RespObserver<Void>() {
            @Override
            public void onSucceed(Void data) {
                mView.hideProgressView();
                mView.bindSuccess(phone, email, nationCode);
            }

            @Override
            public void onFailed(int code, String msg) {
                mView.hideProgressView();
                if (code == CODE_ACCOUNT_EXIST) {
                    mView.accountExist(TextUtils.isEmpty(phone) ? email : phone);
                } else {
                    super.onFailed(code, msg);
                }
            }
        }));
    }
}
