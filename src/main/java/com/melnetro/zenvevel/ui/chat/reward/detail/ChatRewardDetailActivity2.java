/*
 * Confirms sending a blue-diamond gift to another chat user and returns the gift code to the
 * caller. start() passes the gift as JSON plus the recipient's IM user info as a JSON string.
 * initData() parses both, shows a background chosen by position and requests the wallet. The
 * wallet answer is only stored; reward() reads it when the button is tapped and either sends the
 * gift through rewardGiftBlue or opens recharge, and a successful recharge reloads the wallet.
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
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.RewardGiftInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;

import java.util.List;

public class ChatRewardDetailActivity2 extends MvpActivity<ChatRewardDetailContract.ChatRewardDetailView, ChatRewardDetailPresenter> implements ChatRewardDetailContract.ChatRewardDetailView {

    private static final String BUNDLE_TALK_ID = "bundle_talk_id";

    private static final String BUNDLE_CHANNEL = "bundle_channel";

    private static final String BUNDLE_POSITION = "bundle_position";

    private static final String BUNDLE_GIFT_INFO = "bundle_gift_info";

    public static final String BUNDLE_GIFT_CODE = "bundle_gift_code";

    private static final int REQUEST_CODE_RECHARGE = 1001;

    @BindView(R.id.img_cancel)
    ImageView mImgCancel;

    @BindView(R.id.txt_reward)
    TextView mTxtReward;

    @BindView(R.id.img_content_bg)
    ImageView mImgContentBg;

    @BindView(R.id.lyt_container)
    LinearLayout mLytContainer;

    private RewardGiftInfo mRewardGiftInfo;

    private String mTalkID;

    private int mChannel;

    /**
     * Stays null until the presenter's first wallet answer; reward() ignores taps until then.
     */
    private MineWalletInfo mMineWalletInfo;

    private IMUserInfo imUserInfo;

    public static void start(Activity context, String talkID, int channel, RewardGiftInfo rewardGiftInfo, int position, int requestCode, String IMUserInfo) {
        Intent intent = new Intent(context, ChatRewardDetailActivity2.class);
        intent.putExtra(BUNDLE_TALK_ID, talkID);
        intent.putExtra(BUNDLE_CHANNEL, channel);
        intent.putExtra(BUNDLE_POSITION, position);
        intent.putExtra(BUNDLE_GIFT_INFO, MyApp.getInstance().getGson().toJson(rewardGiftInfo));
        // initData() reads this same literal key back, so both places must change together.
        intent.putExtra("bundle_IM_userinfo", IMUserInfo);
        context.startActivityForResult(intent, requestCode);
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
        imUserInfo = MyApp.getInstance().getGson().fromJson(getIntent().getStringExtra("bundle_IM_userinfo"),IMUserInfo.class);
        mTalkID = getIntent().getStringExtra(BUNDLE_TALK_ID);
        mChannel = getIntent().getIntExtra(BUNDLE_CHANNEL, 14);
        mRewardGiftInfo = MyApp.getInstance().getGson().fromJson(getIntent().getStringExtra(BUNDLE_GIFT_INFO), RewardGiftInfo.class);
        int position = getIntent().getIntExtra(BUNDLE_POSITION, 0);
        // The array has three entries, so only positions 0 to 2 are valid; any other position
        // throws.
        mImgContentBg.setImageResource(new int[]{
                R.mipmap.video_reward_detail_kiss,
                R.mipmap.video_reward_detail_hug,
                R.mipmap.video_reward_detail_diamond,
        }[position]);

        //查询钻石数
        presenter.queryMineWalletInfo();

    }

    @Override
    public ChatRewardDetailPresenter createPresenter() {
        return new ChatRewardDetailPresenter(this);
    }

    @OnClick(R.id.img_cancel)
    public void cancel(){
        finishSelf();
    }

    @OnClick(R.id.txt_reward)
    public void reward() {
        // wallet not loaded yet
        if (mMineWalletInfo == null) {
            return;
        }
        // The comparison is strictly greater: with 10 blue diamonds, a gift priced 10 goes to
        // recharge and a gift priced 9 is sent.
        if (mMineWalletInfo.blueDia > mRewardGiftInfo.price) {
            String userID =MyApp.getInstance().getTalkId();
            // Passes the app's own talk id, the recipient's talk id, name and portrait from the
            // parsed IM user info, and the gift code.
            presenter.rewardGiftBlue(1, userID,imUserInfo.getTalkId(),null,mRewardGiftInfo.code,imUserInfo.getName(),imUserInfo.getHeadPortrait(),14);
        } else {
            //充值
            RechargeDialogActivity.startDialog(this,REQUEST_CODE_RECHARGE, 10);
        }
    }

    /**
     * Closes without calling setResult, so the caller sees RESULT_CANCELED.
     */
    @OnClick(2131297505)
    public void dismiss() {
        finishSelf();
    }

    @Override
    public void rewardGiftBlueSucceed(String orderNo) {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_GIFT_CODE, mRewardGiftInfo.code);
        // Gift type 4 is added under a literal key next to the gift code; the order number is not
        // put in the result.
        intent.putExtra("bundle_gift_type", 4);
        setResult(Activity.RESULT_OK, intent);
        finishSelf();
    }

    @Override
    public String getCircleImageUrl() {
        return null;
    }

    @Override
    public void rewardSuccess(Long momentsID, int price, String giftCode, String orderNo) {

    }

    @Override
    public void rewardFail(Long momentsID) {

    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
        // Only stores the answer; the button text does not change with the balance on this screen.
        mMineWalletInfo = mineWalletInfo;
    }

    @Override
    public void fillGift(List<RewardGiftInfo> datas) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Unlike ChatRewardDetailActivity, only a result for the recharge request code triggers a
        // reload.
        if (requestCode == REQUEST_CODE_RECHARGE && resultCode == Activity.RESULT_OK) {
            presenter.queryMineWalletInfo();
        }
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

    private void finishSelf() {
        finish();
        overridePendingTransition(0, 0);
    }
}
