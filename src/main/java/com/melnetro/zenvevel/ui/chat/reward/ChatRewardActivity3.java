/*
 * Lets the user send a blue diamond gift during an audio or video call and returns the sent gift
 * to the page that opened it. start passes a talk ID and a user type, which set the grid and the
 * blacklist probe, and the gift list from CircleRewardPresenter fills a ChatRewardAdapter3. On a
 * tap, sendBlueGift picks AudioCallManager or VideoCallManager3 from the calling activity. It then
 * uses that manager for the affordability check, the recipient, the order number and the balance
 * shown on recharge. rewardGiftBlueSucceed returns the gift's code, price and order number, and an
 * OK return from recharge reloads the wallet and sets VideoCallActivity4.mHasRechargeOrGift.
 */
package com.melnetro.zenvevel.ui.chat.reward;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.RewardGiftInfo;
import com.melnetro.zenvevel.eventbus.ChatBlockedEvent;
import com.melnetro.zenvevel.im.call.AudioCallManager;
import com.melnetro.zenvevel.im.call.VideoCallManager3;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chat.audio.AudioCallActivity;
import com.melnetro.zenvevel.ui.chat.reward.detail.ChatRewardDetailActivity3;
import com.melnetro.zenvevel.ui.chat.video.video3.VideoCallActivity4;
import com.melnetro.zenvevel.ui.circle.reward.CircleRewardContract;
import com.melnetro.zenvevel.ui.circle.reward.CircleRewardPresenter;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;

//蓝钻礼物
public class ChatRewardActivity3 extends MvpActivity<CircleRewardContract.CircleRewardView,CircleRewardPresenter> implements CircleRewardContract.CircleRewardView {

    private static final String BUNDLE_TALK_ID = "bundle_talk_id";
    private static final String BUNDLE_USER_TYPE = "bundle_user_type";

    @BindView(R.id.rcv)
    RecyclerView mRcv;

    private ChatRewardAdapter3 mAdapter;
    private String mTalkID;
    private int mUserType;
    /**
     * Position and gift of the latest tap; rewardGiftBlueSucceed reads the gift's code and price.
     */
    private int mPosition;
    /**
     * Request code for recharge; only an OK result for it triggers any work.
     */
    private static final int REQUEST_CODE_RECHARGE = 1001;
    private RewardGiftInfo mRewardGiftInfo;


    /**
     * Starting for a result is what lets sendBlueGift see the opening activity through
     * getCallingActivity, which is null after a plain start.
     */
    public static void start(Activity context, String talkID, int requestCode,int userType) {
        Intent intent = new Intent(context, ChatRewardActivity3.class);
        intent.putExtra(BUNDLE_TALK_ID, talkID);
        intent.putExtra(BUNDLE_USER_TYPE, userType);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(0, 0);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chat_reward3;
    }

    @Override
    protected void initView() {
        mTalkID = getIntent().getStringExtra(BUNDLE_TALK_ID);
        mUserType = getIntent().getIntExtra(BUNDLE_USER_TYPE,1);
        // Example: a user type of 2 gives three columns, and 1 (the default) or any other value
        // gives four.
        if(mUserType == 2){
            mRcv.setLayoutManager(new GridLayoutManager(this, 3));
        }else{
            mRcv.setLayoutManager(new GridLayoutManager(this, 4));
        }

    }

    @Override
    protected void initData() {
        // Only gifts are queried here, because affordability comes from the call's manager.
        presenter.queryGift(mUserType);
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
        // The tap is stored before the decision is made, so the success callback knows which gift
        // was sent.
        mAdapter.setOnItemClickListener((position, rewardGiftInfo) -> {
            mPosition = position;
            mRewardGiftInfo = rewardGiftInfo;
            sendBlueGift(rewardGiftInfo);
        });
    }

    private void sendBlueGift(RewardGiftInfo rewardGiftInfo) {
        // The balance check belongs to the call manager, not to a wallet query. showMineWalletInfo
        // ignores wallet data on this page. The call is the one that opened this page.
        boolean voice = new ComponentName(this, AudioCallActivity.class).equals(getCallingActivity());
        // Only the manager's answer for the gift's price decides between sending and recharging.
        if (voice ? AudioCallManager.getInstance().shouldSendGift(rewardGiftInfo.price) : VideoCallManager3.getInstance().shouldSendGift(rewardGiftInfo.price)) {
            String hostTalkID = MyApp.getInstance().getTalkId();
            // 送给当前视频通话的对方
            UserInfo info = voice ? AudioCallManager.getInstance().getUserInfo() : VideoCallManager3.getInstance().getUserInfo();
            // The recipient and the order number both come from that call's manager, not from
            // intent extras.
            presenter.rewardGiftBlue(1, hostTalkID, info.getUserId(), voice ? AudioCallManager.getInstance().getOrderNum() : VideoCallManager3.getInstance().getOrderNum(),
                    rewardGiftInfo.code, info.getName(), info.getPortraitUri() == null ? "" : info.getPortraitUri().toString(), 21);
        } else {
            // The recharge dialog also receives that call manager's current blue diamond count.
            RechargeDialogActivity.startDialog(this, REQUEST_CODE_RECHARGE, 10,
                    voice ? AudioCallManager.getInstance().getBlueDiaNum() : VideoCallManager3.getInstance().getBlueDiaNum());
        }
    }

    @Override
    public void rewardSuccess(Long momentsID, int price, String giftCode, String orderNo) {

    }

    @Override
    public void rewardFail(Long momentsID) {

    }

    @Override
    public String getCircleImageUrl() {
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recharge changes nothing.
        if (requestCode == REQUEST_CODE_RECHARGE && resultCode == Activity.RESULT_OK) {
            // 重新获取蓝钻
            presenter.queryMineWalletInfo();
            // 标记通话中已有充值或送礼
            VideoCallActivity4.mHasRechargeOrGift = true;
        }

    }

    private void showGiftDetail() {
        // Opens the detail page for the last tapped gift under request code 9527.
        ChatRewardDetailActivity3.start(this, mTalkID, 14, mRewardGiftInfo, mPosition, 9527);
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
        // Sends an empty CHECK_BLACKLIST command to mTalkID, and only a REJECTED_BY_BLACKLIST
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

    /**
     * The wallet reply is unused, because the balance is read from the call's manager.
     */
    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {

    }

    @Override
    public void rewardGiftBlueSucceed(String orderNo) {
        // 蓝钻礼物赠送成功，返回礼物信息
        Intent intent = new Intent();
        // Reads the gift saved by the latest tap. The price goes back as bundle_gift_value, and
        // the order number is the reply's, carried by the parameter.
        intent.putExtra("bundle_gift_code", mRewardGiftInfo.code);
        intent.putExtra("bundle_gift_value", mRewardGiftInfo.price);
        intent.putExtra("bundle_gift_order_no", orderNo);
        setResult(Activity.RESULT_OK, intent);
        finishSelf();
    }
}
