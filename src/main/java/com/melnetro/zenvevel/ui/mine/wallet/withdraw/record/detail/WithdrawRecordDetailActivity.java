/*
 * Shows the detail of one withdrawal record, chosen by an id and a state code passed in the
 * intent. The state decides at once which tip is visible and the title's text and background. The
 * id and state then go to the presenter, which returns the record through fillRecordDetail. That
 * callback turns the record into list rows for the adapter and, for a failed withdrawal, writes
 * the failure reason into the fail tip.
 */
package com.melnetro.zenvevel.ui.mine.wallet.withdraw.record.detail;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.data.WithdrawRecordDetailInfo;
import com.melnetro.zenvevel.ui.MvpActivity;
import com.melnetro.zenvevel.widget.ToolbarView;

public class WithdrawRecordDetailActivity extends MvpActivity<WithdrawRecordDetailContract.WithdrawRecordDetailView, WithdrawRecordDetailPresenter> implements WithdrawRecordDetailContract.WithdrawRecordDetailView {
    /**
     * Intent extra keys shared by start and initData; they must match for the id and state to
     * arrive.
     */
    private static final String BUNDLE_ID = "bundle_id";
    private static final String BUNDLE_STATE = "bundle_state";
    /**
     * State code read from the intent: 0 success, 1 fail, 2 in progress, judging by the string
     * resources used for each.
     */
    private int mState;

    public static void start(Context context, String detailRecordID, int state) {
        Intent intent = new Intent(context, WithdrawRecordDetailActivity.class);
        intent.putExtra(BUNDLE_ID, detailRecordID);
        intent.putExtra(BUNDLE_STATE, state);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;
    @BindView(R.id.rcv)
    RecyclerView mRcv;
    @BindView(R.id.txt_tip_ing_success)
    TextView mTxtTipIngSuccess;
    @BindView(R.id.txt_tip_fail)
    TextView mTxtTipFail;
    @BindView(R.id.txt_title_state)
    TextView mTxtTitlteState;

    @Override
    protected int getContentView() {
        return R.layout.activity_withdraw_record_detail;
    }

    @Override
    protected void initView() {
        mToolbar.init(this, R.string.wallet_withdraw_record_detail_title);
        mRcv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // A missing state extra falls back to 0 and is shown as success.
        mState = getIntent().getIntExtra(BUNDLE_STATE, 0);
        // States 0 and 2 show the shared in-progress/success tip. Every other value, including
        // codes outside 0 to 2, shows the fail tip.
        if (mState == 0 || mState == 2) {
            mTxtTipIngSuccess.setVisibility(View.VISIBLE);
            mTxtTipFail.setVisibility(View.GONE);
        } else {
            mTxtTipIngSuccess.setVisibility(View.GONE);
            mTxtTipFail.setVisibility(View.VISIBLE);
        }
        // Only 0, 1 and 2 change the title. For a value such as 3 the title keeps its layout text,
        // while the fail tip stays visible from the branch above.
        switch (mState) {
            case 0:
                mTxtTitlteState.setText(R.string.wallet_withdraw_state_success);
                mTxtTitlteState.setBackgroundResource(R.drawable.bg_withdraw_record_detail_title_success);
                break;
            case 1:
                mTxtTitlteState.setText(R.string.wallet_withdraw_state_fail);
                mTxtTitlteState.setBackgroundResource(R.drawable.bg_withdraw_record_detail_title_fail);
                break;
            case 2:
                mTxtTitlteState.setText(R.string.wallet_withdraw_state_ing);
                mTxtTitlteState.setBackgroundResource(R.drawable.bg_withdraw_record_detail_title_ing);
                break;
            default:
                break;
        }
        // The id may be null if the extra is missing. The state is passed along so the presenter
        // can shape the detail rows.
        presenter.queryRecordDetail(getIntent().getStringExtra(BUNDLE_ID), mState);
    }

    @Override
    protected void initEvent() {

    }


    @Override
    public WithdrawRecordDetailPresenter createPresenter() {
        return new WithdrawRecordDetailPresenter(this);
    }

    @Override
    public void fillRecordDetail(WithdrawRecordDetailInfo data) {
        // A new adapter is built on each callback from the presenter's row list for this record.
        WithdrawRecordDetailAdapter adapter = new WithdrawRecordDetailAdapter(presenter.processDetail(data));
        mRcv.setAdapter(adapter);
        // Repeats the fail-tip visibility so a failed record shows its reason even if the views
        // were changed after initData.
        if (mState == 1) {
            mTxtTipFail.setVisibility(View.VISIBLE);
            mTxtTipIngSuccess.setVisibility(View.GONE);
            String s = getString(R.string.wallet_withdraw_record_fail_tip_input, data.failReason);
            SpannableString spannableString = new SpannableString(s);
            // Colours the first five characters of the formatted tip (indexes 0 to 4). The string
            // must therefore be at least five characters long, or setSpan throws.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.wallet_withdraw_record_fail)), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTxtTipFail.setText(spannableString);
        }
    }

}
