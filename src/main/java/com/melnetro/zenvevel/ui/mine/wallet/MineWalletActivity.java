/*
 * Shows the user's red and blue balances, opens the recharge, recharge record and consume record
 * screens, and shows a guide overlay over the blue recharge button once per account. initData
 * draws blank values and then asks the presenter for wallet data. The presenter publishes that
 * data through its static subject, which initEvent subscribes to, so updates published from any
 * screen refresh these balances. After a successful recharge flow, a second screen follows, and
 * the wallet is queried again once that screen returns OK.
 */
package com.melnetro.zenvevel.ui.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.MineWalletWrapInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.wallet.consume.ConsumeDetailActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargeActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.record.RechargeRecordActivity;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.result.RechargeResultNewUserActivity;
import com.melnetro.zenvevel.utils.SPUtil;

import io.reactivex.functions.Consumer;

public class MineWalletActivity extends MvpActivity<MineWalletContract.MineWalletView, MineWalletPresenter> implements MineWalletContract.MineWalletView {

    /**
     * REQUEST_CODE_RECHARGE marks a return from the recharge screen, and
     * REQUEST_CODE_RECHARGE_FREE marks a return from the follow-up screen opened after it;
     * onActivityResult tells them apart by these values.
     */
    private static final int REQUEST_CODE_RECHARGE = 1001;
    private static final int REQUEST_CODE_RECHARGE_FREE = 1002;

    public static void start(Context context) {
        Intent intent = new Intent(context, MineWalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_wallet;
    }

    @BindView(R.id.text_red_balance)
    TextView mRedBalance;
    @BindView(R.id.text_blue_balance)
    TextView mBlueBalance;
    @BindView(R.id.fyt_tool_bar)
    FrameLayout mFytToolBar;
    @BindView(R.id.text_blue_recharge)
    View textBlueRecharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate so the content is laid out under a
        // transparent status bar.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        getWindow().setBackgroundDrawable(null);
        int statusHeight = MyApp.getStatusBarBgHeight();
        // The layout draws under the status bar, so the toolbar is padded down by the status bar
        // height to keep its content visible.
        mFytToolBar.setPadding(0, statusHeight, 0, 0);
        showCover();
    }

    private void showCover() {
        // The shown-flag is stored per account, keyed by talk id, so a different account on the
        // same device still sees the overlay once.
        if ((Boolean) SPUtil.get("Key_MineWallet" + MyApp.getInstance().getTalkId(), false))
            return;
        FrameLayout contentView = findViewById(android.R.id.content);
        // Posting defers the work until after layout; before that, getLocationOnScreen would not
        // give the button's real position.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                textBlueRecharge.getLocationOnScreen(location);
                View view = LayoutInflater.from(MineWalletActivity.this).inflate(R.layout.layout_cover_mine_wallet, null);
                View flRecharge = view.findViewById(R.id.fl_recharge);
                ViewGroup.LayoutParams layoutParams = flRecharge.getLayoutParams();
                // fl_recharge is made as tall as the button's top screen coordinate; for example,
                // a button whose top is 600 px down gives a 600 px tall block.
                layoutParams.height = location[1];
                flRecharge.setLayoutParams(layoutParams);
                flRecharge.requestLayout();
                // Consuming every touch keeps the screen underneath from reacting while the
                // overlay is up.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
                // The overlay's own recharge button removes the overlay and opens the same
                // recharge screen as the real button.
                view.findViewById(R.id.text_blue_recharge).setOnClickListener(v -> {
                    contentView.removeView(view);
                    RechargeActivity.start(MineWalletActivity.this, REQUEST_CODE_RECHARGE, 10);
                });
                view.findViewById(R.id.cross).setOnClickListener(v -> contentView.removeView(view));
                contentView.addView(view);
                // The flag is saved when the overlay is added, not when it is dismissed, so it is
                // not shown again even if the user leaves without tapping it.
                SPUtil.put("Key_MineWallet" + MyApp.getInstance().getTalkId(), true);
            }
        });
    }

    @Override
    protected void initEvent() {
        //监听 钱包数据 刷新ui
        addSubscribe(MineWalletPresenter.WALLET_PUBLISH_SUBJECT.subscribe(new Consumer<MineWalletWrapInfo>() {
            @Override
            public void accept(MineWalletWrapInfo wrapInfo) throws Exception {
                showMineWalletInfo(wrapInfo.wallet);
            }
        }));
    }

    @Override
    protected void initData() {
        //先初始化时候最初的UI
        showMineWalletInfo(new MineWalletInfo());

        // 再网络请求
        getPresenter().queryMineWalletInfo();
    }

    @Override
    public MineWalletPresenter createPresenter() {
        return new MineWalletPresenter(this);
    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
        // Each balance field is shown with String.valueOf and no formatting.
        mRedBalance.setText(String.valueOf(mineWalletInfo.totalPrice));
        mBlueBalance.setText(String.valueOf(mineWalletInfo.blueDia));
    }

    @OnClick({R.id.text_blue_recharge
            , R.id.text_red_recharge
            , R.id.text_recharge_record
            , R.id.lyt_cancel
            , R.id.text_consume_record
    })
    public void onClick(View view) {
        switch (view.getId()) {
            // Both recharge buttons fall through to the same call and open the same recharge
            // screen.
            case R.id.text_blue_recharge:
            case R.id.text_red_recharge:
                RechargeActivity.start(this, REQUEST_CODE_RECHARGE, 10);
                break;
            case R.id.lyt_cancel:
                finish();
                break;
            case R.id.text_recharge_record:
                RechargeRecordActivity.start(this);
                break;
            case R.id.text_consume_record:
                ConsumeDetailActivity.start(this, 1);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled or failed returns do nothing here.
        if (resultCode == -1) {
            //充值结果
            switch (requestCode) {
                case REQUEST_CODE_RECHARGE:
                    // The outcome is read from the returned intent. A successful payment opens the
                    // check with true and its own request code. Otherwise the check gets
                    // REQUEST_CODE_RECHARGE_FREE, so its OK result triggers the wallet reload
                    // below.
                    if (SelectPayTypeActivity.paySuccess(data)) {
                        RechargeResultNewUserActivity.checkShouldGoBindPhoneOrEmail(this, 9527, true);
                    } else
                        RechargeResultNewUserActivity.checkShouldGoBindPhoneOrEmail(this, REQUEST_CODE_RECHARGE_FREE, false);
                    break;
                case REQUEST_CODE_RECHARGE_FREE:
                    getPresenter().queryMineWalletInfo();
                    break;
            }
        }
    }
}
