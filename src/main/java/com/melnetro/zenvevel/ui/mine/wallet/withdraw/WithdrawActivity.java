/*
 * Withdrawal screen showing the wallet balance, a grid of withdrawal amounts and an apply button.
 * start passes the wallet info as a JSON string extra, and initData parses it back, fills the tip
 * text and balances, and asks WithDrawPresenter for the amount options. The presenter answers
 * through fillWithDrawSortInfo, which installs a new grid adapter, and through showMineWalletInfo,
 * which refreshes the balances. Applying sends a user without an account to the bind screen for a
 * result, after which the options are queried again; other users get the password dialog.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.WithDrawSortInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.account.BindAliPayOrBankActivity;
import com.melnetro.zenvevel.ui.mine.wallet.withdraw.record.WithdrawRecordActivity;
import com.melnetro.zenvevel.utils.DensityUtil;
import com.melnetro.zenvevel.widget.CenterAlignImageSpan;
import com.melnetro.zenvevel.widget.ToolbarView;

import java.util.List;

/**
 * @Despciption 提现
 */
public class WithdrawActivity extends MvpActivity<WithDrawContract.WithDrawView, WithDrawPresenter> implements WithDrawContract.WithDrawView {

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.txt_balance)
    TextView mTxtBalance;//总余额
    @BindView(R.id.txt_balance_convertible)
    TextView mTxtBalanceConvertible;//可以转换的金额
    @BindView(R.id.txt_tip_content)
    TextView mTxtTipContent;//提示内容
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.txt_apply)
    TextView mTxtApply;
    @BindView(R.id.view_bg_bottom)
    View mViewBGBottom;
    @BindView(R.id.txt_count_not_enough)
    TextView mTxtCountNotEnought;
    @BindView(R.id.txt_not_auth)
    TextView mTxtNotAuthTip;
    @BindView(R.id.txt_tip)
    TextView mTxtTip;
    @BindView(R.id.space)
    Space mSpace;
    private MineWalletInfo mMineWalletInfo;
    private static final String BUNDLE_ALL = "bundle_all";
    private static final int REQUEST_CODE_BIND_ACCOUNT = 0;

    public static void start(Context context, MineWalletInfo mineWalletInfo) {
        Intent starter = new Intent(context, WithdrawActivity.class);
        // Gson turns the info into a string so the extra holds plain JSON. initData expects
        // exactly this extra and type.
        starter.putExtra(BUNDLE_ALL, MyApp.getInstance().getGson().toJson(mineWalletInfo));
        context.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initView() {
        //头部
        mToolbar.init(this, R.string.wallet_withdraw);
        // ImmersionBar treats mToolbar as the title bar when it applies the status bar styling.
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .init();
        mToolbar.toggleRightTextVisible(true);
        mToolbar.setRightText(getString(R.string.wallet_withdraw_record_title));
        mToolbar.setRightTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        mRcv.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    protected void initData() {
        // This reverses the Gson encoding from start. Every later use of mMineWalletInfo depends
        // on this parse producing an object.
        mMineWalletInfo = MyApp.getInstance().getGson().fromJson(getIntent().getStringExtra(BUNDLE_ALL), MineWalletInfo.class);
        //提示内容
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getString(R.string.wallet_withdraw_tip_content_1));
        // The single "A" is a placeholder character. The image span over index 0 to 1 draws the
        // tip icon in its place, between the two tip strings.
        SpannableString spannableString = new SpannableString("A");
        Drawable drawable = getResources().getDrawable(R.mipmap.wallet_withdrawal_drill_tip);
        // The span draws the drawable within its bounds, which are empty until set, so they are
        // sized to the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        spannableString.setSpan(new CenterAlignImageSpan(drawable), 0, 1, 2);
        spannableStringBuilder.append(spannableString);
        spannableStringBuilder.append(getString(R.string.wallet_withdraw_tip_content_2));
        mTxtTipContent.setText(spannableStringBuilder);
        mTxtBalance.setText(String.valueOf(mMineWalletInfo.totalPrice));
        mTxtBalanceConvertible.setText(getString(R.string.wallet_input_convertible_money_double, String.valueOf(mMineWalletInfo.getExchangeRateTotal())));
        // The screen starts in the normal state, with the grid and an enabled apply button, before
        // the amount options arrive.
        showConvertible();
        // The answer arrives later through fillWithDrawSortInfo.
        presenter.queryWithDrawSortInfo();
    }


    @Override
    protected void initEvent() {
        final int size = DensityUtil.dp2px(this, 4);
        mRcv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Column spacing uses size = 4dp in px: column 0 gets size on its right, column 1
                // gets half on each side, and column 2 gets size on its left. The halves use
                // integer division, so with size 9px column 1 gets 4px on each side. A position of
                // -1 gives -1 % 3 = -1 and no offsets.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                int position = childAdapterPosition % 3;
                switch (position) {
                    case 0:
                        outRect.right = size;
                        break;
                    case 1:
                        outRect.left = size / 2;
                        outRect.right = size / 2;
                        break;
                    case 2:
                        outRect.left = size;
                        break;
                }
            }
        });
        mToolbar.setRightTextClickListener(v -> WithdrawRecordActivity.start(WithdrawActivity.this));
    }

    @OnClick(R.id.txt_apply)
    public void applyWithDraw() {
       //无认证==>已认证==>显示密码框
        if (mMineWalletInfo.isNoAccount()) {
            BindAliPayOrBankActivity.start(this, REQUEST_CODE_BIND_ACCOUNT);
        } else {

            //弹出密码框
            InputPasswordDialogFragment inputPasswordDialogFragment = InputPasswordDialogFragment.newInstance();
            inputPasswordDialogFragment.show(getSupportFragmentManager(), "");

        }
    }

    /**
     * 金额不足
     */
    private void showCountNotEnough() {
        // Hides the grid and the apply button and turns the bottom background white, leaving only
        // the not-enough message.
        mTxtCountNotEnought.setVisibility(View.VISIBLE);
        mRcv.setVisibility(View.GONE);
        mTxtApply.setVisibility(View.GONE);
        mViewBGBottom.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        mTxtNotAuthTip.setVisibility(View.GONE);
    }

    /**
     * 正常显示提现信息
     */
    private void showConvertible() {
        mTxtCountNotEnought.setVisibility(View.GONE);
        mRcv.setVisibility(View.VISIBLE);
        mTxtApply.setVisibility(View.VISIBLE);
        mTxtApply.setText(R.string.wallet_withdraw_apply);
        mViewBGBottom.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_common_grey));
        mTxtApply.setEnabled(true);
    }

    /**
     * 时间不能提现
     */
    private void showTimeNotAllow() {
        // Unlike the other states, the apply button stays visible but disabled while the grid is
        // hidden.
        mTxtCountNotEnought.setVisibility(View.GONE);
        mRcv.setVisibility(View.GONE);
        mTxtApply.setVisibility(View.VISIBLE);
        mViewBGBottom.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        mTxtNotAuthTip.setVisibility(View.GONE);
        mTxtApply.setText(R.string.wallet_withdraw_apply);
        mTxtApply.setEnabled(false);
    }

    @Override
    public WithDrawPresenter createPresenter() {
        return new WithDrawPresenter(this);
    }

    @Override
    public void fillWithDrawSortInfo(List<WithDrawSortInfo> withDrawSortInfos) {
        //更新提现金额列表
        WithdrawSortAdapter withdrawSortAdapter = new WithdrawSortAdapter(withDrawSortInfos);
        mTxtNotAuthTip.setVisibility(View.GONE);
        mRcv.setAdapter(withdrawSortAdapter);
    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
        // The labels refresh, and mMineWalletInfo, which applyWithDraw checks, takes the new copy.
        mMineWalletInfo = mineWalletInfo;
        mTxtBalance.setText(String.valueOf(mineWalletInfo.totalPrice));
        mTxtBalanceConvertible.setText(getString(R.string.wallet_input_convertible_money_double, String.valueOf(mineWalletInfo.getExchangeRateTotal())));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for this request, including a cancelled bind, triggers a fresh query.
        if (requestCode == REQUEST_CODE_BIND_ACCOUNT) {
            presenter.queryWithDrawSortInfo();
        }
    }
}
