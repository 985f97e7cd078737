/*
 * Shows a grid of gifts for a chat partner and passes a gift result back to the page that opened
 * it. start passes the partner's talk ID and a user type; initView reads both and picks the column
 * count. initData asks CircleRewardPresenter for the gifts, which come back through fillGift into
 * a ChatRewardAdapter that gets the same talk ID and user type. initEvent sends a blacklist probe
 * and closes the page if the IM server rejects it. A child result that is OK and has data is
 * copied into this page's result before the page closes, and the contract's wallet and reward
 * callbacks do nothing here.
 */
package com.melnetro.zenvevel.ui.chat.reward;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.RewardGiftInfo;
import com.melnetro.zenvevel.eventbus.ChatBlockedEvent;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.circle.reward.CircleRewardContract;
import com.melnetro.zenvevel.ui.circle.reward.CircleRewardPresenter;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.LogUtil;

/**
 * 用户礼物打赏页面
 */

public class ChatRewardActivity extends MvpActivity<CircleRewardContract.CircleRewardView,CircleRewardPresenter> implements CircleRewardContract.CircleRewardView {

    /**
     * start writes these extra keys and initView reads them back, so the two must match or
     * initView falls back to a null talk ID and user type 1.
     */
    private static final String BUNDLE_TALK_ID = "bundle_talk_id";
    private static final String BUNDLE_USER_TYPE = "bundle_user_type";

    @BindView(R.id.rcv)
    RecyclerView mRcv;

    private ChatRewardAdapter mAdapter;
    private String mTalkID;
    private int mUserType;


    /**
     * Opens the page for a result under the caller's requestCode, so the caller's onActivityResult
     * gets whatever this page sets. The zero transition removes the opening animation, which
     * matches finishSelf on close.
     */
    public static void start(Activity context, String talkID, int requestCode,int userType) {
        Intent intent = new Intent(context, ChatRewardActivity.class);
        intent.putExtra(BUNDLE_TALK_ID, talkID);
        intent.putExtra(BUNDLE_USER_TYPE, userType);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(0, 0);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chat_reward;
    }

    @Override
    protected void initView() {
        mTalkID = getIntent().getStringExtra(BUNDLE_TALK_ID);
        mUserType = getIntent().getIntExtra(BUNDLE_USER_TYPE,1);
        // Example: a user type of 2 gives three columns, while 1 (the default when the extra is
        // absent) or any other value gives four.
        if(mUserType == 2){
            mRcv.setLayoutManager(new GridLayoutManager(this, 3));
        }else{
            mRcv.setLayoutManager(new GridLayoutManager(this, 4));
        }

    }

    @Override
    protected void initData() {
        // Uses the mUserType read in initView, and the list comes back through fillGift.
        presenter.queryGift(mUserType);
    }

    @Override
    protected void initEvent() {
        checkBeBlocked();
    }

    /**
     * Closing without setResult leaves the caller with RESULT_CANCELED and no data.
     */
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
        // Each time a gift list arrives, a new adapter replaces any earlier one.
        mAdapter = new ChatRewardAdapter(datas, mTalkID,mUserType);
        mRcv.setAdapter(mAdapter);
    }

    @Override
    public void rewardSuccess(Long momentsID, int price, String giftCode, String orderNo) {

    }

    @Override
    public void rewardFail(Long momentsID) {

    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {

    }

    @Override
    public void rewardGiftBlueSucceed(String orderNo) {

    }

    @Override
    public String getCircleImageUrl() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No request code is checked, so any child result that is OK and has data is passed on.
        if (resultCode==Activity.RESULT_OK && data!=null){
            // 将详情页返回的礼物结果转交给调用方
            Intent intent=new Intent();
            intent.putExtra("bundle_gift_code",data.getStringExtra("bundle_gift_code"));
            intent.putExtra("bundle_gift_order_no",data.getStringExtra("bundle_gift_order_no"));
            // Defaults to 0 when the child set no status, and that 0 is then forwarded explicitly.
            int status = data.getIntExtra("bundle_gift_display_status",0);
            intent.putExtra("bundle_gift_display_status", status);
            setResult(Activity.RESULT_OK,intent);
            finishSelf();
        }

    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

    /**
     * Every close path goes through here, so the exit animation is suppressed as well.
     */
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
                // Only a blacklist rejection closes the page, and any other send error leaves it
                // open.
                if (errorCode == RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST) {
                    // Subscribers learn of the block before this page finishes.
                    EventBus.getDefault().post(new ChatBlockedEvent(errorCode));
                    finishSelf();
                }
            }
        });
    }


}
