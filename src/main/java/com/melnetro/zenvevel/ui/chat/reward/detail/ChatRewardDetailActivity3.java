/*
 * Shows one reward gift and lets the user send it, close the screen, or top up when the gift
 * cannot be sent. Callers open it with start, which packs the gift as JSON. initData unpacks it,
 * picks a background image by position and asks the presenter for wallet info. Tapping reward
 * either sends the gift through the presenter or opens the recharge dialog. A recharge that
 * returns RESULT_OK re-queries the wallet, and a successful send returns the gift code to the
 * caller with RESULT_OK. Every close path goes through finishSelf.
 */
package com.melnetro.zenvevel.ui.chat.reward.detail;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.RewardGiftInfo;
import com.melnetro.zenvevel.im.call.VideoCallManager3;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;

import io.rong.imlib.model.UserInfo;

import java.util.List;

public class ChatRewardDetailActivity3 extends MvpActivity<ChatRewardDetailContract.ChatRewardDetailView, ChatRewardDetailPresenter> implements ChatRewardDetailContract.ChatRewardDetailView {

    private static final String BUNDLE_TALK_ID = "bundle_talk_id";
    private static final String BUNDLE_CHANNEL = "bundle_channel";
    private static final String BUNDLE_GIFT_INFO = "bundle_gift_info";
    private static final String BUNDLE_POSITION = "bundle_position";

    /**
     * Public keys for result extras; of these, only BUNDLE_GIFT_CODE is written here, in
     * rewardGiftBlueSucceed.
     */
    public static final String BUNDLE_GIFT_TYPE = "bundle_gift_type";
    public static final String BUNDLE_GIFT_VALUE = "bundle_gift_value";
    public static final String BUNDLE_GIFT_CODE = "bundle_gift_code";

    /**
     * Request code handed to the recharge dialog; onActivityResult does not compare against it.
     */
    private static final int REQUEST_CODE_RECHARGE = 1001;

    @BindView(R.id.lyt_container)
    LinearLayout mLytContainer;

    @BindView(R.id.img_content_bg)
    ImageView mImgContentBg;

    @BindView(R.id.img_cancel)
    ImageView mImgCancel;
    @BindView(R.id.txt_reward)
    TextView mTxtReward;


    private RewardGiftInfo mRewardGiftInfo;
    private String mTalkID;
    private int mChannel;


    /**
     * The gift crosses the Intent as a Gson JSON string, so RewardGiftInfo must round-trip through
     * Gson; reqCode is the code under which the caller later receives the gift-code result.
     */
    public static void start(Activity context, String talkID, int channel, RewardGiftInfo giftInfo, int position, int reqCode) {
        Intent intent = new Intent(context, ChatRewardDetailActivity3.class);
        intent.putExtra(BUNDLE_TALK_ID, talkID);
        intent.putExtra(BUNDLE_CHANNEL, channel);
        intent.putExtra(BUNDLE_POSITION, position);
        intent.putExtra(BUNDLE_GIFT_INFO, MyApp.getInstance().getGson().toJson(giftInfo));
        context.startActivityForResult(intent,reqCode);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chat_reward_detail2;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        // Missing extras fall back to channel 14 and position 0.
        mTalkID = getIntent().getStringExtra(BUNDLE_TALK_ID);
        mChannel = getIntent().getIntExtra(BUNDLE_CHANNEL, 14);
        mRewardGiftInfo = MyApp.getInstance().getGson().fromJson(getIntent().getStringExtra(BUNDLE_GIFT_INFO), RewardGiftInfo.class);
        int position = getIntent().getIntExtra(BUNDLE_POSITION, 0);
        // position indexes this three-entry array, so only 0, 1 or 2 works: position 1 selects the
        // second image, and 3 throws ArrayIndexOutOfBoundsException.
        int[] image = new int[]{R.mipmap.video_reward_detail_kiss, R.mipmap.video_reward_detail_hug, R.mipmap.video_reward_detail_diamond};
        mImgContentBg.setImageResource(image[position]);

        // The answer arrives later in showMineWalletInfo.
        presenter.queryMineWalletInfo();
    }

    @Override
    public ChatRewardDetailPresenter createPresenter() {
        return new ChatRewardDetailPresenter(this);
    }

    @Override
    public String getCircleImageUrl() {
        return null;
    }

    /**
     * Contract callbacks that have no effect on this screen.
     */
    @Override
    public void fillGift(List<RewardGiftInfo> datas) {

    }

    @Override
    public void rewardSuccess(Long momentId, int rewardCount, String giftCode, String familyCode) {

    }


    @Override
    public void rewardFail(Long momentId) {

    }

    @OnClick(R.id.img_cancel)
    public void cancel() {
        finishSelf();
    }

    @OnClick(R.id.txt_reward)
    public void reward() {
        // VideoCallManager3 decides from the gift's price whether to send now or ask for a
        // recharge.
        if (VideoCallManager3.getInstance().shouldSendGift(mRewardGiftInfo.price)) {
            String talkId = MyApp.getInstance().getTalkId();
            UserInfo userInfo = VideoCallManager3.getInstance().getUserInfo();
            // A null portrait URI is sent as an empty string, so the request never carries null
            // for it.
            presenter.rewardGiftBlue(1, talkId, userInfo.getUserId(), VideoCallManager3.getInstance().getOrderNum(),
                    mRewardGiftInfo.code, userInfo.getName(), userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString(), 21);
        } else {
            // The dialog reports back through onActivityResult, which re-queries the wallet on
            // RESULT_OK.
            RechargeDialogActivity.startDialog(this, REQUEST_CODE_RECHARGE, 10, VideoCallManager3.getInstance().getBlueDiaNum());
        }
    }

    @OnClick(R.id.lyt_container)
    public void dismiss() {
        finishSelf();
    }

    @Override
    public void rewardGiftBlueSucceed(String curDiamond) {
        Intent intent = new Intent();
        // Hands the sent gift's code back to the caller that opened this screen through start.
        intent.putExtra(BUNDLE_GIFT_CODE, mRewardGiftInfo.code);
        setResult(RESULT_OK, intent);
        finishSelf();
    }

    @Override
    public void showMineWalletInfo(MineWalletInfo value) {
        // 是否够钱
        if (value.totalPrice >= mRewardGiftInfo.price) {
            // The tag records whether the wallet covers the gift: with totalPrice 100, a price of
            // 100 gives true and a price of 101 gives false.
            mTxtReward.setTag(true);
        } else {
            mTxtReward.setTag(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK triggers a refresh, whichever request it answers.
        if (resultCode == RESULT_OK) {
            presenter.queryMineWalletInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // Uses finishSelf instead of super, so the back key also closes without an exit animation.
        finishSelf();
    }

    private void finishSelf(){
        finish();
        // Runs right after finish; passing 0 for both animations closes the activity without a
        // transition.
        overridePendingTransition(0, 0);
    }
}
