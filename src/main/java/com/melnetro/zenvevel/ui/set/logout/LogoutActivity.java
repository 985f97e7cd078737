/*
 * Runs the account deletion screen, where the user picks one of six reason rows and then confirms.
 * initView must run before any click, because it builds the two arrays of rows and check images
 * that selectReason indexes by reason number minus one. A tap on the commit text opens a
 * confirmation dialog. Its positive button sends the stored user details and the chosen reason
 * number to the presenter. When userLogoutSucceed is called back, the code records the deletion,
 * clears the user data and opens LogoutSuccessActivity. A banner ad and its divider appear only
 * when the remote config flag is on.
 */
package com.melnetro.zenvevel.ui.set.logout;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.calsarix.openset.ADManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.utils.ReleaseUtils;
import com.melnetro.zenvevel.utils.UserUtil;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.dialog.CommonDialog;

import melnetro.basecode.utils.LogUtil;

/**
 *  注销
 *
 */
public class LogoutActivity extends MvpActivity<LogoutContract.LogoutView, LogoutPresenter> implements LogoutContract.LogoutView, View.OnClickListener {


    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.ll_logout_reason1)
    View llReason1;
    @BindView(R.id.ll_logout_reason2)
    View llReason2;
    @BindView(R.id.ll_logout_reason3)
    View llReason3;
    @BindView(R.id.ll_logout_reason4)
    View llReason4;
    @BindView(R.id.ll_logout_reason5)
    View llReason5;
    @BindView(R.id.ll_logout_reason6)
    View llReason6;

    @BindView(R.id.image_logout_reason1)
    ImageView imageReason1;
    @BindView(R.id.image_logout_reason2)
    ImageView imageReason2;
    @BindView(R.id.image_logout_reason3)
    ImageView imageReason3;
    @BindView(R.id.image_logout_reason4)
    ImageView imageReason4;
    @BindView(R.id.image_logout_reason5)
    ImageView imageReason5;
    @BindView(R.id.image_logout_reason6)
    ImageView imageReason6;

    @BindView(R.id.text_commit)
    TextView textCommit;
    @BindView(R.id.fl_ad)
    FrameLayout flAd;
    @BindView(R.id.line)
    View line;
    ImageView[] imageViews;
    View[] linearLayouts;

    /**
     * Starts the screen from any Context with a plain Intent and no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LogoutActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_logout;
    }

    @Override
    protected void initView() {
        mToolbar.init(this, R.string.me_us_logout);
        ImmersionBar.with(this).titleBar(mToolbar).init();
        // Both arrays list the rows in reason order, so index 0 is reason 1 and index 5 is reason
        // 6.
        linearLayouts = new View[]{llReason1, llReason2, llReason3, llReason4, llReason5, llReason6};
        imageViews = new ImageView[]{imageReason1, imageReason2, imageReason3, imageReason4, imageReason5, imageReason6};
        // The divider stays hidden unless the banner flag below turns it back on.
        line.setVisibility(View.GONE);
        if (ApolloConfig.isLogoutBannerAdOpen){
            line.setVisibility(View.VISIBLE);
            // Passes flAd as the container the ad manager shows the banner in.
            ADManager.getSharedInstance().showLogoutInfo(this,flAd,null);
        }
    }

    @Override
    protected void initEvent() {
        llReason1.setOnClickListener(this);
        llReason2.setOnClickListener(this);
        llReason3.setOnClickListener(this);
        llReason4.setOnClickListener(this);
        llReason5.setOnClickListener(this);
        llReason6.setOnClickListener(this);
        textCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public LogoutPresenter createPresenter() {

        return new LogoutPresenter(this);
    }

    @Override
    public void userLogoutSucceed() {
        // 注销成功
        LogUtil.d("账号注销成功");
        // The status update runs before logout(), while the stored user data is still there.
        Config.updateRegisterStatusAndLogoutTimes(true);
        logout();
    }

    private void logout() {
        // The flag is set first, then the user data is cleared with true, and only then does the
        // success screen open.
        Config.isUserLogout = true;
        UserUtil.clearUserInfo(true);
        LogoutSuccessActivity.start();
    }

    @Override
    public void onClick(View v) {
        // Each reason row maps to its 1-based number, and the commit text opens the dialog
        // instead.
        switch (v.getId()){
            case R.id.ll_logout_reason1:
                selectReason(1);
                break;
            case R.id.ll_logout_reason2:
                selectReason(2);
                break;
            case R.id.ll_logout_reason3:
                selectReason(3);
                break;
            case R.id.ll_logout_reason4:
                selectReason(4);
                break;
            case R.id.ll_logout_reason5:
                selectReason(5);
                break;
            case R.id.ll_logout_reason6:
                selectReason(6);
                break;
            case R.id.text_commit:
                showVerifyDialog();
                break;
        }
        // This runs after every handled click, including the commit tap, so the button state
        // follows mOriginalReason.
        updateButton();
    }

    private void showVerifyDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_logout_verify, null);
        // userInfo is read once, when the dialog is built. mOriginalReason is read inside the
        // lambda, so the reason sent is the one selected when the positive button is pressed.
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        CommonDialog commonDialog = new CommonDialog.Builder(this)
                .setCancelAble(true)
                .setContentView(view)
                .setPositiveClickListener(dialog -> presenter.userLogout(userInfo.getPhone(), userInfo.getSex(), userInfo.getName(), userInfo.getCountry(), userInfo.getHeadPortrait(), userInfo.getTalkId(), "V1.0.9", ReleaseUtils.getChannel(), "1", userInfo.getCreateTime(), mOriginalReason))
                .create();
        commonDialog.show();
    }

    /**
     * 0 means no reason chosen yet, and 1 to 6 name the selected row.
     */
    private int mOriginalReason = 0;
    private void updateButton() {
        textCommit.setEnabled(mOriginalReason != -1);
    }

    /**
     * Example: if reason 2 is selected and row 5 is tapped, imageViews[1] gets the unselected
     * image, imageViews[4] gets the selected one, and mOriginalReason becomes 5. Tapping the
     * current reason again returns early with no change.
     */
    private void selectReason(int i) {
        if (mOriginalReason == i) {
            return;
        }
        // Skips the reset on the first pick, because 0 has no image (index -1 would be out of
        // range).
        if (mOriginalReason != 0) {
            imageViews[mOriginalReason - 1].setImageResource(R.mipmap.bg_contract_unselected);
        }
        imageViews[i - 1].setImageResource(R.drawable.bg_contract_selected11);
        mOriginalReason = i;
    }

}
