/*
 * Shows a bottom option panel where the user picks one of three chat options, and returns the pick
 * to the caller as the result code. A caller opens it with start, passing the video price.
 * initData reads that price back from the intent and shows it beside the voice price from
 * ApolloConfig. initView slides and fades the panel in. Every close path goes through finishSelf,
 * so the activity exits with no transition animation.
 */
package com.melnetro.zenvevel.ui.mine.chatTypeOption;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.utils.ClickUtil;

public class ChatTypeOptionActivity extends MvpActivity<MvpView, MvpBasePresenter<MvpView>> {


    /**
     * Intent extra key shared by start and initData; initData falls back to 0 when the extra is
     * absent.
     */
    public static final String VIDEO_PRICE = "videoPrice";
    private int videoPrice;

    /**
     * Opens the panel for a result, so the caller's onActivityResult receives one of the
     * RESULT_CHAT_* codes below.
     */
    public static void start(Activity context, int requestCode, int videoPrice) {
        Intent starter = new Intent(context, ChatTypeOptionActivity.class);
        starter.putExtra(VIDEO_PRICE,videoPrice);
        context.startActivityForResult(starter, requestCode);
    }

    /**
     * These codes are passed straight to setResult; closing without a pick sets none, so the
     * caller then sees the default RESULT_CANCELED.
     */
    public static int RESULT_CHAT_AUDIO_SELECT = 111;
    public static int RESULT_CHAT_VIDEO_SELECT = 112;
    public static int RESULT_CHAT_WORLD_SELECT = 113;

    @BindView(R.id.container)
    View container;
    @BindView(R.id.view_bg)
    View mBG;
    @BindView(R.id.tv_video_price)
    TextView tvVideoPrice;
    @BindView(R.id.tv_voice_price)
    TextView tvVoicePrice;

    @Override
    public MvpBasePresenter<MvpView> createPresenter() {
        return new MvpBasePresenter<>();
    }


    @Override
    protected void initView() {

        // The panel starts 200 pixels below its laid-out position and slides up to 0 while alpha
        // rises from 0.6 to 1, both over 100 ms.
        ObjectAnimator container_trans = ObjectAnimator.ofFloat(container, "translationY",  200,0);
        ObjectAnimator bg_alpha = ObjectAnimator.ofFloat(container, "alpha",  0.6f,1f);
        AnimatorSet set = new AnimatorSet();
        set.play(container_trans).with(bg_alpha);//两个动画同时开始
        set.setDuration(100).start();
    }


    @Override
    protected void initData() {

        videoPrice = getIntent().getIntExtra(VIDEO_PRICE, 0);
        // Concatenating with an empty string turns the int into text; setText(int) would instead
        // treat the number as a string resource id.
        tvVideoPrice.setText(""+videoPrice);
        tvVoicePrice.setText(""+ ApolloConfig.voicePrice);
    }

    @Override
    protected void initEvent() {
    }

    @OnClick({R.id.ll_left, R.id.ll_middle, R.id.ll_right})
    public void onClick(View view) {
        // Returns without setting a result or finishing whenever ClickUtil.cantClick() reports
        // true.
        if (ClickUtil.cantClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_left:
                setResult(RESULT_CHAT_AUDIO_SELECT);
                break;
            case R.id.ll_middle:
                setResult(RESULT_CHAT_VIDEO_SELECT);
                break;
            case R.id.ll_right:
                setResult(RESULT_CHAT_WORLD_SELECT);
                break;
        }
        // Reached after any of the three rows, so setResult has to happen before this call.
        finishSelf();
    }

    @OnClick({R.id.view_bg,R.id.iv_close})
    public void hide(){
        finishSelf();
    }

    @Override
    public void onBackPressed() {
        // Back also goes through finishSelf, so it leaves with no result code and no exit
        // animation.
        finishSelf();
    }

    private void finishSelf() {
        finish();
        // Called right after finish, this replaces the default exit animation with none.
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_chat_type_option;
    }
}
