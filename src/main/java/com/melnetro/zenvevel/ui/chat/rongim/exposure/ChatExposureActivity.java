/*
 * Sheet that sells the chat exposure product for diamonds, or requests it after a rewarded video.
 * Loading is chained: initData asks the presenter for the wallet, showMineWalletInfo then asks for
 * the product, and fillProduct compares the price with the blue diamond balance to set the buy
 * button's text and a Boolean tag that buy() reads. On a successful purchase the avatar's screen
 * position and width go back in the result intent. The caller hands that intent to
 * showExposureBoughtAnim, which flies a copy of the avatar onto a target view. Recharge results
 * return through onActivityResult and start a fresh wallet query.
 */
package com.melnetro.zenvevel.ui.chat.rongim.exposure;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsarix.openset.ADManager;
import com.calsarix.openset.AdSDKInitUtil;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.PayDrillProductInfo;
import com.melnetro.zenvevel.data.PayDrillProductInfoWrapInfo;
import com.melnetro.zenvevel.image.GlideApp;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.exposure.ExposureContract;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.exposure.ExposurePresenter;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.result.RechargeResultNewUserActivity;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import melnetro.basecode.utils.ToastUtil;

public class ChatExposureActivity extends MvpActivity<ExposureContract.ExposureView, ExposurePresenter> implements ExposureContract.ExposureView {

    /**
     * Request codes for the recharge dialog and for the bind phone or email step that may follow a
     * failed payment.
     */
    private static final int REQUEST_CODE_RECHARGE = 1001;
    private static final int REQUEST_CODE_RECHARGE_FREE = 1002;

    @BindView(R.id.root_chat_exposure)
    ViewGroup rootView;
    @BindView(R.id.iv_chat_exposure_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_chat_exposure_diamond)
    TextView tvDiamond;
    @BindView(R.id.tv_chat_exposure_info)
    TextView tvInfo;
    @BindView(R.id.tv_chat_exposure_buy)
    TextView tvBuy;
    @BindView(R.id.tv_chat_exposure_see_video)
    TextView tvSeeVideo;


    private PayDrillProductInfo mPayDrillProductInfo;
    private MineWalletInfo mMineWalletInfo;
    /**
     * Null until a recharge result arrives, then true or false by whether payment succeeded;
     * putResult acts only on true.
     */
    private Boolean mRechargeSuccess;

    @OnClick(R.id.tv_chat_exposure_see_video)
    void setVideo() {
        showProgressView();
        // The progress view is hidden when the ad shows or fails. After the video ends the
        // purchase is requested with an empty code if the product has not loaded yet.
        ADManager.getSharedInstance().showVideoAd(this, AdSDKInitUtil.getPosId(2), new ADManager.OnADVideoListener() {
            @Override
            public void onVideoEnd(String id) {
                final String productCode = mPayDrillProductInfo == null ? "" : mPayDrillProductInfo.code;
                presenter.buyExposure(productCode, 10, 18);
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

            @Override
            public void close() {

            }
        });
    }


    @OnClick(R.id.tv_chat_exposure_buy)
    void buy() {
        // The tag is set only by fillProduct, so taps before the wallet and product load do
        // nothing.
        if (tvBuy.getTag() == null) {
            return;
        }
        boolean buyNow = (boolean) tvBuy.getTag();
        if (buyNow) {
            //直接购买
            BaiDuStatUtils.addChatExposureBuy();

            if (mPayDrillProductInfo != null) {
                presenter.buyExposure(mPayDrillProductInfo.code, 8, 18);
            }
        } else {
            //去充值
            BaiDuStatUtils.addChatExposureRecharge();
            // The recharge outcome comes back in onActivityResult under REQUEST_CODE_RECHARGE.
            RechargeDialogActivity.startDialog(this, REQUEST_CODE_RECHARGE, 10);
        }
    }

    @OnClick(R.id.iv_chat_exposure_close)
    void close() {
        finishSelf();
    }

    @Override
    protected void initView() {
        GlideApp.with(this).load(MyApp.getInstance().getUserInfo().getHeadPortrait()).into(ivAvatar);
        tvSeeVideo.setVisibility(ApolloConfig.isMsgSuperLightAdOpen ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chat_exposure;
    }

    @Override
    protected void initData() {
        // The configured duration is in milliseconds and is shown as whole minutes: 1,800,000
        // becomes 30, and anything under 60,000 shows 0.
        long min = ApolloConfig.chat_exposure_duration / 60_000;
        tvInfo.setText(getString(R.string.chat_buy_exposure_info, min + ""));
        // Shown until fillProduct replaces it with the product's unit price.
        tvDiamond.setText(String.valueOf(40));

        // The progress view cannot be dismissed while the wallet and product queries run.
        setProgressViewCancelable(false);
        presenter.queryMineWalletInfo();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public ExposurePresenter createPresenter() {
        return new ExposurePresenter(this);
    }

    @Override
    public void buySuccess() {
        // buySucceed calls setResult again with the position extras, and that later call decides
        // what the caller receives.
        putResult();
        setResult(RESULT_OK);
        buySucceed();
    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
        mMineWalletInfo = mineWalletInfo;

        // The product query starts only after the wallet is stored, so fillProduct can read
        // mMineWalletInfo.
        presenter.queryPayProduct();
    }

    @Override
    public void fillProduct(PayDrillProductInfoWrapInfo data) {
        mPayDrillProductInfo = data.getChatExposureProduct();

        tvDiamond.setText(String.valueOf(mPayDrillProductInfo.unitPrice));

        // Buy now when the balance covers the price: with a price of 40, a balance of 40 blue
        // diamonds buys and 39 switches the button to recharge.
        boolean buyNow = mPayDrillProductInfo.unitPrice <= mMineWalletInfo.blueDia;
        if (buyNow) {
            tvBuy.setText(R.string.match_super_buy_now);
            tvBuy.setTag(true);
        } else {
            tvBuy.setText(R.string.match_super_go_recharge);
            tvBuy.setTag(false);
        }
    }

    @Override
    public void onBackPressed() {
        putResult();
        finishSelf();
    }

    private void finishSelf() {
        BaiDuStatUtils.addChatCloseExposureDialog();
        finish();
        // Passing 0 and 0 turns off the window transition, so the sheet closes without animation.
        overridePendingTransition(0, 0);
    }

    private void buySucceed() {
        // The avatar's top-left corner on screen and its width become the start point of the
        // flight in showExposureBoughtAnim.
        int[] location = new int[2];
        ivAvatar.getLocationOnScreen(location);
        //通知关闭当前界面
        Intent intent = new Intent();
        intent.putExtra("startX", location[0]);
        intent.putExtra("startY", location[1]);
        intent.putExtra("startSize", ivAvatar.getWidth());
        setResult(RESULT_OK, intent);
        finishSelf();
    }

    /**
     * Expects the intent built by buySucceed, and the end view's root view must be a FrameLayout
     * or the cast throws ClassCastException. The copy is added at the root, animated for 500 ms
     * and removed after the listener runs.
     */
    public static void showExposureBoughtAnim(Intent data, View endView, OnChatExposureBoughtListener listener) {
        int startX = data.getIntExtra("startX", 0);
        int startY = data.getIntExtra("startY", 0);
        int startSize = data.getIntExtra("startSize", 0);

        // Avoids division by zero when the extras are absent.
        if (startSize < 1) {
            startSize = 1;
        }

        int[] location = new int[2];
        endView.getLocationOnScreen(location);

        float scale = (float) endView.getWidth() /startSize;

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(startSize, startSize);
        final CircleImageView animView = new CircleImageView(endView.getContext());
        animView.setLayoutParams(layoutParams);

        GlideApp.with(endView).load(MyApp.getInstance().getUserInfo().getHeadPortrait()).into(animView);

        final FrameLayout root = (FrameLayout) endView.getRootView();
        root.addView(animView);

        // Scaling pivots on the view's center, so this offset lines up the scaled edges: start 200
        // and end 100 give scale 0.5 and difference 50, and translationX endX - 50 puts the
        // visible left edge at endX.
        float difference = (startSize - endView.getWidth()) / 2.0f;

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(animView, "translationX", startX, location[0] - difference);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(animView, "translationY", startY, location[1] - difference);

        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(animView, "scaleX", 1, scale);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(animView, "scaleY", 1, scale);

        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {


            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (listener != null) {
                    listener.onAnimEnd();
                }

                root.removeView(animView);
            }
        });
        set.setDuration(500).playTogether(animatorX, animatorY, animatorScaleX, animatorScaleY);
        set.setInterpolator(new AccelerateInterpolator());
        set.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed child screens leave the state unchanged.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_RECHARGE:
                boolean success = SelectPayTypeActivity.paySuccess(data);
                if (success) {
                    // A new wallet query runs fillProduct again, so the button can switch to buy
                    // now after topping up.
                    presenter.queryMineWalletInfo();
                    mRechargeSuccess = true;
                } else {
                    mRechargeSuccess = false;
                    // Closes the sheet unless the bind step was started; that step's result
                    // returns under REQUEST_CODE_RECHARGE_FREE.
                    if (!RechargeResultNewUserActivity.checkShouldGoBindPhoneOrEmail(this, REQUEST_CODE_RECHARGE_FREE, false)) {
                        finishSelf();
                    }
                }
                break;

            case REQUEST_CODE_RECHARGE_FREE:
                presenter.queryMineWalletInfo();
                break;
        }
    }

    private void putResult() {
        // Runs on back press and on purchase, and acts only after a successful recharge.
        if (mRechargeSuccess != null && mRechargeSuccess) {
            RechargeResultNewUserActivity.checkShouldGoBindPhoneOrEmail(this, 9527, mRechargeSuccess);

        }
    }

    /**
     * Notified by showExposureBoughtAnim when the flight ends, before the copy view is removed.
     */
    public interface OnChatExposureBoughtListener {
        void onAnimEnd();
    }
}
