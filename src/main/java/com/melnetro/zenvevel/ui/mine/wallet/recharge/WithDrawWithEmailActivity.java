/*
 * Shows withdrawal instructions that embed a support email address, highlighted in the accent
 * colour. Tapping the card copies that address to the clipboard and shows a toast. onCreate sets
 * the layout, binds the views, then calls initView followed by initEvent.
 */
package com.melnetro.zenvevel.ui.mine.wallet.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.ui.BaseActivity;
import com.melnetro.zenvevel.utils.ClipboardUtils;
import com.melnetro.zenvevel.widget.ToolbarView;

import melnetro.basecode.utils.ToastUtil;

public class WithDrawWithEmailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    ToolbarView mToolbar;

    @BindView(R.id.txt_recharge)
    TextView mTxtRecharge;

    @BindView(R.id.card_view)
    CardView mCardView;


    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, WithDrawWithEmailActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_with_email);
        // Must run after setContentView so the bound ids exist in the view tree.
        ButterKnife.bind(this);

        initView();
        initEvent();
    }

    private void initView() {
        mToolbar.init(this,R.string.wallet_withdraw);
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .init();
        String email = getString(R.string.recharge_email);
        // The address is substituted into the tip text, and indexOf finds its first occurrence. If
        // the tip format has no placeholder, indexOf returns -1 and setSpan throws.
        String content = getString(R.string.recharge_email_tip, email);
        int indexOf = content.indexOf(email);

        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAccent)), indexOf, indexOf + email.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mTxtRecharge.setText(spannableString);
    }

    private void initEvent() {
        mCardView.setOnClickListener(v -> {
            // Copies the same address shown in the text, with "recharge_email" as the clip label.
            ClipboardUtils.copyText(this, getString(R.string.recharge_email), "recharge_email");
            ToastUtil.showShortMessage(R.string.setting_feed_back_email_copy);
        });
    }
}
