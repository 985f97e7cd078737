/*
 * Runs the one-key phone-binding flow and reports progress through an onShowLisener.
 * showOneKeyBindPhoneUI stores the listener and sets a 2.1-second fallback. It then starts
 * OneKeyLoginManager.bindPhone, whose callbacks either cancel the fallback or pass an auth token
 * to bindPhoneNum. bindPhoneNum sends the token to the server and, when a phone number comes back,
 * saves it on the user and moves on to the next step. When the binding UI finishes without a
 * successful bind, the user is logged out unless an activity of this app is in front. isQuitUI and
 * isBindSuccess are shared between the server callbacks and the binding callbacks.
 */
package com.melnetro.zenvevel.manager;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.belnofen.key.login.OneKeyLoginManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.EnterActivityUtils;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.ProgressViewUtil;
import com.melnetro.zenvevel.utils.UserUtil;

import melnetro.basecode.utils.LogUtil;

public class OneKeyBindPhoneManager {
    /**
     * Reset when a request starts or the UI shows, set only when the server returns a non-empty
     * phone; onFinish reads it.
     */
    private boolean isBindSuccess = false;
    public interface onShowLisener{
        void onBindOtherPhoneClick();

        void onNotSupport();

        void onShowSuccess();
    }

    /**
     * Has no explicit Looper, so it uses the looper of the thread that first calls
     * getSharedInstance.
     */
    private Handler handler = new Handler();
    /**
     * Set when the bind UI finishes. Server responses that arrive later only hide the progress
     * view.
     */
    private boolean isQuitUI;

    private OneKeyBindPhoneManager() {}

    private static class SingleTonHoler {
        private static OneKeyBindPhoneManager INSTANCE = new OneKeyBindPhoneManager();
    }

    public static OneKeyBindPhoneManager getSharedInstance() {
        return SingleTonHoler.INSTANCE;
    }

    private onShowLisener mOnShowLisener;

    private void bindPhoneNum(String token) {
        if (MyApp.getInstance().getUserInfo() != null) {
            ProgressViewUtil.showProgressView();
            isBindSuccess = false;
            // Sends the token with the user's talk id and the lowercased app name.
            RetrofitManager.getService().onekeyPhoneBinding(token, "", MyApp.getInstance().getUserInfo().getTalkId(), MyApp.getInstance().getString(R.string.app_name).toLowerCase()).compose(RxCommon.rxCommon())
                    .subscribe(new RespObserver<JSONObject>() {
                        @Override
                        public void onSucceed(JSONObject response) {
                            super.onSucceed(response);
                            ProgressViewUtil.hideProgressView();
                            if (isQuitUI) {
                                return;
                            }
                            String phone = response.getString("phone");
                            UserInfo userInfo = MyApp.getInstance().getUserInfo();
                            // When the phone is empty, nothing changes and the flow does not move
                            // on.
                            if (!TextUtils.isEmpty(phone)) {
                                userInfo.setPhone(phone);
                                // The nation code is always set to "+86" for a one-key bind.
                                userInfo.setNationCode("+86");
                                isBindSuccess = true;
                                Config.setUsePhoneOneKeyLoginStatus(1);
                                UserUtil.updateUserInfo(userInfo);
                                EnterActivityUtils.toNextStep(MyApp.getInstance().getAppComponent().application());
                            }
                        }

                        @Override
                        public void onFailed(int statusCode, String message) {
                            // A failure only hides the progress view; the user is not told.
                            super.onFailed(statusCode, message);
                            ProgressViewUtil.hideProgressView();
                            if (isQuitUI) {
                                return;
                            }
                        }
                    });
        }
    }

    public void showOneKeyBindPhoneUI(onShowLisener onShowLisener) {
        this.mOnShowLisener = onShowLisener;
        // Fallback: if neither onShowUI nor onNotSupport arrives within 2100 ms, the caller gets
        // onNotSupport and the listener is cleared. After that, a late onShowUI does not call
        // onShowSuccess.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mOnShowLisener != null) {
                    mOnShowLisener.onNotSupport();
                    mOnShowLisener = null;
                }
            }
        }, 2100);
        OneKeyLoginManager.getSharedInstance().bindPhone(new OneKeyLoginManager.OnBindLisenter() {
            @Override
            public void onAuthSuccess(String token) {
                bindPhoneNum(token);
            }

            @Override
            public void onNotSupport() {
                // Removes every pending message on this handler, which here is only the fallback.
                handler.removeCallbacksAndMessages(null);
                if (mOnShowLisener != null) {
                    mOnShowLisener.onNotSupport();
                    mOnShowLisener = null;
                }
            }

            @Override
            public void onShowUI() {
                // A new UI session, so server replies are handled again.
                isQuitUI = false;
                handler.removeCallbacksAndMessages(null);
                isBindSuccess = false;
                if (mOnShowLisener != null) {
                    mOnShowLisener.onShowSuccess();
                }
            }

            @Override
            public void onFinish() {
                isQuitUI = true;
                // The logout check below looks at the activity in front when the binding UI
                // closes.
                String curClassName = ActivityUtils.currentActivity().getClass().getName();
                LogUtil.d("curClassName", "curClassName:" + curClassName);
                if (TextUtils.isEmpty(curClassName)) {
                    return;
                }
                // When an activity of this app's package is in front, nothing else is done.
                if (curClassName.contains("com.melnetro.zenvevel")) {
                    return;
                }
                // Without a successful bind, the user data is cleared, IM is logged out and the
                // entry flow restarts.
                if (!isBindSuccess) {
                    UserUtil.clearUserInfo(true);
                    ImUtils.logoutIM();
                    EnterActivityUtils.toNextStep(MyApp.getInstance().getAppComponent().application());
                }
            }

            @Override
            public void onBindOtherPhoneClick() {
                // Passed on without clearing the listener, so the caller can still get later
                // callbacks.
                if (mOnShowLisener != null) {
                    mOnShowLisener.onBindOtherPhoneClick();
                }
            }
        });
    }
}
