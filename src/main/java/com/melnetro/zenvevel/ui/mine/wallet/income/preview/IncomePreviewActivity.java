/*
 * Shows the wallet income summary (total, already withdrawn and still withdrawable amounts) plus a
 * banner about the latest withdrawal. initView zeroes the three amounts and asks the presenter for
 * wallet info. For anchor users initData also requests the first page of withdrawal records. Both
 * replies, showMineWalletInfo and queryVideoWithdrawalSucceed, write the same banner. The MMKV key
 * "VideoOrderNo" persists the last announced paid order number so each paid withdrawal is
 * announced once, and returning from the withdrawal screen with RESULT_OK repeats both queries.
 */
package com.melnetro.zenvevel.ui.mine.wallet.income.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.utils.MmkvUtils;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.apollo.OfficeConfig;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VideoWithdrawInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.ui.chat.ChatActivity;
import com.melnetro.zenvevel.ui.mine.wallet.income.detail2.IncomeDetailActivity;
import com.melnetro.zenvevel.ui.mine.wallet.income.withdrawal.WithdrawalActivity;
import com.melnetro.zenvevel.utils.ClickUtil;
import com.melnetro.zenvevel.utils.DensityUtil;

import java.util.ArrayList;

public class IncomePreviewActivity extends MvpActivity<IncomPreviewContract.RechargeView, IncomePreviewPresenter> implements IncomPreviewContract.RechargeView {
    
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_back)
    View back;
    @BindView(R.id.iv_question)
    ImageView iv_question;

    @BindView(R.id.tv_blue_income)
    TextView tv_blue_income;

    @BindView(R.id.tv_has_withdrawal_blue)
    TextView tv_has_withdrawal_blue;
    @BindView(R.id.tv_can_withdrawal_blue)
    TextView tv_can_withdrawal_blue;
    @BindView(R.id.tv_goto_withdrawal_ui)
    TextView tvGotoWithdrawalUI;

    @BindView(R.id.cl_blue_income_contaier)
    View cl_blue_income_contaier;

    @BindView(R.id.tv_under_withdraw)
    TextView tvUnderWithdraw;
    @BindView(R.id.tv_under_withdraw_layout)
    LinearLayout tvUnderWithdrawLayout;


    @BindView(R.id.tv_under_image)
    ImageView tvunderImage;



    public static final int TYPE_SHOW_INCOME_BLUE_CAN_WITHDRAWAL = 0x1;
    public static final int TYPE_SHOW_INCOME_PINK = 0x3;



    /**
     * Starts as an empty object so a tap on the withdrawal button before the first reply still
     * hands WithdrawalActivity a non-null value.
     */
    private MineWalletInfo mineWalletInfo = new MineWalletInfo();
    public static final int REQUEST_CODE_WITHDRAW = 0x79;
    
    public static void start(Activity context) {
        Intent intent = new Intent(context, IncomePreviewActivity.class);
        context.startActivity(intent);
    }
    
    @Override
    protected void initEvent() {
    
    }
    
    @Override
    protected void initView() {
        initStatusBar();
        tvToolbarTitle.setText(getString(R.string.wallet_income_detail));
        iv_question.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only anchor users see the income container; initData and onActivityResult apply the same
        // user-type check before querying withdrawals.
        cl_blue_income_contaier.setVisibility(MyApp.getInstance().getUserInfo().getUserType()== UserInfo.USER_TYPE_ANCHOR ? View.VISIBLE : View.GONE);

        presenter.queryMineWalletInfo();

        // Each amount reads 0.00$ until showMineWalletInfo replaces it.
        setPriceSpanStr(tv_blue_income,0);
        setPriceSpanStr(tv_has_withdrawal_blue,0);
        setPriceSpanStr(tv_can_withdrawal_blue,0);
    }
    
    @Override
    public IncomePreviewPresenter createPresenter() {
        return new IncomePreviewPresenter(this);
    }

    @Override
    public void showMineWalletInfo(MineWalletInfo mineWalletInfo) {
        this.mineWalletInfo = mineWalletInfo;

        //总收益
        setPriceSpanStr(tv_blue_income,mineWalletInfo.videoUsPrice);

        setPriceSpanStr(tv_has_withdrawal_blue,mineWalletInfo.alreadyVideoUsPrice);
        setPriceSpanStr(tv_can_withdrawal_blue,mineWalletInfo.stayVideoUsPrice);


        // The withdrawal entry appears only when the remote flag is on and the user's broker id is
        // in the configured set; both must hold.
        boolean isCanWithdraw = ApolloConfig.displayWithdrawBtnHashSet.contains(MyApp
                .getInstance().getUserInfo().getBrokerId())
                && ApolloConfig.isShowWithdrawBtn;



        tvGotoWithdrawalUI.setVisibility(isCanWithdraw ? View.VISIBLE : View.GONE);
        tvGotoWithdrawalUI.setText(MyApp.getInstance().getString(R.string.withdrawal_title));

        // A positive in-progress amount shows the withdrawing banner and clears the stored order
        // number, so the next paid order is announced again.
        if (mineWalletInfo.conductVideoUsPrice > 0){
            //显示正在申请
            tvUnderWithdraw.setTextColor(Color.parseColor("#F6695A"));
            tvunderImage.setImageResource(R.mipmap.trumpet_1);
            String format = String.format(
                    getString(R.string.withdrawing),
                    mineWalletInfo.conductVideoUsPrice);
            tvUnderWithdraw.setText(format);
            tvUnderWithdrawLayout.setVisibility(View.VISIBLE);

            MmkvUtils.encode("VideoOrderNo","");
        }

    }






    @Override
    public void queryVideoWithdrawalSucceed(ArrayList<VideoWithdrawInfo> list, boolean more) {
        // Only the first record is examined; a null or empty list leaves the banner unchanged.
        if (list != null && list.size() > 0) {
            VideoWithdrawInfo videoWithdrawInfo = list.get(0);
            // Status 2 uses the been_paid text, 4 the rejected text with its reason, and 3 the
            // withdrawing text; any other status changes nothing.
            if (videoWithdrawInfo.getSettleStatus() == 2) {
                String finalstring = String.format(getString(R.string.been_paid), videoWithdrawInfo.getWithdrawalMoney());
                tvUnderWithdraw.setText(finalstring);
                tvUnderWithdrawLayout.setBackgroundResource(R.drawable.new_income_preview_bg_1);
                // The stored order number decides visibility. With none stored, or a different one
                // stored, this order is saved and the banner shown. If it matches, the paid notice
                // was already shown and the banner is hidden.
                String videoUniqueID = MmkvUtils.decodeString("VideoOrderNo");

                tvUnderWithdraw.setTextColor(Color.parseColor("#15D153"));
                tvunderImage.setImageResource(R.mipmap.trumpet_2);
                if (TextUtils.isEmpty(videoUniqueID)){
                    MmkvUtils.encode("VideoOrderNo",videoWithdrawInfo.getOrderNo());
                    tvUnderWithdrawLayout.setVisibility(View.VISIBLE);
                }else if (videoUniqueID.equals(videoWithdrawInfo.getOrderNo())){
                    tvUnderWithdrawLayout.setVisibility(View.GONE);
                }else {
                    MmkvUtils.encode("VideoOrderNo",videoWithdrawInfo.getOrderNo());
                    tvUnderWithdrawLayout.setVisibility(View.VISIBLE);
                }



            } else if (videoWithdrawInfo.getSettleStatus() == 4) {

                tvUnderWithdrawLayout.setVisibility(View.VISIBLE);
                // The amount is printed with two decimals, then the rejected text, a newline and
                // the server-supplied reason.
                String finalstring = String.format("%.02f", videoWithdrawInfo.getWithdrawalMoney()) +
                        "$ " +
                        getString(R.string.rejected) +
                        "\n" +
                        getString(R.string.reason) +
                        videoWithdrawInfo.getRejectedReason();
                tvUnderWithdraw.setText(finalstring);
                tvUnderWithdrawLayout.setVisibility(View.VISIBLE);
                // Clearing the key means the next paid order is announced even if its number
                // equals the one stored before.
                MmkvUtils.encode("VideoOrderNo","");
            } else if (videoWithdrawInfo.getSettleStatus() == 3 && TextUtils.isEmpty(tvUnderWithdraw.getText())) {
                String format = String.format(
                        getString(R.string.withdrawing),
                        videoWithdrawInfo.getWithdrawalMoney());
                tvUnderWithdraw.setText(format);
                tvUnderWithdrawLayout.setVisibility(View.VISIBLE);
                MmkvUtils.encode("VideoOrderNo","");
            }
        }
        
    }
    
    @Override
    public void queryVideoWithdrawalFailed(boolean more) {
    
    }
    
    @Override
    protected void initData() {
        if (MyApp.getInstance().getUserInfo().getUserType()== UserInfo.USER_TYPE_ANCHOR){
            presenter.queryVideoWithdraw(1);
        }
    
    }
    
    @Override
    protected int getContentView() {
        return R.layout.activity_new_income_preview;
    }

    @OnClick({R.id.tv_show_withdrawal_pink,R.id.tv_show_can_withdrawal_blue, R.id.tv_goto_withdrawal_ui, R.id.iv_question})
    public void onClick(View v) {
        if (ClickUtil.cantClick()) return;
        switch (v.getId()) {
            case R.id.tv_goto_withdrawal_ui:
                WithdrawalActivity.start(this,mineWalletInfo,REQUEST_CODE_WITHDRAW);
                break;
            case R.id.iv_question:
                // The help icon does nothing until an office payment contact has been loaded into
                // OfficeConfig.
                if (OfficeConfig.mOfficeContactPayInfo == null) {
                    return;
                }
                ChatActivity.navToChat(this, OfficeConfig.mOfficeContactPayInfo, 101);
                break;
            case R.id.tv_show_can_withdrawal_blue:
                // Both detail entries open IncomeDetailActivity, differing only in the type
                // argument: 0 here, TYPE_SHOW_INCOME_PINK for the pink entry.
                IncomeDetailActivity.start(this, 0,0);
                break;
            case R.id.tv_show_withdrawal_pink:
                IncomeDetailActivity.start(this, TYPE_SHOW_INCOME_PINK,0);
                break;

        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A completed withdrawal changes the balances, so wallet info and, for anchors, the first
        // withdrawal page are fetched again.
        if (requestCode == REQUEST_CODE_WITHDRAW && resultCode == RESULT_OK) {
            presenter.queryMineWalletInfo();
            if (MyApp.getInstance().getUserInfo().getUserType()== UserInfo.USER_TYPE_ANCHOR) {
                presenter.queryVideoWithdraw(1);
            }
        }
    }
    
    /**
     * Formats the price with two decimals plus a dollar sign and shrinks only the sign to 11sp.
     * For 12.5 the text is "12.50$", the sign sits at index 5 and the span covers 5 to 6.
     */
    private void setPriceSpanStr(TextView mTextPrice, float price) {
        String priceStr = String.format("%.02f", price) + "$";
        SpannableString spannableString = new SpannableString(priceStr);
        int index = priceStr.indexOf("$");
        
        // AbsoluteSizeSpan with its second argument false takes pixels, hence the sp2px
        // conversion.
        int dollarSize = DensityUtil.sp2px(mTextPrice.getContext(),11);
    
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(dollarSize, false);
        spannableString.setSpan(sizeSpan, index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextPrice.setText(spannableString);
    }
    
    private void initStatusBar() {
        // Skipped below API 23, where the default status bar remains.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //把布局撑开显示到statusbar区域内，颜色为你设置的颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
