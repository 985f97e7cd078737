/*
 * Confirms sending one gift in a chat, paid from the wallet balance, and returns the outcome to
 * the caller. start() packs the talk id, channel, row position and the gift as JSON; initData()
 * restores them, shows the gift picture chosen by position and asks the presenter for the wallet.
 * The balance answer arms the reward button through its tag: true sends the gift, false opens
 * recharge, and a recharge that returns OK asks for the balance again. A successful reward hands
 * the gift code and order number back through setResult.
 */
package com.melnetro.zenvevel.ui.chat.reward.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.RewardGiftInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;

import java.util.List;

public class ChatRewardDetailActivity extends MvpActivity<ChatRewardDetailContract.ChatRewardDetailView, ChatRewardDetailPresenter> implements ChatRewardDetailContract.ChatRewardDetailView {

    private static final String BUNDLE_TALK_ID = "bundle_talk_id";

    private static final String BUNDLE_CHANNEL = "bundle_channel";

    private static final String BUNDLE_POSITION = "bundle_position";

    public static final String BUNDLE_GIFT_INFO = "bundle_gift_info";

    public static final String BUNDLE_GIFT_CODE = "bundle_gift_code";

    public static final String BUNDLE_GIFT_ORDER_NO = "bundle_gift_order_no";

    public static final String BUNDLE_GIFT_DISPLAY_STATUS = "bundle_gift_display_status";

    /**
     * Request code for the recharge dialog; onActivityResult does not filter results by it.
     */
    private static final int REQUEST_CODE_RECHARGE = 1001;

    @BindView(R.id.img_content)
    ImageView mImgContent;

    @BindView(R.id.txt_drill_count)
    TextView mTxtDrillCount;

    @BindView(R.id.txt_drill_count_last)
    TextView mTxtDrillCountLast;

    @BindView(R.id.txt_reward)
    TextView mTxtReward;

    @BindView(R.id.img_drill_count)
    ImageView mImgDrillCount;

    @BindView(R.id.img_drill_count_last)
    ImageView mImgDrillCountLast;

    @BindView(R.id.img_content_bg)
    ImageView mImgContentBg;

    @BindView(R.id.lyt_container)
    LinearLayout mLytContainer;

    private RewardGiftInfo mRewardGiftInfo;

    private String mTalkID;

    private int mChannel;

    public static void start(Activity context, String talkID, int channel, RewardGiftInfo rewardGiftInfo, int position, int requestCode) {
        Intent intent = new Intent(context, ChatRewardDetailActivity.class);
        intent.putExtra(BUNDLE_TALK_ID, talkID);
        intent.putExtra(BUNDLE_CHANNEL, channel);
        intent.putExtra(BUNDLE_POSITION, position);
        // Gson turns the gift into a string extra and initData() parses it back, so this screen
        // works on its own copy, not the adapter's object.
        intent.putExtra(BUNDLE_GIFT_INFO, MyApp.getInstance().getGson().toJson(rewardGiftInfo));
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chat_reward_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        mTalkID = getIntent().getStringExtra(BUNDLE_TALK_ID);
        // Defaults to 14 when the extra is absent, the same value the adapter passes.
        mChannel = getIntent().getIntExtra(BUNDLE_CHANNEL, 14);
        mRewardGiftInfo = MyApp.getInstance().getGson().fromJson(getIntent().getStringExtra(BUNDLE_GIFT_INFO), RewardGiftInfo.class);
        int position = getIntent().getIntExtra(BUNDLE_POSITION, 0);
        // Position indexes an eight-icon array in the same order as the adapter's default icons;
        // any position above 7 throws.
        mImgContent.setImageResource(new int[]{
                R.mipmap.chat_reward_flower,
                R.mipmap.chat_reward_love,
                R.mipmap.chat_reward_hug,
                R.mipmap.chat_reward_kiss,
                R.mipmap.chat_reward_drill,
                R.mipmap.chat_reward_car,
                R.mipmap.chat_reward_yacht,
                R.mipmap.chat_reward_rocket,
        }[position]);
        mTxtDrillCount.setText(String.valueOf(mRewardGiftInfo.price));

        //查询钻石数
        presenter.queryMineWalletInfo();
    }

    @Override
    public ChatRewardDetailPresenter createPresenter() {
        return new ChatRewardDetailPresenter(this);
    }

    @OnClick(R.id.txt_reward)
    public void reward() {
        // A null tag means the wallet answer has not arrived yet, so taps before then are ignored.
        if (mTxtReward.getTag() == null) {
            return;
        }
        if ((boolean) mTxtReward.getTag()) {
            presenter.rewardGift(mRewardGiftInfo, mChannel, mTalkID, null);
        } else {
            //充值
            RechargeDialogActivity.startDialog(this, REQUEST_CODE_RECHARGE, 10);
        }
    }

    /**
     * Leaves without calling setResult, so the caller sees RESULT_CANCELED.
     */
    @OnClick(2131297505)
    public void dismiss() {
        finishSelf();
    }

    @Override
    public void rewardGiftBlueSucceed(String orderNo) {

    }

    @Override
    public void rewardSuccess(Long momentsID, int price, String giftCode, String orderNo) {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_GIFT_CODE, giftCode);
        intent.putExtra(BUNDLE_GIFT_ORDER_NO, orderNo);
        intent.putExtra(BUNDLE_GIFT_DISPLAY_STATUS, 0);
        setResult(Activity.RESULT_OK, intent);
        finishSelf();
    }

    @Override
    public void rewardFail(Long momentsID) {

    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
        // A balance equal to the price is enough: a total of 50 against a price of 50 arms the
        // reward, while 49 shows recharge along with the 49 balance.
        if (mineWalletInfo.totalPrice >= mRewardGiftInfo.price) {
            mTxtReward.setText(R.string.circle_reward);
            mTxtDrillCountLast.setVisibility(View.GONE);
            mTxtReward.setTag(true);
        } else {
            mTxtReward.setTag(false);
            mTxtReward.setText(R.string.circle_reward_recharge);
            mTxtDrillCountLast.setVisibility(View.VISIBLE);
            mTxtDrillCountLast.setText(getString(R.string.circle_reward_balance_input, mineWalletInfo.totalPrice));
        }
    }

    @Override
    public void fillGift(List<RewardGiftInfo> datas) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child result of RESULT_OK, not only recharge, refreshes the balance and, through it,
        // the button's tag and text.
        if (resultCode == Activity.RESULT_OK) {
            presenter.queryMineWalletInfo();
        }
    }

    @Override
    public void onBackPressed() {
        finishSelf();
    }

    private void finishSelf() {
        finish();
        // Zero animations make the screen close without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public String getCircleImageUrl() {
        return null;
    }
}
