/*
 * A full-screen "incoming call" screen that recommends one anchor, passed in as a Serializable
 * extra. initData shows the anchor's avatar and name, loads wallet data and schedules an automatic
 * close after 30 seconds, while onAttachedToWindow starts a looping pulse on the avatar. Accept
 * runs a permission check, then startAudioCall compares the balance with the anchor's order price.
 * It fetches the wallet if none is known yet, opens recharge when the balance falls short, and
 * otherwise asks the presenter for a call order. A successful order opens VideoCallActivity4 and
 * closes this screen.
 */
package com.melnetro.zenvevel.ui.chat.video.recommend;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AnchorInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.manager.UMStatisticsManager;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chat.video.video3.VideoCallActivity4;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeDialogActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.PermissionTool;
import com.melnetro.zenvevel.widget.WaterWave.view.WaveLayout;

import java.io.Serializable;

public class AnchorRecommendActivity extends MvpActivity<AnchorRecommendContract.View, AnchorRecommendPresenter> implements AnchorRecommendContract.View {

    /**
     * Extra key that start writes and initData reads.
     */
    public static final String USER_KEY = "USER";

    @BindView(R.id.wave_layout)
    WaveLayout waveLayout;
    @BindView(R.id.iv_video_call_head)
    ImageView ivVideoCallHead;
    @BindView(R.id.tv_video_call_name)
    TextView tvVideoCallName;

    private int width;
    private ValueAnimator valueAnimator;
    private boolean isSmall2Big = true;
    private boolean isStopAnimator = false;
    private AnchorInfo anchorInfo;

    public static void start(AnchorInfo info){
        // ActivityUtils.currentActivity() supplies both the context and the launcher, so callers
        // pass no Context, but a current activity must exist.
        Intent intent = new Intent(ActivityUtils.currentActivity(),AnchorRecommendActivity.class);
        intent.putExtra(USER_KEY,info);
        ActivityUtils.currentActivity().startActivity(intent);
    }

    /**
     * Any message finishes the activity. The only message sent is the delayed one from initData,
     * which is removed in onDestroy.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }
    };
    /**
     * Request code for the recharge dialog, matched again in onActivityResult.
     */
    public static  int REQUEST_CODE_RECHARGE = 111;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_anchor_recommend;
    }

    @Override
    protected void initData() {
        // closes the page automatically after 30 seconds
        handler.sendEmptyMessageDelayed(111,30 * 1000);
        // Starts from the cached wallet, then the subscription replaces it whenever the
        // presenter's subject emits. If it is still null, startAudioCall queries for it.
        mMineWalletInfo = MineWalletPresenter.getMineWalletInfo();
        addSubscribe(presenter.getMineWalletInfoSubject().subscribe(
                mineWalletWrapInfo -> {
                    AnchorRecommendActivity.this.mMineWalletInfo = mineWalletWrapInfo.wallet;
                }
        ));

        Serializable serializableExtra = getIntent().getSerializableExtra(USER_KEY);
        // With no extra, anchorInfo stays null and the header stays empty. The accept path reads
        // anchorInfo without checking it.
        if(serializableExtra != null){
            anchorInfo = (AnchorInfo)serializableExtra;
            Glide.with(this).load(anchorInfo.getHeadPortrait()).circleCrop().into(ivVideoCallHead);
            tvVideoCallName.setText(anchorInfo.getName());
        }

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onDestroy() {
        // Before super: the cancelled pulse's end listener still sizes the bound avatar.
        isStopAnimator = true;
        if(valueAnimator != null) {
            valueAnimator.cancel();
        }
        super.onDestroy();
        if(handler != null) {
            // Drops the pending auto-close message so that finish is not called on an already
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted so the avatar has been measured first. Its measured height becomes the square
        // base size for the pulse.
        waveLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                width = ivVideoCallHead.getMeasuredHeight();
                waveLayout.start();
                starAnimat(isSmall2Big);
            }
        },1);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Each call makes a new animator that runs one direction for 2100 ms. Its end listener flips
     * isSmall2Big and calls this method again, so the avatar grows and shrinks back and forth. For
     * example, with width 200 it grows from 120 to 240 while slowing, then shrinks from 240 to 120
     * while speeding up. Once isStopAnimator is set, the next call resets the avatar to width by
     * width and starts nothing, which ends the chain.
     */
    public void starAnimat(boolean isSmall2Big) {
        valueAnimator = new ValueAnimator();
        if(isStopAnimator){
            ivVideoCallHead.getLayoutParams().width = width;
            ivVideoCallHead.getLayoutParams().height = width;
            ivVideoCallHead.requestLayout();
        } else {
            if(isSmall2Big){
                valueAnimator.setIntValues((int) (width * 0.6), (int) (width * 1.2));
                valueAnimator.setDuration(2100);
                valueAnimator.setInterpolator(new DecelerateInterpolator());
            } else {
                valueAnimator.setIntValues((int) (width * 1.2), (int) (width * 0.6));
                valueAnimator.setDuration(2100);
                valueAnimator.setInterpolator(new AccelerateInterpolator());
            }
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Width and height get the same animated value, so the avatar stays square.
                    ivVideoCallHead.getLayoutParams().width = (Integer) animation.getAnimatedValue();
                    ivVideoCallHead.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                    ivVideoCallHead.requestLayout();
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    valueAnimator.cancel();
                    AnchorRecommendActivity.this.isSmall2Big = !AnchorRecommendActivity.this.isSmall2Big;
                    AnchorRecommendActivity.this.starAnimat(AnchorRecommendActivity.this.isSmall2Big);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            valueAnimator.start();
        }
    }


    private void audioCall() {
        // The call flow goes on only if the permissions are granted. Refusal leaves the screen as
        // it is.
        PermissionTool mPermissionTool = new PermissionTool(this);
        mPermissionTool.putPermissions(PermissionTool.videoChat()); //需要权限
        mPermissionTool.check(agree -> {
            if (agree){
                startAudioCall();
            }
        });
    }

    private MineWalletInfo mMineWalletInfo;

    /**
     * When the wallet is unknown, it is queried, and showMineWalletInfo calls back into this
     * method so the flow resumes. A balance below the order price opens recharge; for example, 50
     * against a price of 60. An equal balance is enough to create the order.
     */
    private void startAudioCall() {
        if(mMineWalletInfo == null){
            presenter.queryMineWalletInfo();
        } else {
            //余额不足去充值
            if (mMineWalletInfo.blueDia < anchorInfo.getOrderPrice()) {
                RechargeDialogActivity.startDialog(this,REQUEST_CODE_RECHARGE,10,mMineWalletInfo.blueDia);
            }else {
                presenter.createAudioCallOrder(MyApp.getInstance().getUserInfo(), anchorInfo);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_RECHARGE){
            // Only a successful recharge refreshes the wallet. That refresh reaches startAudioCall
            // again through showMineWalletInfo, so the call goes on by itself.
            if(resultCode == RESULT_OK){
                //充值成功
                presenter.queryMineWalletInfo();
            }
        }
    }

    @Override
    public AnchorRecommendPresenter createPresenter() {
        return new AnchorRecommendPresenter(this);
    }


    @OnClick({R.id.iv_video_call_reject, R.id.iv_video_call_accept})
    public void onClick(View v) {
        // When cantClick returns true the tap is ignored, which blocks rapid repeated presses.
        if(ClickUtil.cantClick())return;
        switch (v.getId()) {
            case R.id.iv_video_call_reject:
                UMStatisticsManager.addVirtualAnchorRejection();
                finishSelf();
                //响应拒绝
                break;
            case R.id.iv_video_call_accept:
                //响应接受
                audioCall();
                // The connection statistic is recorded as soon as accept is tapped, whatever the
                // permission result.
                UMStatisticsManager.addVirtualAnchorConnected();
                break;
        }
    }

    private void finishSelf(){
        finish();
    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
        mMineWalletInfo = mineWalletInfo;
        startAudioCall();
    }

    @Override
    public void createAudioCallOrderSuccess(String mOrderNum) {
        //开始
        VideoCallActivity4.callOutAnchorRecommend(AnchorRecommendActivity.this,anchorInfo.getTalkId(),mOrderNum,anchorInfo.getOrderPrice(),anchorInfo.getName(),anchorInfo.getHeadPortrait());
        // Transitions are disabled both before and after finish, so neither the new call screen
        // nor the closing of this one animates.
        overridePendingTransition(0, 0);
        finishSelf();
        overridePendingTransition(0, 0);
    }
}
