package com.melnetro.zenvevel.ui.set.about;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.BuildConfig;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.ui.BaseActivity;
import com.melnetro.zenvevel.web.WebActivity;
import com.melnetro.zenvevel.widget.ToolbarView;

/**
 * 关于我们: the app's name and version, and links to the user agreement and the privacy policy.
 */
public class AboutUsActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ToolbarView toolbar = findViewById(R.id.toolbar);
        toolbar.init(this, R.string.about_us_title);
        ImmersionBar.with(this).titleBar(toolbar).init();

        TextView name = findViewById(R.id.tv_about_app_name);
        name.setText(R.string.app_name);
        TextView version = findViewById(R.id.tv_about_version);
        version.setText("V" + BuildConfig.VERSION_NAME);
        initContract(findViewById(R.id.tv_about_contract));
    }

    private void initContract(TextView textView) {
        String appName = getString(R.string.app_name7);
        String userContract = getString(R.string.register_contract_user, appName);
        String privateContract = getString(R.string.register_contract_private, appName);
        String tip = getString(R.string.about_us_contract).replace("#1", userContract).replace("#2", privateContract);
        SpannableString spannable = new SpannableString(tip);
        link(spannable, tip, userContract, getString(R.string.register_contract_user_url));
        link(spannable, tip, privateContract, getString(R.string.register_contract_private_url));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannable);
    }

    private void link(SpannableString spannable, String text, String label, String url) {
        int index = text.indexOf(label);
        if (index < 0) return;
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#09C2AF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(AboutUsActivity.this, url, label);
            }
        }, index, index + label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
