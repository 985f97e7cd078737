/*
 * Lets the user pick a gift from a four-column grid and send it to the user whose talk ID came in
 * the intent, paying from the wallet total. On start it asks the presenter for the wallet balance
 * and the gift list of type 1. The presenter answers through fillGift and showMineWalletInfo. A
 * reward tap compares the selected gift's price with the cached balance, then either opens the
 * recharge dialog or asks the presenter to send the gift. On success it sends an IM gift message,
 * finishes with RESULT_OK and plays the gift animation; recharge outcomes come back through
 * onActivityResult.
 */
package com.melnetro.zenvevel.ui.mine.gift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding3.view.RxView;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.RewardGiftInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.greendao.gen.manage.NewAppCountInfoManage;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chat.SvgaGiftActivity;
import com.melnetro.zenvevel.ui.circle.reward.CircleRewardAdapter;
import com.melnetro.zenvevel.ui.circle.reward.CircleRewardContract;
import com.melnetro.zenvevel.ui.circle.reward.CircleRewardPresenter;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.result.RechargeResultNewUserActivity;
import com.melnetro.zenvevel.utils.ImUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import pl.droidsonroids.gif.GifImageView;

public class PersonalRewardActivity extends MvpActivity<CircleRewardContract.CircleRewardView, CircleRewardPresenter> implements CircleRewardContract.CircleRewardView {

    /**
     * Intent key for the receiver's talk ID, written by both start methods and read in initData.
     */
    private static final String BUNDLE_ALL = "bundle_all";
    /**
     * Request code for the recharge dialog; its result is checked with
     * SelectPayTypeActivity.paySuccess.
     */
    private static final int REQUEST_CODE_RECHARGE = 1001;
    /**
     * Request code for the follow-up screen opened after an unpaid recharge; returning from it
     * only refreshes the balance.
     */
    private static final int REQUEST_CODE_RECHARGE_FREE = 1002;
    @BindView(R.id.txt_reward)
    TextView mTxtReward;
    @BindView(R.id.img_cancel)
    ImageView mImgCancel;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.lyt_container)
    LinearLayout mLytContainer;
    @BindView(R.id.img_gif)
    GifImageView mImgGif;

    private String mRewardTalkID;
    private CircleRewardAdapter mCircleRewardAdapter;
    /**
     * Set only in rewardSuccess; finish reads it to decide whether to return RESULT_OK.
     */
    private boolean mRewardSuccess;
    /**
     * Null until a recharge result arrives, then true after a paid recharge and false otherwise;
     * putResult acts only on true.
     */
    private Boolean mRechargeSuccess;
    /**
     * Last balance from the presenter; it stays null until showMineWalletInfo runs, and while it
     * is null reward skips the balance check.
     */
    private MineWalletInfo mMineWalletInfo;


    public static void start(Context context, String talkID) {
        Intent intent = new Intent(context, PersonalRewardActivity.class);
        intent.putExtra(BUNDLE_ALL, talkID);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, String talkID, int requestCode) {
        Intent intent = new Intent(activity, PersonalRewardActivity.class);
        intent.putExtra(BUNDLE_ALL, talkID);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        mRcv.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    protected void initData() {
        mRewardTalkID = getIntent().getStringExtra(BUNDLE_ALL);
        // Made non-cancelable before the wallet and gift queries start.
        setProgressViewCancelable(false);
        presenter.queryMineWalletInfo();
        presenter.queryGift(1);
    }

    @Override
    protected void initEvent() {
        // throttleFirst passes the first tap and drops any others within the next second, so
        // reward runs at most once per second.
        RxView.clicks(mTxtReward).throttleFirst(1, TimeUnit.SECONDS)
                .compose(RxCommon.<Unit>withLifeCycle(this))
                .subscribe(unit -> reward());
    }

    /**
     * Does nothing until fillGift has created the adapter and a gift is selected. For example,
     * with totalPrice 50 and a gift priced 80, 50 < 80, so the recharge dialog opens and nothing
     * is sent; with totalPrice 80 the gift is sent.
     */
    public void reward() {
        if (mCircleRewardAdapter != null) {
            RewardGiftInfo selectItem = mCircleRewardAdapter.getSelectItem();
            if (selectItem != null) {
                if (mMineWalletInfo != null && mMineWalletInfo.totalPrice < selectItem.price) {
                    AppCountInfoManage.addDynamicPaid();
                    RechargeDialogActivity.startDialog(this, REQUEST_CODE_RECHARGE, 10);
                    return;
                }
                presenter.rewardGift(selectItem, 14, mRewardTalkID, null);
            }
        }
    }

    @OnClick({R.id.img_cancel})
    public void dismiss() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public CircleRewardPresenter createPresenter() {
        return new CircleRewardPresenter(this);
    }

    @Override
    public void fillGift(List<RewardGiftInfo> datas) {
        mCircleRewardAdapter = new CircleRewardAdapter(datas);
        mRcv.setAdapter(mCircleRewardAdapter);
    }

    @Override
    public void rewardSuccess(Long momentsID, int price, String giftCode, String orderNo) {
        presenter.queryMineWalletInfo();
        ImUtils.sendGiftMessage(giftCode, 0.0f, 0, 0, orderNo, mRewardTalkID);
        mRewardSuccess = true;

        NewAppCountInfoManage.addGiftSuccess();
        finish();
        overridePendingTransition(0, 0);
        SvgaGiftActivity.showSVGA(this, giftCode);
    }

    @Override
    public void rewardGiftBlueSucceed(String orderNo) {

    }


    private void putResult() {
        // Only a paid recharge (true) leads to the bind-phone-or-email check; null and false both
        // skip it.
        if (mRechargeSuccess != null && mRechargeSuccess) {
            RechargeResultNewUserActivity.checkShouldGoBindPhoneOrEmail(this, 9527, true);
        }
    }

    @Override
    public void onBackPressed() {
        // putResult runs before super.onBackPressed, which finishes the activity.
        putResult();
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_circle_reward;
    }

    @Override
    public void rewardFail(Long momentsID) {
        AppCountInfoManage.addCircleRewardFaileCount(true);
    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
        mMineWalletInfo = mineWalletInfo;
    }

    @Override
    public String getCircleImageUrl() {
        return "";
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
        // Any result other than RESULT_OK, such as a dismissed dialog, leaves every field
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RECHARGE:
                    // If the payment went through, the balance is refreshed so the next reward
                    // check sees the new total. If not, false is recorded and
                    // RechargeResultNewUserActivity is started with REQUEST_CODE_RECHARGE_FREE.
                    if (SelectPayTypeActivity.paySuccess(data)) {
                        presenter.queryMineWalletInfo();
                        mRechargeSuccess = true;
                    } else {
                        mRechargeSuccess = false;
                        RechargeResultNewUserActivity.checkShouldGoBindPhoneOrEmail(this, REQUEST_CODE_RECHARGE_FREE, false);
                    }
                    break;
                case REQUEST_CODE_RECHARGE_FREE:
                    presenter.queryMineWalletInfo();
                    break;
            }
        }
    }

    @Override
    public void finish() {
        if (mRewardSuccess) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
