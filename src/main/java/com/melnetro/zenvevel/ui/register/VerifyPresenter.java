/*
 * Drives the verification screens by pairing view calls with VerifyModel requests. Each
 * model-backed action shows the progress indicator, starts a request and registers its Disposable
 * with addSubscribe; its RespObserver callbacks then hide the progress and tell the view the
 * result. Failures go to RespObserver's default handling first and then to code-specific view
 * calls, except in oneKeyRegister, which handles some codes in place of the default. Successful
 * code login and one-key registration store user data and tokens, then ask the view to log in to
 * IM. phoneBindingPassword calls the Retrofit service directly instead of going through the model.
 */
package com.melnetro.zenvevel.ui.register;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BannedInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.utils.RegisterUtils;
import com.melnetro.zenvevel.utils.UserUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import melnetro.basecode.utils.ToastUtil;

public class VerifyPresenter extends VerifyContract.Presenter {

    /**
     * Created in the constructor and used by every request method except phoneBindingPassword.
     */
    private VerifyModel mModel;

    public VerifyPresenter(VerifyContract.View view) {
        super(view);
        mModel = new VerifyModel();
    }

    /**
     * 获取手机验证码
     * @param nationCode
     * @param phone
     */
    @Override
    public void getVerifyCodePhone(String nationCode, String phone,int stutas) {
        mView.showProgressView();
        addSubscribe(mModel.sendToPhone(nationCode, phone,stutas, new RespObserver<JSONObject>() {

            @Override
            public void onSucceed(JSONObject bean) {
                mView.hideProgressView();
                mView.verifyCodeSend();
            }

            @Override
            public void onFailed(int resultCode, String resultMsg) {
                super.onFailed(resultCode, resultMsg);
                mView.hideProgressView();
                // Three codes get extra handling after the default: an existing account passes the
                // phone to accountExist, a phone in use shows the this_mobile string through the
                // view, and sending too often shows a long toast; any other code gets only the
                // default handling.
                if (resultCode == RespCode.ACCOUNT_EXISTS) {
                    mView.accountExist(phone);
                }else if (resultCode == RespCode.PHONE_IN_USE) {
                    mView.showToast(MyApp.getInstance().getString(R.string.this_mobile));
                }else if (resultCode == RespCode.CODE_TOO_OFTEN){
                    ToastUtil.showLongMessage(R.string.Verification_hour);
                }
            }
        }));
    }

    @Override
    public void getVerifyCodeEmail(String email) {
        mView.showProgressView();
        // The email flow always sends and checks with STATUS_REGISTER, while the phone flow takes
        // its status from the caller.
        addSubscribe(mModel.sendToEmail(email, VerifyModel.STATUS_REGISTER,
                new RespObserver<Void>() {

                    @Override
                    public void onSucceed(Void bean) {
                        mView.hideProgressView();
                        mView.verifyCodeSend();
                    }

                    @Override
                    public void onFailed(int resultCode, String resultMsg) {
                        super.onFailed(resultCode, resultMsg);
                        mView.hideProgressView();
                        if (resultCode == RespCode.ACCOUNT_EXISTS) {
                            mView.accountExist(email);
                        }
                    }
                }));
    }

    @Override
    public void checkVerifyCodePhone(String nationCode, String phone, String verifyCode,int stutas) {
        // The caller's status is forwarded with the code; success calls verifyCodeRight, and
        // failure only hides the progress after the default handling.
        mView.showProgressView();
        addSubscribe(mModel.verifyPhoneCode(nationCode, phone, verifyCode,stutas,
                new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void bean) {
                        mView.hideProgressView();
                        mView.verifyCodeRight();
                    }

                    @Override
                    public void onFailed(int resultCode, String resultMsg) {
                        super.onFailed(resultCode, resultMsg);
                        mView.hideProgressView();
                    }
                }));
    }

    @Override
    void checkVerifyCodeEmail(String email, String verifyCode) {
        mView.showProgressView();
        addSubscribe(mModel.verifyEmailCode(email, verifyCode,VerifyModel.STATUS_REGISTER,new RespObserver<Void>() {
            @Override
            public void onSucceed(Void bean) {
                mView.hideProgressView();
                mView.verifyCodeRight();
            }

            @Override
            public void onFailed(int resultCode, String resultMsg) {
                super.onFailed(resultCode, resultMsg);
                mView.hideProgressView();
            }
        }));
    }

    @Override
    public void codeLogin(final String nationCode, final String phone, String verifyCode) {
        mView.showProgressView();
        addSubscribe(mModel.codeLogin(nationCode, phone, verifyCode, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject bean) {
                mView.hideProgressView();
                // A response without talkId is treated as malformed and reported through
                // showDataError instead of logging in.
                if (bean.containsKey("talkId")) {
                    // Status 1 takes the full path: parse the user with false, and save a UserInfo
                    // built from the typed phone and nation code plus the returned talkId. It then
                    // stores ryToken as the user token and token as both the talkId token and the
                    // user sign, and counts the registration once. Any other status only parses
                    // the user with true; both paths then call loginIM.
                    if (bean.getInteger("status") == 1) {
                        UserUtil.parseUser(bean, false);
                        final String talkId = bean.getString("talkId");
                        UserInfo userInfo = new UserInfo();
                        userInfo.setPhone(phone);
                        userInfo.setNationCode(nationCode);
                        userInfo.setTalkId(talkId);
                        RegisterUtils.bindUserInfo(userInfo);
                        Config.saveUserInfo(userInfo);
                        Config.setUserToken(bean.getString("ryToken"));
                        Config.setUserTalkIdToken(bean.getString("token"));
                        MyApp.getInstance().setUserSign(bean.getString("token"));
                        AppCountInfoManage.addRegisterCountNoRepeat();//统计
                    } else {
                        UserUtil.parseUser(bean, true);
                    }
                    mView.loginIM();
                } else {
                    mView.hideProgressView();
                    mView.showDataError();
                }
            }

            @Override
            public void onFailed(int resultCode, String resultMsg) {
                super.onFailed(resultCode, resultMsg);
                mView.hideProgressView();
            }
        }));
    }

    @Override
    protected void oneKeyRegister(String nationCode, String phone, String password, String code) {
        mView.showProgressView();
        addSubscribe(mModel.oneKeyRegister(nationCode, phone, password, code, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject bean) {
                updateUserInfo(bean);
            }

            @Override
            public void onFailed(int resultCode, String resultMsg) {
                // Here super.onFailed runs only for codes not handled below, so a too-often or
                // permanent-ban reply shows just its own toast or dialog; the progress view is
                // hidden in every case afterwards.
                if (resultCode == RespCode.CODE_TOO_OFTEN){
                    ToastUtil.showLongMessage(R.string.Verification_hour);
                }else if (resultCode == RespCode.PERMANENTLY_BANNED) {
                    showBan(resultCode);
                }else {
                    super.onFailed(resultCode, resultMsg);
                }
                mView.hideProgressView();
            }
        }));
    }
    /**
     * Builds a BannedInfo with the permanently_banned text and appeal status 4 for the ban dialog;
     * any other code does nothing here.
     */
    private void showBan(int resultCode){
        if (resultCode == RespCode.PERMANENTLY_BANNED) {
            BannedInfo bannedInfo = new BannedInfo();
            bannedInfo.translateReason = MyApp.getInstance().getString(R.string.permanently_banned);
            bannedInfo.appealStatus = 4;
            mView.showBanDialog(bannedInfo);
            mView.hideProgressView();
        }
    }

    @Override
    public void phoneBindingPassword(String nationCode, String phone, String password) {
        mView.showProgressView();
        // Sends the current talkId and the lower-cased app name with the new password, runs the
        // request on the io scheduler and delivers callbacks on the Android main thread.
        RetrofitManager.getService().phoneBindingPassword(nationCode, phone,MyApp.getInstance().getTalkId(), password,
                MyApp.getInstance().getString(R.string.app_name).toLowerCase())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject bean) {
                        super.onSucceed(bean);
                        // Both callbacks run the default super handling first, then return early
                        // when mView is null.
                        if (mView == null) return;
                        mView.hideProgressView();
                        mView.phoneBindingPasswordSucceed(nationCode,phone);
                    }

                    @Override
                    public void onFailed(int resultCode, String resultMsg) {
                        super.onFailed(resultCode, resultMsg);
                        if (mView == null) return;
                        mView.hideProgressView();
                    }
                });
    }

    /**
     * Passes the response and the view's user info to saveRegisteredUserInfo, whose boolean result
     * picks the branch. On true the register step is counted, loginIM is called and the register
     * status is updated with false, while the progress view is left showing. On false the progress
     * view is hidden and a data error is shown.
     */
    private void updateUserInfo(JSONObject jsonObject) {
        if (UserUtil.saveRegisteredUserInfo(jsonObject, mView.getUserInfo())) {
            AppCountInfoManage.addRegisterStepLogin();//统计
            mView.loginIM();
            Config.updateRegisterStatusAndLogoutTimes(false);
        } else {
            mView.hideProgressView();
            mView.showDataError();
        }
    }
}
