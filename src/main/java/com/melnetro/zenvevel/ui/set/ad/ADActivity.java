/*
 * Shows the advertising-cooperation contact page: a phone number, a WeChat ID and an email address
 * read from ApolloConfig, each beside a label. Views are bound in onCreate and filled in initView.
 * Long-pressing any of the three values copies that value to the clipboard and shows a toast.
 * start opens the page from any Context.
 */
package com.melnetro.zenvevel.ui.set.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.apollo.ApolloConfig;
import com.melnetro.zenvevel.ui.BaseActivity;
import com.melnetro.zenvevel.utils.ClipboardUtils;
import com.melnetro.zenvevel.widget.ToolbarView;

import melnetro.basecode.utils.ToastUtil;

/**
 * 广告合作
 *
 */
public class ADActivity extends BaseActivity {

    /**
     * Value views; these three are the only views wired to the long-press handler.
     */
    @BindView(R.id.text_phone_num)
    TextView mTextPhoneNum;
    @BindView(R.id.text_wechat_num)
    TextView mTextVxNum;
    @BindView(R.id.text_email_num)
    TextView mTextEmailNum;

    /**
     * Label views; initView appends a full-width colon to each localized label.
     */
    @BindView(R.id.text_phone)
    TextView mTextPhone;
    @BindView(R.id.text_wechat)
    TextView mTextVx;
    @BindView(R.id.text_email)
    TextView mTextEmail;
    private ToolbarView mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the window and fails on a missing required view.
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);

        mToolbar = findViewById(R.id.toolbar);
        initView();
    }

    private void initView() {
        mToolbar.init(this, R.string.ad_title);
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .init();
        mTextPhone.setText(getString(R.string.bind_tab_phone) + "：");
        mTextEmail.setText(getString(R.string.bind_tab_email) + "：");
        mTextVx.setText(getString(R.string.share_we_chat) + "：");

        // ApolloConfig values are read once here, so later changes to them do not update the shown
        // text.
        mTextPhoneNum.setText(ApolloConfig.ad_phone);
        mTextVxNum.setText(ApolloConfig.ad_vx);
        mTextEmailNum.setText(ApolloConfig.ad_email);
    }

    @OnLongClick({R.id.text_phone_num, R.id.text_wechat_num, R.id.text_email_num})
    public void onLongClick(View v) {
        switch (v.getId()) {
            case R.id.text_email_num:
                ClipboardUtils.copyText(this, ApolloConfig.ad_email, "ad_email");
                break;
            case R.id.text_wechat_num:
                ClipboardUtils.copyText(this, ApolloConfig.ad_vx, "ad_vx");
                break;
            case R.id.text_phone_num:
                ClipboardUtils.copyText(this, ApolloConfig.ad_phone, "ad_phone");
                break;
        }
        // Runs after whichever branch matched, so the same toast follows all three copies.
        ToastUtil.showShortMessage(R.string.setting_feed_back_email_copy);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ADActivity.class);
        context.startActivity(intent);
    }
}
