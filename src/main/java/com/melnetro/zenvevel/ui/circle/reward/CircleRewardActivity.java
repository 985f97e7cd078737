/*
 * Shows a four-column grid of gifts for one moment and lets the user reward the moment's author
 * with the selected gift. The MomentInfo travels in as a JSON extra written by start and parsed in
 * initData. initData then asks the presenter for the wallet and the gift list, which come back
 * through showMineWalletInfo and fillGift. A reward tap compares the wallet total with the gift
 * price and either opens a recharge dialog or asks the presenter to send the reward. On success
 * the moment's counters are updated and broadcast, and the gift animation plays before the screen
 * closes.
 */
package com.melnetro.zenvevel.ui.circle.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.RewardGiftInfo;
import com.melnetro.zenvevel.eventbus.CircleChangeEvent;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.result.RechargeResultNewUserActivity;
import com.melnetro.zenvevel.utils.MomentUtil;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * @describe 圈子打赏
 */
public class CircleRewardActivity extends MvpActivity<CircleRewardContract.CircleRewardView, CircleRewardPresenter> implements CircleRewardContract.CircleRewardView {

    /**
     * Extra key for the JSON form of the MomentInfo; start writes it and initData reads it back.
     */
    private static final String BUNDLE_ALL = "bundle_all";

    /**
     * The two request codes tell onActivityResult whether a result came from the recharge dialog
     * or from the bind-phone-or-email follow-up.
     */
    private static final int REQUEST_CODE_RECHARGE = 1001;
    private static final int REQUEST_CODE_RECHARGE_FREE = 1002;
    @BindView(R.id.img_cancel)
    ImageView mImgCancel;
    @BindView(R.id.lyt_container)
    LinearLayout mLytContainer;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.txt_reward)
    TextView mTxtReward;
    @BindView(R.id.img_gif)
    GifImageView mImgGif;
    /**
     * Stays null until showMineWalletInfo runs; while null, reward skips the balance check and
     * goes straight to the presenter.
     */
    private MineWalletInfo mMineWalletInfo;
    private CircleRewardAdapter mCircleRewardAdapter;
    private MomentInfo mMomentInfo;
    /**
     * Boxed so it has three states: null when no recharge has returned yet, then true or false;
     * only true makes putResult act.
     */
    private Boolean mRechargeSuccess;

    public static void start(Context context, MomentInfo momentInfo) {
        // Opens the screen only for a non-null moment whose talk id differs from the app's current
        // talk id; otherwise the call does nothing.
        if (momentInfo != null && !MyApp.getInstance().getTalkId().equals(momentInfo.getTalkId())) {
            Intent intent = new Intent(context, CircleRewardActivity.class);
            intent.putExtra(BUNDLE_ALL, MyApp.getInstance().getGson().toJson(momentInfo));
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_circle_reward;
    }

    @Override
    protected void initView() {
        mRcv.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Must run before any presenter callback, because rewardSuccess and getCircleImageUrl read
        // mMomentInfo.
        mMomentInfo = MyApp.getInstance().getGson().fromJson(getIntent().getStringExtra(BUNDLE_ALL), MomentInfo.class);
        setProgressViewCancelable(false);
        // Both requests go out together; their results can arrive in either order, so reward
        // guards against a missing adapter and wallet.
        presenter.queryMineWalletInfo();
        presenter.queryGift(1);
    }

    @OnClick(R.id.txt_reward)
    public void reward() {
        if (mCircleRewardAdapter != null) {
            RewardGiftInfo selectItem = mCircleRewardAdapter.getSelectItem();
            if (selectItem != null) {
                // Equal is enough: with a total of 10 and a price of 10 the reward is sent, while
                // a total of 5 opens the recharge dialog.
                if (mMineWalletInfo != null && mMineWalletInfo.totalPrice < selectItem.price) {
                    //算一次支付发起
                    AppCountInfoManage.addDynamicPaid();
                    RechargeDialogActivity.startDialog(this, REQUEST_CODE_RECHARGE, 10);
                } else {
                    presenter.rewardGift(selectItem, 12, mMomentInfo.getTalkId(), mMomentInfo.getId());
                }
            }
        }
    }

    @OnClick(R.id.lyt_container)
    public void dismiss() {
        finish();
        // Passing 0, 0 removes the exit animation, and the same call follows the other ways this
        // screen closes.
        overridePendingTransition(0, 0);
    }

    @Override
    public CircleRewardPresenter createPresenter() {
        return new CircleRewardPresenter(this);
    }

    @Override
    public void fillGift(List<RewardGiftInfo> datas) {
        // Each call builds a fresh adapter, which selects the first gift again.
        mCircleRewardAdapter = new CircleRewardAdapter(datas);
        mRcv.setAdapter(mCircleRewardAdapter);
    }

    @Override
    public void rewardSuccess(Long momentsID, int price, String giftCode, String orderNo) {
        // Asks for the balance again, because the reward has just spent part of it.
        presenter.queryMineWalletInfo();

        // The count grows by the gift price, not by one: a count of 3 and a price of 10 gives 13.
        mMomentInfo.setRewardNum(mMomentInfo.getRewardNum() + price);
        mMomentInfo.setIsReward(1);

        //广而告之
        EventBus.getDefault().post(new CircleChangeEvent(mMomentInfo));

        //算一次打赏成功
        AppCountInfoManage.addCircleRewardSuccessCount(true);

        try {
            // If the resource cannot be opened, the catch only prints the error and the screen
            // stays open with no animation.
            GifDrawable drawable = new GifDrawable(getResources(), RewardGiftInfo.getPresentID(giftCode));
            mImgGif.setVisibility(View.VISIBLE);
            mImgGif.setImageDrawable(drawable);

            // The listener runs when a loop of the animation ends, so the screen closes once the
            // first loop finishes.
            drawable.addAnimationListener(loopNumber -> {
                finish();
                overridePendingTransition(0, 0);
            });
            drawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void rewardGiftBlueSucceed(String orderNo) {

    }

    private void putResult() {
        if (mRechargeSuccess != null && mRechargeSuccess) {
            RechargeResultNewUserActivity.checkShouldGoBindPhoneOrEmail(this, 9527, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed so the follow-up can start while this activity is still
        // alive.
        putResult();
        super.onBackPressed();
        overridePendingTransition(0, 0);

    }

    @Override
    public void rewardFail(Long momentsID) {
        //算一次打赏失败
        AppCountInfoManage.addCircleRewardFaileCount(true);
    }

    @Override
    public String getCircleImageUrl() {
        return MomentUtil.getMomentThumbnailUrl(mMomentInfo);
    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
        mMineWalletInfo = mineWalletInfo;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RECHARGE:
                    if (SelectPayTypeActivity.paySuccess(data)) {
                        presenter.queryMineWalletInfo();
                        // The flag is read later by putResult when the user presses back.
                        mRechargeSuccess = true;
                    } else {
                        mRechargeSuccess = false;
                        //判断是否跳转至绑定手机号或邮箱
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
