/*
 * Shows the confirmation screen after an account has been deleted, with an optional banner ad
 * below a divider. Leaving the screen, by the back key or the OK button, logs out of IM, resets
 * the unread counts and hands control to EnterActivityUtils.toNextStep. The presenter is a bare
 * MvpBasePresenter, so the screen has no presenter logic.
 */
package com.melnetro.zenvevel.ui.set.logout;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.calsarix.openset.ADManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.ui.EnterActivityUtils;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.IMMenuListUnreadUtils;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.widget.ToolbarView;

public class LogoutSuccessActivity extends MvpActivity<MvpView, MvpBasePresenter<MvpView>> {

    @BindView(R.id.toolbar)
    ToolbarView toolbarView;
    @BindView(R.id.fl_ad)
    FrameLayout flAd;
    @BindView(R.id.line)
    View line;

    @Override
    protected int getContentView() {
        return R.layout.activity_logout_success;
    }

    /**
     * Uses ActivityUtils.currentActivity() as the Context, so a current activity must exist when
     * this is called.
     */
    public static void start() {
        Intent login = new Intent(ActivityUtils.currentActivity(), LogoutSuccessActivity.class);
        ActivityUtils.currentActivity().startActivity(login);
    }
    @Override
    protected void initView() {
        toolbarView.init(this,R.string.logout_success);
        // The divider is hidden by default and is shown only together with the banner.
        line.setVisibility(View.GONE);
        if (ApolloConfig.isLogoutSuccessBannerAdOpen){
            line.setVisibility(View.VISIBLE);
            ADManager.getSharedInstance().showLogoutSuccessInfo(LogoutSuccessActivity.this,flAd,null);
        }
        // The immersion bar is set up after the ad check, with the toolbar treated as the title
        // bar.
        ImmersionBar.with(this).titleBar(toolbarView).init();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does not call super. The default back action is replaced by the IM logout, the unread reset
     * and the next-step navigation, in that order.
     */
    @Override
    public void onBackPressed() {
        ImUtils.logoutIM();
        IMMenuListUnreadUtils.reset();
        EnterActivityUtils.toNextStep(LogoutSuccessActivity.this);
    }

    @OnClick({R.id.btn_ok})
    public void onClick(View view) {
        // ClickUtil.cantClick() drops taps it reports as too close together, before the switch
        // runs.
        if (ClickUtil.cantClick()) return;
        switch (view.getId()) {
            case R.id.btn_ok:
                // OK reuses the back-key path, so both exits take the same steps.
                onBackPressed();
                break;
            default:
                break;
        }
    }
    private void finishSelf() {
        finish();
    }

    @Override
    public MvpBasePresenter<MvpView> createPresenter() {
        return new MvpBasePresenter<>();
    }
}
