/*
 * Screen for appealing a ban. The user types an explanation, watches a rewarded video when a
 * remote flag requires it, and submits through the toolbar's right button to AppealPresenter. Text
 * changes keep a trimmed character count in chartsNum, and the video callback updates
 * isHasSeeVideo; the submit handler checks both before calling presenter.appeal. When the
 * presenter reports success through appealSucceed, the form and the submit button are hidden and
 * the success layout is shown.
 */
package com.melnetro.zenvevel.ui.login.ban;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.calsarix.openset.ADManager;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.widget.ToolbarView;

import io.reactivex.functions.Consumer;

import melnetro.basecode.utils.ToastUtil;

public class AppealActivity extends MvpActivity<AppealContract.AppealView, AppealPresenter> implements AppealContract.AppealView {

    @BindView(R.id.toolbar)
    ToolbarView mToolbarView;
    @BindView(R.id.edit_input)
    EditText mEditInput;
    @BindView(R.id.text_input_char_num)
    TextView mTextNum;
    @BindView(R.id.layout_appeal)
    ViewGroup mLayoutAppeal;
    @BindView(R.id.layout_commit_succeed)
    ViewGroup mLayoutCommitSucceed;

    @BindView(R.id.tv_appeal_step_one)
    View one;

    @BindView(R.id.tv_appeal_step_two)
    View two;


    @BindView(R.id.iv_see_video)
    View seeVideo;
    private int chartsNum;
    /**
     * Video gate state: -1 while the ad steps are switched off, 0 once initView turns the gate on,
     * 1 after a video has played to its end.
     */
    private int isHasSeeVideo = -1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AppealActivity.class));
    }

    /**
     * Only the code 999 is stored in the intent and any other value is dropped, so the submit
     * handler later reads the default 0; for example, start(ctx, 5) sends 0.
     */
    public static void start(Context context, int code) {
        Intent intent = new Intent(context, AppealActivity.class);
        if (code == 999) {
            intent.putExtra("code", code);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mToolbarView.init(this, R.string.banned_ban_state);
        ImmersionBar.with(this).titleBar(mToolbarView).init();
        findViewById(R.id.tv_toolbar_btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the trimmed length kept by initEvent, so 14 letters padded with spaces
                // still fail; this check runs before the video check.
                if (chartsNum < 15) {
                    ToastUtil.showShortMessage(R.string.enter_at_least_15_words);
                    return;
                }
                String s = mEditInput.getText().toString().trim();
                // Only state 0 blocks submission: with the gate off, isHasSeeVideo stays -1 and
                // the request goes through.
                if (isHasSeeVideo == 0) {
                    ToastUtil.showShortMessage(R.string.has_not_see_video);
                    return;
                }

                // The "code" extra is absent unless the screen was started with 999, in which case
                // 0 is sent here.
                presenter.appeal(s, getIntent().getIntExtra("code", 0));
            }
        });

        // The remote flag is read once during setup; when it is off, the step labels and the video
        // button are hidden and the video requirement never applies.
        if (!ApolloConfig.isAppealAfterBanAdOpen) {
            one.setVisibility(View.GONE);
            two.setVisibility(View.GONE);
            seeVideo.setVisibility(View.GONE);
        } else {
            isHasSeeVideo = 0;
        }
    }

    @OnClick(R.id.iv_see_video)
    public void seeVideo() {
        // The progress indicator is hidden by onShow or onError; close leaves it untouched.
        showProgressView();
        ADManager.getSharedInstance().showVideoAppealAfterBan(this, new ADManager.OnADVideoListener() {
            @Override
            public void onVideoEnd(String rewardName) {
                // Submission unlocks only when playback finishes; closing the video early leaves
                // the state at 0.
                isHasSeeVideo = 1;
            }

            @Override
            public void close() {
            }

            @Override
            public void onShow() {
                hideProgressView();
            }

            @Override
            public void onError() {
                hideProgressView();
                ToastUtil.showShortMessage(R.string.cant_get_ads_maintaining_please_wait);
            }
        });
    }

    @Override
    protected void initEvent() {
        addSubscribe(RxTextView.textChanges(mEditInput)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        // Counts characters after trimming; for example, "  hello  " gives 5 and
                        // displays "5/1000".
                        chartsNum = charSequence.toString().trim().length();
                        mTextNum.setText(chartsNum + "/1000");
                    }
                }));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_appeal;
    }

    @Override
    public AppealPresenter createPresenter() {
        return new AppealPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void appealSucceed() {
        // Hides the submit button both through the toolbar and directly by id, then swaps the form
        // for the success layout.
        mToolbarView.toggleRightTextVisible(false);
        findViewById(R.id.tv_toolbar_btn_right).setVisibility(View.GONE);
        mLayoutAppeal.setVisibility(View.GONE);
        mLayoutCommitSucceed.setVisibility(View.VISIBLE);
    }

    private void delayFinish(int delay) {
        new Handler(getMainLooper()).postDelayed(() -> finish(), delay);
    }
}
