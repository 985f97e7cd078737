/*
 * Decides on each launch whether to ask for contract consent before moving on. init reads the
 * "isSplash" boolean through MmkvUtils: if it is set, control goes straight to SplashActivity and
 * this activity finishes. Otherwise a contract dialog is shown that cannot be cancelled. Accepting
 * it stores the flag and the privacy-agreement key, records the first entry, runs application init
 * and then forwards. Declining finishes the current activity.
 */
package com.melnetro.zenvevel.ui;

import android.content.Intent;
import android.os.Bundle;

import com.jess.arms.utils.MmkvUtils;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.widget.dialog.ContractDialog;

import zenvevel.paylib.PayUtils;

public class XiMiSplashActivity extends BaseMvpActivity {


    @Override
    protected BasePresenter onCreatePresenter() {
        // No presenter is created because this screen only routes and shows one dialog.
        return null;
    }

    @Override
    protected int onLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme_TranslucentStatus_Splash);

        init();
    }

    private void init() {
        boolean isSplash = MmkvUtils.decodeBoolean("isSplash");
        //判断是否第一次进入
        if (isSplash) {
            startActivity();
        } else {
            firstIntoAppShowCheckContractDialog();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, so the hand-off to
        // SplashActivity is not animated.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    ContractDialog contractDialog;

    protected void firstIntoAppShowCheckContractDialog() {
        // Returning early while a dialog is visible stops repeated calls from stacking a second
        // dialog.
        if (contractDialog != null && contractDialog.isShowing()) {
            return;
        }
        contractDialog = new ContractDialog.Builder(ActivityUtils.currentActivity())
                .setCancelAble(false)
                .setNegativeClick(dialog -> {
                    ActivityUtils.currentActivity().finish();
                })
                .setPositiveClick(dialog -> {
                    // The flag is written before any other step, so a later launch takes the
                    // direct path of init.
                    MmkvUtils.encode("isSplash", true);

                    Config.saveIsFirstTimeIntoApp();
                    // The one-key-login contract preselection is stored only when PayUtils reports
                    // isHWPay as false.
                    if (!PayUtils.getInstance(this).isHWPay()) {
                        SPUtil.put("Key_SelectedContract_OneKeyLogin", true);
                    }
                    // Application-level init runs only after the user has accepted the contract.
                    MyApp.getInstance().init();
                    MmkvUtils.encode("user_agree_privacy", true);
                    startActivity();
                })
                .create();
        contractDialog.show();
    }

    private void startActivity() {
        // Finishing after the start keeps this activity out of the back stack, so back from
        // SplashActivity does not return here.
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

}
