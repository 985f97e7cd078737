/*
 * Lets the user send a gift from their blue diamond balance to an IM partner and reports the sent
 * gift to the page that opened it. start passes the partner's IMUserInfo as JSON, a user type and,
 * optionally, an order number. initData then loads the gift list and the wallet through
 * CircleRewardPresenter, whose replies arrive in fillGift and showMineWalletInfo. Tapping a gift
 * records it and calls sendBlueGift, which compares the cached balance with the price and either
 * asks the presenter to reward the gift or opens the recharge dialog. rewardGiftBlueSucceed builds
 * the result and closes the page; a return from recharge refreshes the wallet, and an OK return
 * from the detail page forwards its gift code.
 */
package com.melnetro.zenvevel.ui.chat.reward;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.RewardGiftInfo;
import com.melnetro.zenvevel.eventbus.ChatBlockedEvent;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chat.reward.detail.ChatRewardDetailActivity2;
import com.melnetro.zenvevel.ui.circle.reward.CircleRewardContract;
import com.melnetro.zenvevel.ui.circle.reward.CircleRewardPresenter;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;

public class ChatRewardActivity2 extends MvpActivity<CircleRewardContract.CircleRewardView, CircleRewardPresenter> implements CircleRewardContract.CircleRewardView {

    private static final String BUNDLE_USER_TYPE = "bundle_user_type";
    /**
     * Optional order number, set only by the five-argument start.
     */
    private static final String BUNDLE_USER_ODER_NO = "bundle_user_oder_no";
    public static final String BUNDLE_IM_USERINFO = "bundle_IM_userinfo";
    @BindView(R.id.rcv)
    RecyclerView mRcv;

    private ChatRewardAdapter3 mAdapter;
    /**
     * Parsed in initView. Its talk ID is used for the blacklist probe, and its name and portrait
     * go with every reward request.
     */
    private IMUserInfo imUserInfo;
    private String mTalkID;
    private int mUserType;
    /**
     * Latest wallet reply, which stays null until showMineWalletInfo first runs; sendBlueGift will
     * not send while it is null.
     */
    private MineWalletInfo mMineWalletInfo;
    /**
     * Position and gift of the most recent tap, kept for rewardGiftBlueSucceed and showGiftDetail.
     */
    private int mPosition;
    private RewardGiftInfo mRewardGiftInfo;
    private String orderNo;
    /**
     * Request code for the recharge dialog; onActivityResult reloads the wallet for it whatever
     * the result code.
     */
    private static final int REQUEST_CODE_RECHARGE = 1001;

    public static void start(Activity context, String imUserinfo, int requestCode, int userType) {
        Intent intent = new Intent(context, ChatRewardActivity2.class);
        intent.putExtra(BUNDLE_IM_USERINFO, imUserinfo);
        intent.putExtra(BUNDLE_USER_TYPE, userType);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(0, 0);
    }

    /**
     * @param orderNo : 额外的订单号
     */
    public static void start(Activity context, String imUserinfo, int requestCode, int userType, String
            orderNo) {
        Intent intent = new Intent(context, ChatRewardActivity2.class);
        intent.putExtra(BUNDLE_IM_USERINFO, imUserinfo);
        intent.putExtra(BUNDLE_USER_TYPE, userType);
        intent.putExtra(BUNDLE_USER_ODER_NO, orderNo);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(0, 0);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chat_reward3;
    }

    @Override
    protected void initView() {
        String umstr = getIntent().getStringExtra(BUNDLE_IM_USERINFO);
        // The extra must hold IMUserInfo JSON in the shape the app's Gson expects, because the
        // talk ID for the blacklist probe comes from it.
        imUserInfo = MyApp.getInstance().getGson().fromJson(umstr, IMUserInfo.class);
        mTalkID = imUserInfo.getTalkId();
        mUserType = getIntent().getIntExtra(BUNDLE_USER_TYPE, 1);
        orderNo = getIntent().getStringExtra(BUNDLE_USER_ODER_NO);
        // Three columns whatever the user type.
        mRcv.setLayoutManager(new GridLayoutManager(this, 3));


    }

    @Override
    protected void initData() {
        presenter.queryGift(mUserType);
        // Both requests run at once, so a tap that lands before the wallet reply only triggers
        // another wallet query.
        presenter.queryMineWalletInfo();
    }

    @Override
    protected void initEvent() {
        checkBeBlocked();
    }


    @OnClick(R.id.view_container)
    public void dismiss() {
        finishSelf();
    }

    @Override
    public CircleRewardPresenter createPresenter() {
        return new CircleRewardPresenter(this);
    }

    //礼物展示
    @Override
    public void fillGift(List<RewardGiftInfo> datas) {
        mAdapter = new ChatRewardAdapter3(datas, mTalkID, mUserType);
        mRcv.setAdapter(mAdapter);
        // The tap is stored before sending so that the success callback can report which gift went
        // out.
        mAdapter.setOnItemClickListener((position, rewardGiftInfo) -> {
            mPosition = position;
            mRewardGiftInfo = rewardGiftInfo;
            sendBlueGift(rewardGiftInfo);
        });
    }

    private void sendBlueGift(RewardGiftInfo rewardGiftInfo) {
        // Example: tapping before the wallet arrives re-queries and returns, so that tap sends
        // nothing and the user must tap again.
        if (mMineWalletInfo == null) {
            presenter.queryMineWalletInfo();
            return;
        }
        // 蓝钻足够时直接赠送
        if (mMineWalletInfo.blueDia >= rewardGiftInfo.price) {
            String hostTalkID = MyApp.getInstance().getTalkId();
            // A null or empty order number becomes an empty string, so rewardGiftBlue never gets
            // null, and the field keeps that value for later taps.
            if (TextUtils.isEmpty(orderNo)) {
                orderNo = "";
            }
            // 用户类型为 2 时送给对方，否则送给固定账号
            if (mUserType == 2) {
                // Both branches pass the partner's name and portrait and the tapped gift's code;
                // only the recipient ID differs.
                presenter.rewardGiftBlue(1, hostTalkID, imUserInfo.getTalkId(), orderNo,rewardGiftInfo.code, imUserInfo.getName(), imUserInfo.getHeadPortrait(), 14);
            } else {
                presenter.rewardGiftBlue(1, hostTalkID, "188888", orderNo,rewardGiftInfo.code, imUserInfo.getName(), imUserInfo.getHeadPortrait(), 14);

            }
        } else {
            // 跳转到充值界面
            RechargeDialogActivity.startDialog(this, REQUEST_CODE_RECHARGE, 10);
        }
    }

    @Override
    public void rewardGiftBlueSucceed(String orderNo) {
        // The orderNo parameter from the server reply hides the field of the same name, so the
        // reply's order number is the one returned.
        Intent intent = new Intent();
        intent.putExtra("bundle_gift_code", mRewardGiftInfo.code);
        intent.putExtra("bundle_gift_type", 4);
        if (mRewardGiftInfo != null) {
            // The gift is serialised with the app's Gson so that the caller can parse it back.
            intent.putExtra("bundle_gift_info", MyApp.getInstance().getGson().toJson(mRewardGiftInfo));
        }
        intent.putExtra("bundle_gift_order_no", orderNo);
        // 对方或自己的用户类型为 2 时，礼物显示状态设为 1
        if (mUserType == 2
                || MyApp.getInstance().getUserInfo().getUserType() == 2) {
            intent.putExtra("bundle_gift_display_status", 1);
        }
        setResult(Activity.RESULT_OK, intent);
        finishSelf();
    }


    @Override
    public void rewardSuccess(Long momentsID, int price, String giftCode, String orderNo) {

    }

    @Override
    public void rewardFail(Long momentsID) {

    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
        // Replaced on every reply, including the one after a recharge.
        mMineWalletInfo = mineWalletInfo;
    }

    @Override
    public String getCircleImageUrl() {
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_RECHARGE) {
            presenter.queryMineWalletInfo();
        }
        // 9527 is the request code that showGiftDetail uses. Only the gift code and type 4 are
        // forwarded, not an order number.
        if (requestCode == 9527 && resultCode == Activity.RESULT_OK && data != null) {

            Intent datas = new Intent();
            datas.putExtra("bundle_gift_code", data.getStringExtra("bundle_gift_code"));
            datas.putExtra("bundle_gift_type", 4);
            setResult(Activity.RESULT_OK, datas);
            LogUtil.d("礼物详情页，送礼物成功， 礼物列表页面销毁");
            finishSelf();
        }

    }

    private void showGiftDetail() {
        // Reuses the last tapped gift and its position, and re-serialises the partner info as JSON
        // for the detail page.
        ChatRewardDetailActivity2.start(this, mTalkID, 14, mRewardGiftInfo, mPosition, 9527, MyApp.getInstance().getGson().toJson(imUserInfo));
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

    private void finishSelf() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 校验是否被拉进黑名单
     */
    private void checkBeBlocked() {
        // CHECK_BLACKLIST
        CommandMessage message = CommandMessage.obtain("CHECK_BLACKLIST", "");
        // Sends an empty CHECK_BLACKLIST command to the partner, and only a REJECTED_BY_BLACKLIST
        // error posts ChatBlockedEvent and closes the page.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, mTalkID, message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                LogUtil.e(TAG, "发送成功");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
                    EventBus.getDefault().post(new ChatBlockedEvent(errorCode));
                    finishSelf();
                }
            }
        });
    }


}
