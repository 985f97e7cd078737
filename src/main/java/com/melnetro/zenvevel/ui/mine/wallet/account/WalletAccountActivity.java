/*
 * Shows the user's single withdrawal account, either a bank card or an Alipay account, from wallet
 * info passed in as a JSON extra. start serializes the MineWalletInfo with the app's Gson, and
 * initData parses it back and hands it to showMineWalletInfo. That method switches between the
 * empty layout and the account card. Adding and editing both open the bind screen with one request
 * code, and an OK result from it calls the presenter's queryMineWalletInfo.
 */
package com.melnetro.zenvevel.ui.mine.wallet.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.mine.wallet.withdraw.bind.account.BindAliPayOrBankActivity;
import com.melnetro.zenvevel.utils.BankUtils;
import com.melnetro.zenvevel.utils.DateUtil;
import com.melnetro.zenvevel.utils.DialogUtils;
import com.melnetro.zenvevel.widget.ToolbarView;

import de.hdodenhof.circleimageview.CircleImageView;

public class WalletAccountActivity extends MvpActivity<WalletAccountContract.WalletAccountView, WalletAccountPresenter> implements WalletAccountContract.WalletAccountView {


    private static final String BUNDLE_ALL = "bundle_all";

    /**
     * Callers should open the screen through this method, so that the extra holds JSON that
     * initData can parse back into MineWalletInfo.
     */
    public static void start(Context context, MineWalletInfo mineWalletInfo) {
        Intent intent = new Intent(context, WalletAccountActivity.class);
        intent.putExtra(BUNDLE_ALL, MyApp.getInstance().getGson().toJson(mineWalletInfo));
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.ll_add_wallet_account)
    LinearLayout mLlAddWalletAccount;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.img_icon)
    CircleImageView mImgIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_bind_date)
    TextView mTvBindDate;
    @BindView(R.id.tv_unbind)
    TextView mTvUnbind;
    @BindView(R.id.cyt)
    ConstraintLayout mCyt;

    /**
     * Holds the last info shown, set even when it has no account, so tapping the card passes the
     * current data to the bind screen for editing.
     */
    private MineWalletInfo mTempMineWalletInfo;

    @Override
    protected void initEvent() {


    }

    @Override
    protected void initView() {
        mToolbar.init(this, getString(R.string.wallet_account), true, true);
        ImmersionBar.with(this).titleBar(mToolbar).init();
    }

    @Override
    protected void initData() {
        String bundle_all = getIntent().getStringExtra(BUNDLE_ALL);
        MineWalletInfo mineWalletInfo = MyApp.getInstance().getGson().fromJson(bundle_all, MineWalletInfo.class);
        showMineWalletInfo(mineWalletInfo);
    }

    @Override
    public WalletAccountPresenter createPresenter() {
        return new WalletAccountPresenter(this);
    }


    @OnClick(R.id.tv_unbind)
    public void unbindCard() {
        // The confirm action given here only dismisses the dialog; the view switches to the empty
        // layout only through unBindSuccess.
        DialogUtils.showConfirmDialog(this, getString(R.string.wallet_account_unbind_bink), Dialog::dismiss);
    }


    @OnClick(R.id.ll_add_wallet_account)
    public void addWalletAccount() {
        BindAliPayOrBankActivity.start(this, REQUEST_CODE_BIND_ACCOUNT);
    }

    /**
     * Add and edit share this code, so onActivityResult handles an OK result from either one the
     * same way.
     */
    private static final int REQUEST_CODE_BIND_ACCOUNT = 1;


    @Override
    public void unBindSuccess() {
        showEmpty();
    }


    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
        boolean isZh = UserInfo.isChinese(mineWalletInfo.country);
        // Stored before the empty check so that editWalletAccount always has the latest info, even
        // for an account-less wallet.
        mTempMineWalletInfo = mineWalletInfo;
        if (mineWalletInfo.isNoAccount()) {
            showEmpty();
            return;
        }
        mLlEmpty.setVisibility(View.GONE);
        mCyt.setVisibility(View.VISIBLE);
        // For Chinese users an empty alipay means a bank card, otherwise Alipay; for others only a
        // bank card counts, and an empty bankCard falls back to the empty layout.
        if (isZh) {
            if (TextUtils.isEmpty(mineWalletInfo.alipay)) {
                //银行卡
                mTvType.setText(R.string.wallet_withdraw_account_type_bank);
            } else {
                //支付宝
                mTvType.setText(R.string.wallet_withdraw_account_type_quick_pay);
                mTvName.setText(R.string.money_account_zhifubao);
                mImgIcon.setImageResource(R.mipmap.money_account_zhifubao);
            }
        } else {
            //银行卡
            if (TextUtils.isEmpty(mineWalletInfo.bankCard)) {
                showEmpty();
                return;
            }
            mTvType.setText(R.string.wallet_withdraw_account_type_bank);
        }
        mCyt.setVisibility(View.VISIBLE);
        mLlEmpty.setVisibility(View.GONE);
        // bankName, not the type chosen above, decides what is shown. For example, with both
        // alipay and bankName filled, the type stays Alipay, but the card number, bank name and
        // bank icon replace the Alipay label and icon set earlier.
        if (!TextUtils.isEmpty(mineWalletInfo.bankName)) {
            mTvNum.setText(mineWalletInfo.bankCard);
            mTvName.setText(mineWalletInfo.bankName);
            mImgIcon.setImageResource(BankUtils.getBankIcon(mineWalletInfo.bankName));
        } else {
            // Without a bank name the alipay text is shown, and the name and icon keep whatever
            // they held before.
            mTvNum.setText(mineWalletInfo.alipay);
        }
        mTvBindDate.setText(getString(R.string.wallet_withdraw_account_bind_date_input, DateUtil.getYYMMDD(mineWalletInfo.createTime)));
    }

    @OnClick(R.id.cyt)
    public void editWalletAccount() {
        BindAliPayOrBankActivity.start(this, mTempMineWalletInfo, REQUEST_CODE_BIND_ACCOUNT);
    }

    private void showEmpty() {
        mCyt.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results, and any other request code, leave the screen as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_BIND_ACCOUNT:
                    presenter.queryMineWalletInfo();
                    break;
            }
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_wallet_account;
    }


}
