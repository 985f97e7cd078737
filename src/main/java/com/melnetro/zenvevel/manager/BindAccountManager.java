/*
 * Shows a confirm dialog on the front activity asking a user who can bind to bind an account, at
 * most once per calendar day. Confirming dismisses the dialog and opens BindActivity.
 */
package com.melnetro.zenvevel.manager;

import android.app.Activity;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.ui.bind.BindActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.DialogUtils;
import com.melnetro.zenvevel.utils.SPUtil;

/**
 * Reminds a user who has no phone bound to bind one, at most once a day.
 */
public class BindAccountManager {
    private static final BindAccountManager INSTANCE = new BindAccountManager();
    private static final String KEY_LAST_DAY = "BIND_ACCOUNT_TIP_DAY";

    public static BindAccountManager getInstance() {
        return INSTANCE;
    }

    public void checkBind() {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        if (userInfo == null || !userInfo.canBind()) {
            return;
        }
        // Days are compared as yyyy-MM-dd strings, so any other stored string means the tip has
        // not yet been shown today.
        String today = DateUtil.getNowDateFormat1("yyyy-MM-dd");
        if (today.equals(SPUtil.get(KEY_LAST_DAY, ""))) {
            return;
        }
        Activity activity = ActivityUtils.currentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The day is recorded only after a live activity is found, so a call with no usable
        // activity leaves today's tip for the next call.
        SPUtil.put(KEY_LAST_DAY, today);
        DialogUtils.showConfirmDialog(activity, activity.getString(R.string.bind_account_tip), dialog -> {
            dialog.dismiss();
            BindActivity.start(activity, false);
        });
    }
}
