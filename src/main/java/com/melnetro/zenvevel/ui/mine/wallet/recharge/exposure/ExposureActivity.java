/*
 * Shows a dialog-style screen where the user buys a match exposure, either with wallet balance or
 * by watching a rewarded video ad. Loading runs in a fixed chain: initData asks the presenter for
 * wallet info, showMineWalletInfo stores it and then requests the product, and fillProduct
 * compares the product price with the stored balance to decide what the buy button does. A
 * completed purchase comes back through buySuccess, which returns RESULT_OK with a "type" extra to
 * the caller. Recharges started from here return through onActivityResult, which refreshes the
 * wallet and records the outcome in mRechargeSuccess for putResult.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge.exposure;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsarix.openset.ADManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.PayDrillProductInfo;
import com.melnetro.zenvevel.data.PayDrillProductInfoWrapInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.result.RechargeResultNewUserActivity;
import com.melnetro.zenvevel.widget.ExposureHeartOpenAnimView;
import com.melnetro.zenvevel.widget.ExposureProgressView;

import melnetro.basecode.utils.ToastUtil;

/**
 * 曝光弹窗
 */
public class ExposureActivity extends MvpActivity<ExposureContract.ExposureView, ExposurePresenter> implements ExposureContract.ExposureView {

    /**
     * Request code for the recharge dialog opened when the balance is too low; its result is
     * checked for payment success.
     */
    private static final int REQUEST_CODE_RECHARGE = 1001;
    /**
     * Request code for the follow-up screen launched after a recharge that did not pay; when it
     * returns OK the wallet is queried again.
     */
    private static final int REQUEST_CODE_RECHARGE_FREE = 1002;

    @BindView(R.id.exposure_progress_view)
    ExposureProgressView mExposureProgress;
    @BindView(R.id.txt_skill)
    TextView mTxtSkill;
    @BindView(R.id.txt_info)
    TextView mTxtInfo;
    @BindView(R.id.txt_count)
    TextView mTxtCount;
    @BindView(R.id.lyt_content)
    LinearLayout mLytContent;
    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.exposure_progress_shadow)
    ImageView mImgShadow;
    @BindView(R.id.txt_buy)
    TextView mTxtBuy;
    @BindView(R.id.exposure_heart_anim)
    ExposureHeartOpenAnimView mExposureHeartAnim;
    @BindView(R.id.fyt_container)
    FrameLayout mFytContainer;

    /**
     * Kept so onDestroy can cancel the intro fade if it is still running.
     */
    private AnimatorSet mAnimatorSet;
    /**
     * Null until a recharge returns, then true or false; only true makes putResult act.
     */
    private Boolean mRechargeSuccess;
    /**
     * Balance from the last wallet query; fillProduct reads totalPrice from it.
     */
    private MineWalletInfo mMineWalletInfo;
    /**
     * Null until fillProduct runs; while null the balance purchase is skipped and the video path
     * sends an empty code.
     */
    private PayDrillProductInfo mPayDrillProductInfo;
    private int type = 1; // 1 匹配超光。2 匹配超光看视频
    @BindView(R.id.tv_chat_exposure_see_video)
    View tvChatExposureSeeVideo;

    /**
     * Started for a result so the caller receives the RESULT_OK and "type" extra set in
     * buySuccess.
     */
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, ExposureActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * With this variant the result is delivered to the fragment's onActivityResult rather than the
     * host activity's.
     */
    public static void start(Fragment fragment, Context context, int requestCode) {
        Intent intent = new Intent(context, ExposureActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        setProgressViewCancelable(false);
        // The shadow fades out and is then set to GONE so it no longer takes space in the layout.
        ObjectAnimator anim_shadow_alpha = ObjectAnimator.ofFloat(mImgShadow, View.ALPHA, 1, 0);
        anim_shadow_alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mImgShadow.setVisibility(View.GONE);
            }
        });
        // The progress view becomes visible when its fade starts, and its own animation starts
        // only after the fade completes.
        ObjectAnimator anim_exposure_view_alpha = ObjectAnimator.ofFloat(mExposureProgress, View.ALPHA, 0, 1);
        anim_exposure_view_alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mExposureProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mExposureProgress.start();
            }
        });

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(anim_shadow_alpha, anim_exposure_view_alpha);
        // The duration applies to both children, so the cross-fade lasts 500 ms.
        mAnimatorSet.setDuration(500);

        // Posting defers the start until the view has been attached and laid out.
        mImgShadow.post(() -> mAnimatorSet.start());

        // The watch-video button appears only when the remote config flag is on.
        tvChatExposureSeeVideo.setVisibility(ApolloConfig.isMatchSuperLightAdOpen ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_exposure;
    }

    @Override
    public ExposurePresenter createPresenter() {
        return new ExposurePresenter(this);
    }

    @Override
    public void initData() {
        setProgressViewCancelable(false);
        // Starts the load chain that ends in fillProduct.
        presenter.queryMineWalletInfo();
    }

    @Override
    public void initEvent() {

    }

    @OnClick(R.id.tv_chat_exposure_see_video)
    public void setVideo() {

        // The progress view stays up until the ad either shows or fails.
        showProgressView();

        ADManager.getSharedInstance().showVideoMatchSuperLight(ExposureActivity.this, new ADManager.OnADVideoListener() {
            @Override
            public void onVideoEnd(String code) {
                // 视频播放后回调
                presenter.buyExposure(mPayDrillProductInfo == null ? "" : mPayDrillProductInfo.code,
                        21, 21); // 匹配超光弹窗看视频
                // buySuccess reports this value to the caller, so the video path returns 2 instead
                // of the default 1.
                type = 2;
            }

            @Override
            public void onShow() {
                hideProgressView();
            }

            @Override
            public void onError() {
                hideProgressView();
                ToastUtil.showShortMessage(R.string.cant_get_ads_maintaining_please_wait);
            }

            // Closing the ad does not reach onVideoEnd, so no purchase is sent.
            @Override
            public void close() {

            }
        });
    }

    @OnClick(R.id.txt_buy)
    public void buyCount() {
        // The tag is null until fillProduct runs, so taps before the product loads are ignored;
        // true means the balance covers the price, false means a recharge is needed first.
        if (mTxtBuy.getTag() != null) {
            if ((Boolean) mTxtBuy.getTag()) {
                if (mPayDrillProductInfo != null) {
                    presenter.buyExposure(mPayDrillProductInfo.code, 4, 16);    //金币余额购买  添加统计
                }
            } else {
                // The recharge result arrives in onActivityResult under REQUEST_CODE_RECHARGE.
                AppCountInfoManage.addExposurePaidCount();
                RechargeDialogActivity.startDialog(this, REQUEST_CODE_RECHARGE, 10);     //跳转至充值页面
            }
        }
    }


    @OnClick({R.id.fyt_container, R.id.img_close})
    public void clickOutSide() {
        // Tapping the backdrop or the close icon finishes without calling putResult or setting a
        // result, unlike the back key.
        finish();
    }


    @Override
    public void fillProduct(PayDrillProductInfoWrapInfo data) {
        // Relies on showMineWalletInfo having stored the wallet, since its balance is read below.
        mPayDrillProductInfo = data.getExposureProduct();
        mTxtCount.setText(String.valueOf(mPayDrillProductInfo.unitPrice));
        // Strictly less than: with price 10 and balance 10 the button offers recharge, with
        // balance 11 it offers buying.
        if (mPayDrillProductInfo.unitPrice < mMineWalletInfo.totalPrice) {
            mTxtBuy.setText(R.string.match_super_buy_now);
            mTxtBuy.setTag(true);
        } else {
            mTxtBuy.setText(R.string.match_super_go_recharge);
            mTxtBuy.setTag(false);
        }
    }

    @Override
    public void buySuccess() {
        //设置匹配超光统计数
        AppCountInfoManage.addMatchexposurePayCount();
        // If a recharge succeeded on this screen, the bind-phone-or-email check runs before the
        // result is returned.
        putResult();
        Intent intent = new Intent();
        intent.putExtra("type", type);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void putResult() {
        // Written this way because the Boolean is null when no recharge happened; false also
        // skips.
        if (mRechargeSuccess != null && mRechargeSuccess) {
            RechargeResultNewUserActivity.checkShouldGoBindPhoneOrEmail(this, 9527, mRechargeSuccess);
        }
    }

    @Override
    public void onBackPressed() {
        // Back press runs the same check as a purchase but leaves the result unset.
        putResult();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
        mMineWalletInfo = mineWalletInfo;
        // Chaining the product request here makes the balance get stored before the product price
        // is compared against it.
        presenter.queryPayProduct();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_RECHARGE:
                    // A paid recharge refreshes the wallet, which runs the product query and
                    // fillProduct again and can switch the button to buying.
                    if (SelectPayTypeActivity.paySuccess(data)) {
                        presenter.queryMineWalletInfo();
                        mRechargeSuccess = true;
                    } else {
                        mRechargeSuccess = false;
                        // An unpaid recharge still opens the follow-up screen, and its OK return
                        // triggers a wallet refresh.
                        RechargeResultNewUserActivity.checkShouldGoBindPhoneOrEmail(this, REQUEST_CODE_RECHARGE_FREE, false);
                    }
                    break;
                case REQUEST_CODE_RECHARGE_FREE:
                    presenter.queryMineWalletInfo();
                    break;
            }
        }
    }

}
