/*
 * Defines numeric codes for registration and for each login channel, plus a listener interface
 * with start, complete, cancel and error callbacks. An instance keeps the Activity and the
 * listener it is given.
 */
package com.melnetro.zenvevel.manager;

import android.app.Activity;

import java.util.Map;

public class UMLoginManager {

    public static final int REGISTER = 8;

    public static final int LOGIN_CODE = 16;
    public static final int LOGIN_PASSWORD = 17;
    public static final int LOGIN_WECHAT = 18;
    public static final int LOGIN_QQ = 19;
    public static final int LOGIN_WEIBO = 20;
    public static final int LOGIN_FACEBOOK = 21;
    public static final int LOGIN_GOOGLE = 22;
    /**
     * LOGIN_HUAWEI is 7 and REGISTER is 8, outside the 16 to 22 run of the other login codes, so
     * the codes do not form one range.
     */
    public static final int LOGIN_HUAWEI = 7;
    private Activity activity;
    private UMAuthListener authListener;

    public UMLoginManager(Activity activity) {
        this.activity = activity;
    }

    public void setAuthListener(UMAuthListener authListener) {
        this.authListener = authListener;
    }

    public void login(final int type) {

    }

    public interface UMAuthListener {
        /**
         * Constants declared in an interface are implicitly public, static and final.
         */
        int ACTION_AUTHORIZE = 0;
        int ACTION_DELETE = 1;
        int ACTION_GET_PROFILE = 2;
        void onStart();

        void onComplete(Map<String, String> data, String platform);

        void onCancel();
        void onError(Throwable t);
    }


}
