/*
 * Shows the ticket purchase screen: an SVGA animation and prompt text chosen by the user's sex, a
 * price button, and a join counter that ticks upward every two seconds. The presenter supplies the
 * price list and the user status. Every status refresh closes the screen unless the status is 31.
 * A refresh happens on start, on resume, after a TicketBuySuccessEvent, and after a successful
 * return from the pay-type screen. Pressing back marks the user as logged out and posts a
 * LogoutEvent before closing, while confirming the help dialog just closes the screen.
 */
package com.melnetro.zenvevel.ui.main.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.RechargeSortInfo;
import com.melnetro.zenvevel.eventbus.LogoutEvent;
import com.melnetro.zenvevel.eventbus.TicketBuySuccessEvent;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.widget.ToolbarView;
import com.melnetro.zenvevel.widget.dialog.TicketDialog;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TicketActivity extends MvpActivity<TicketContract.TicketView, TicketPresenter> implements TicketContract.TicketView {
    /**
     * Request code passed to SelectPayTypeActivity and matched in onActivityResult, so only a
     * successful return from that screen triggers a status refresh.
     */
    public static final int REQUEST_CODE_RECHARGE = 1001;
    @BindView(R.id.mSVGAKninghtood)
    SVGAImageView mSVGAKninghtood;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.toolbar)
    ToolbarView toolbarView;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_join_num)
    TextView tvJoinNum;

    /**
     * First entry of the price list; stays null until fillRechargeSort gets a non-empty list, and
     * onPay re-queries prices while it is null.
     */
    private RechargeSortInfo rechargeSortInfo;
    private int personNum = 23125648;
    /**
     * Steps added to personNum, one per tick in this order; the nine steps add 84 in total over
     * each 18-second cycle.
     */
    private int[] addRule = new int[]{7, 13, 4, 17, 9, 15, 3, 11, 5};
    private int addIndex = 0;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TicketActivity.class);
        context.startActivity(intent);
    }

    private Handler handler = new Handler();

    @Override
    protected int getContentView() {
        return R.layout.activity_ticket;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // 如果没有注册就注册
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registering the same subscriber twice makes EventBus throw, hence the isRegistered
            // check; onDestroy undoes this registration.
            EventBus.getDefault().register(this);
        }
        toolbarView.init(this, R.string.empty_str);
        // 让toolbar预留出系统栏的高度 不然会被系统栏遮挡
        ImmersionBar.with(this).titleBar(toolbarView).init();
        toolbarView.setBackIcon(R.mipmap.ic_back_close);
        toolbarView.setRightIcon(R.mipmap.ic_chatter_question);
        toolbarView.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        initSvga();

        // Both queries answer through fillRechargeSort and queryUserStatusSuccess, so the status
        // check may finish the screen right after it opens.
        presenter.queryPayPrice();

        presenter.queryUserStatus();

        // Sex 0 gets the text about meeting him, and any other value gets the text about meeting
        // her.
        tvDes.setText(MyApp.getInstance().getUserInfo().getSex() == 0 ? "邂逅你的那个他" : "邂逅你的那个她");

        addNum();
    }

    /**
     * Each run re-posts itself, so one call starts an endless 2-second loop that only onDestroy
     * stops. Example: 23125648 becomes 23125655 on the first tick, then 23125668, and addIndex
     * wraps back to 0 after the ninth step.
     */
    private void addNum() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                personNum += addRule[addIndex];
                addIndex++;

                if (addIndex > addRule.length - 1) {
                    addIndex = 0;
                }
                tvJoinNum.setText(String.valueOf(personNum));
                addNum();
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        // Back is treated as a logout; the flag is set before posting, so any subscriber that
        // reads it already sees true.
        Config.isUserLogout = true;
        EventBus.getDefault().post(new LogoutEvent());
        finish();
    }

    @Override
    protected void initEvent() {

    }

    private void initSvga() {
        // Sex 1 loads the woman animation and any other value loads the man animation, matching
        // the text choice in initView.
        String resStr = MyApp.getInstance().getUserInfo().getSex() == 1 ? "svga/ticket_woman.svga" : "svga/ticket_man.svga";
        SVGAParser.Companion.shareParser().decodeFromAssets(resStr, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Parsing finishes asynchronously, so the view may already be unbound to null by
                // then; stepToFrame(0, true) starts playback from the first frame.
                if (mSVGAKninghtood != null) {
                    mSVGAKninghtood.setVideoItem(videoItem);
                    mSVGAKninghtood.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {

            }
        }, new SVGAParser.PlayCallback() {
            @Override
            public void onPlay(List<? extends File> list) {

            }
        });
    }

    private void showDialog() {
        new TicketDialog.Builder(this)
                .setPositiveClickListener(dialog -> {
                    dialog.dismiss();
                    finish();
                })
                .setNegativeButton(null, null)
                .setCancelAble(true)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending addNum runnable; without this the loop would keep rescheduling itself
        // and holding the activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);

        // 注销
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_pay)
    public void onPay() {
        // Returns early when ClickUtil reports that a click is not allowed, on top of the
        // binding's own debounce.
        if (ClickUtil.cantClick()) {
            return;
        }
        if (rechargeSortInfo == null) {
            presenter.queryPayPrice();
        } else {
            SelectPayTypeActivity.start(this, rechargeSortInfo, REQUEST_CODE_RECHARGE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the status whenever the screen comes back to the foreground, which may finish
        // it.
        presenter.queryUserStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTicketBuySuccessEvent(TicketBuySuccessEvent event) {
        presenter.queryUserStatus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_RECHARGE && resultCode == RESULT_OK) {

            presenter.queryUserStatus();
        }
    }

    @Override
    public TicketPresenter createPresenter() {
        return new TicketPresenter(this);
    }

    @Override
    public void queryUserStatusSuccess(int status) {
        // Any status other than 31 closes the screen; 31 keeps it open.
        if (status != 31) {
            finish();
        }
    }

    @Override
    public void fillRechargeSort(List<RechargeSortInfo> datas) {
        if (datas.size() > 0) {
            rechargeSortInfo = datas.get(0);
            // Only the first price is used, and the int cast drops any fraction, so a price of
            // 29.9 would read as 29.
            tvPay.setText((int) rechargeSortInfo.price + "元即刻开启");
        }
    }
}
