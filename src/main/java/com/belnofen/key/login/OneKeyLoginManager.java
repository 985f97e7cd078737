/*
 * Single shared manager for one-key and third-party login that answers each request at once
 * through the caller's listener, on the calling thread, with a failure or not-supported result. No
 * step is asynchronous and a null listener turns a call into a no-op. Its only state is a stored
 * context and a checkbox flag that no method here reads back.
 */
package com.belnofen.key.login;

import android.content.Context;

import java.util.HashSet;

/**
 * 功能：一键登录认证管理类
 */
@SuppressWarnings("all")
public class OneKeyLoginManager {

    public static final String weibo = "weibo";
    public static final String wechat = "wechat";
    public static final String qq = "qq";
    public static final String facebook = "facebook";
    public static final String google = "google";
    public static final String email = "email";

    /**
     * Integer login codes run 18 to 25, then jump to 32 and 33.
     */
    public static final int LOGIN_WECHAT = 18;
    public static final int LOGIN_QQ = 19;
    public static final int LOGIN_WEIBO = 20;
    public static final int LOGIN_FACEBOOK = 21;
    public static final int LOGIN_GOOGLE = 22;
    public static final int LOGIN_HUAWEI = 23;
    /**
     * 邮箱登陆
     */
    public static final int LOGIN_EMAL = 24;
    public static final int LOGIN_OTHER_PHONE = 25;
    public static final int LOGIN_AUTO_LOGIN = 32;
    public static final int CLOSE_ONE_KEY_LOGIN_UI = 33;

    private boolean isCheckBoxChecked;

    private Context mContext;

    private String TAG = "OneKeyLoginManager";

    /**
     * The holder class loads only when getSharedInstance first touches it, so INSTANCE is built
     * once under JVM class initialization without explicit locking.
     */
    private static class SingleTonHoler {
        private static OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    }

    public static OneKeyLoginManager getSharedInstance() {
        return SingleTonHoler.INSTANCE;
    }

    /**
     * Private, so the holder's instance is the only one; the checkbox starts unchecked.
     */
    private OneKeyLoginManager() {
        isCheckBoxChecked = false;
    }

    public void init(Context context) {
        this.mContext = context;
    }


    
    /**
     * Always reports onFailed and never onSuccess; context is ignored.
     */
    public void preLogin(Context context, OnOneKeyLoginLisenter listener) {
        // 不支持一键登录，直接回调失败
        if (null != listener) {
            listener.onFailed();
        }
    }

    
    /**
     * Returns an empty string as the token rather than signalling an error.
     */
    public void getToken(OnGetTokenLinenter listener) {
     
        if (null != listener) {
            listener.onResult("");
        }
    }

    
    /**
     * Only onNotSupport fires; the other four callbacks are never invoked here.
     */
    public void bindPhone(OnBindLisenter listener) {
        if (null != listener) {
            listener.onNotSupport();
        }
    }

    
    /**
     * All four option arguments are ignored; the listener gets onNotSupport with an empty message.
     */
    public void loginAuth(boolean cancelHideBackButton, boolean isShowFbLogin, String type, String test, OnLoginAuthLisenter listener) {
        if (null != listener) {
            listener.onNotSupport("");
        }
    }
    
    public void setCheckBoxChecked(boolean isCheckBoxChecked) {
       this.isCheckBoxChecked = isCheckBoxChecked;
    }
    
    /**
     * Does nothing with either argument.
     */
    public void setAuth(Context context, boolean check) {

    }

    
    public void setLocal(String local) {

    }

    
    public void updateThirdPartyLogin(HashSet<String> eventList) {

    }

    
    public void JVerificationInterfaceInit(){

    }

    
    /**
     * Always returns true.
     */
    public boolean isOverSeasChannel(){
        return true;
    }

    
    /**
     * No method in this class accepts this listener type.
     */
    public interface onInitLisenter {
        void onResult(int code, String content);
    }


    public interface OnOneKeyLoginLisenter {
        void onFailed();
        void onSuccess();
    }


    public interface OnGetTokenLinenter {
        void onResult(String msg);
    }


    public interface OnBindLisenter {
        void onAuthSuccess(String token);
        void onShowUI();
        void onFinish();
        void onNotSupport();
        void onBindOtherPhoneClick();
    }


    public interface OnLoginAuthLisenter {
        void onAuthSuccess(String token);
        void onShowUI();
        void onThirdLoginClick(int loginType, boolean isFirstLoginBtnLeaveChecked);
        void onPrivateChecked(boolean isFirstLoginBtnLeaveChecked);
        void onNotSupport(String message);
    }
}
