/*
 * Sends a gift paid from the wallet's blueDia to a user passed in as JSON, using a three-column
 * grid and the gift list of type 2. startForResult carries both the receiver's talk ID and the
 * receiver's UserInfo as JSON. initData parses the JSON and queries the balance and the gifts. A
 * reward tap compares the selected gift's price with blueDia, then either opens the recharge
 * dialog or calls rewardGiftBlue with both users' talk IDs and the receiver's name and portrait.
 * Success arrives in rewardGiftBlueSucceed, which sends the IM gift message, returns RESULT_OK and
 * plays the animation.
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
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.RewardGiftInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.greendao.gen.manage.NewAppCountInfoManage;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chat.SvgaGiftActivity;
import com.melnetro.zenvevel.ui.circle.reward.CircleRewardAdapter2;
import com.melnetro.zenvevel.ui.circle.reward.CircleRewardContract;
import com.melnetro.zenvevel.ui.circle.reward.CircleRewardPresenter;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.result.RechargeResultNewUserActivity;
import com.melnetro.zenvevel.utils.ImUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class PersonalRewardActivity2 extends MvpActivity<CircleRewardContract.CircleRewardView, CircleRewardPresenter> implements CircleRewardContract.CircleRewardView {

    /**
     * Written by both start methods, but only startForResult also writes BUNDLE_USER_INFO.
     */
    private static final String BUNDLE_ALL = "bundle_all";
    private static final int REQUEST_CODE_RECHARGE = 1001;
    private static final int REQUEST_CODE_RECHARGE_FREE = 1002;
    @BindView(R.id.txt_reward)
    TextView mTxtReward;
    @BindView(R.id.img_cancel)
    ImageView mImgCancel;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.lyt_container)
    LinearLayout mLytContainer;
    @BindView(R.id.img_frame)
    ImageView mImgFrameAnim;

    private String mRewardTalkID;
    private CircleRewardAdapter2 mCircleRewardAdapter;
    private boolean mRewardSuccess;
    private Boolean mRechargeSuccess;
    private MineWalletInfo mMineWalletInfo;
    /**
     * The gift captured in reward; rewardGiftBlueSucceed reads its code, so it must be set before
     * the presenter reports success.
     */
    private RewardGiftInfo mItem;
    /**
     * The receiver parsed from BUNDLE_USER_INFO; while it is null, reward sends nothing.
     */
    private UserInfo otherInfo;

    /**
     * Key for the receiver's UserInfo as a JSON string, written by startForResult and parsed with
     * the app's Gson in initData.
     */
    public static final String BUNDLE_USER_INFO = "bundle_info";


    public static void start(Context context, String talkID) {
        Intent intent = new Intent(context, PersonalRewardActivity2.class);
        intent.putExtra(BUNDLE_ALL, talkID);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, String talkID, int requestCode, String userInfo) {
        Intent intent = new Intent(activity, PersonalRewardActivity2.class);
        intent.putExtra(BUNDLE_ALL, talkID);
        intent.putExtra(BUNDLE_USER_INFO, userInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        mRcv.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    protected void initData() {
        mRewardTalkID = getIntent().getStringExtra(BUNDLE_ALL);
        // Gson returns null for a null JSON string, so a screen opened through start(...) leaves
        // otherInfo null.
        otherInfo = MyApp.getInstance().getGson().fromJson(getIntent().getStringExtra(BUNDLE_USER_INFO), UserInfo.class);
        setProgressViewCancelable(false);
        presenter.queryMineWalletInfo();
        presenter.queryGift(2);
    }

    @Override
    protected void initEvent() {
        RxView.clicks(mTxtReward).throttleFirst(1, TimeUnit.SECONDS)
                .compose(RxCommon.<Unit>withLifeCycle(this))
                .subscribe(unit -> reward());
    }

    /**
     * Needs the adapter, a selected gift and otherInfo. For example, blueDia 30 against a gift
     * priced 50 opens the recharge dialog, while blueDia of 50 or more goes on to send. A null
     * balance skips the check.
     */
    public void reward() {
        if (mCircleRewardAdapter != null) {
            mItem = mCircleRewardAdapter.getSelectItem();
            if (mItem != null && otherInfo != null) {
                if (mMineWalletInfo != null && mMineWalletInfo.blueDia < mItem.price) {
                    AppCountInfoManage.addDynamicPaid();
                    RechargeDialogActivity.startDialog(this, REQUEST_CODE_RECHARGE, 10);
                    return;
                }
                // The sender's talk ID comes from the user info held by MyApp.
                UserInfo mi = MyApp.getInstance().getUserInfo();
                presenter.rewardGiftBlue(1, mi.getTalkId(), otherInfo.getTalkId(), null, mItem.code, otherInfo.getName(),
                        otherInfo.getHeadPortrait(), 14);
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
        mCircleRewardAdapter = new CircleRewardAdapter2(datas);
        mRcv.setAdapter(mCircleRewardAdapter);
    }

    @Override
    public void rewardSuccess(Long momentsID, int price, String giftCode, String orderNo) {

    }

    @Override
    public void rewardGiftBlueSucceed(String orderNo) {
        presenter.queryMineWalletInfo();
        // The adapter's current selection supplies the prices, while mItem, captured at tap time,
        // supplies the gift code.
        RewardGiftInfo selectItem = mCircleRewardAdapter.getSelectItem();
        // 1 when either the receiver or the sender has user type 2, otherwise 0
        int giftType;
        // Example: a receiver of type 2 with a sender of type 1 gives giftType 1, and types 1 and
        // 3 give 0.
        if (otherInfo.getUserType() != 2 && MyApp.getInstance().getUserInfo().getUserType() != 2) {
            giftType = 0;
        } else {
            giftType = 1;
        }
        // Passes the selection's usPrice and price with the type, the order number and the
        // receiver's talk ID.
        ImUtils.sendGiftMessage(mItem.code, selectItem.usPrice, selectItem.price, giftType, orderNo, mRewardTalkID);
        // Set before finish, so the overridden finish returns RESULT_OK.
        mRewardSuccess = true;

        NewAppCountInfoManage.addGiftSuccess();
        RewardGiftInfo.getPresentID(mItem.code, 4);

        finish();
        overridePendingTransition(0, 0);
        // The animation starts after finish, using this activity as context.
        SvgaGiftActivity.showSVGA(this, mItem.code);
    }

    private void putResult() {
        // Only a paid recharge (true) triggers the bind check; null and false skip it.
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
        return R.layout.activity_circle_reward2;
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
        // Results other than RESULT_OK leave every field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RECHARGE:
                    // If the payment went through, the balance is refreshed so the next blueDia
                    // check sees the new amount. If not, false is recorded and the follow-up
                    // screen is started with REQUEST_CODE_RECHARGE_FREE.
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
