/*
 * Lets the user switch a teen mode on or off using two SPUtil keys: "OPEN_AD_OPEN" holds whether
 * the mode is on and "OPEN_AD" holds the guardian password. onCreate reads both keys once and sets
 * the labels. When the mode is off, it shows an agreement line whose checkbox state is
 * agreementView's selected flag, and setSpan redraws that line on each toggle. The open button
 * either opens OpenAdolescentActivity or, when a password exists and the mode is off, switches the
 * mode on and logs the user out directly. The activity listens on EventBus and finishes when an
 * OpenAdolescentEvent arrives.
 */
package com.melnetro.zenvevel.ui.adolescent;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.eventbus.LogoutEvent;
import com.melnetro.zenvevel.eventbus.OpenAdolescentEvent;
import com.melnetro.zenvevel.manager.NewUserValuePackManager;
import com.melnetro.zenvevel.ui.BaseActivity;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.web.WebActivity;
import com.melnetro.zenvevel.widget.QMUIAlignMiddleImage;
import com.melnetro.zenvevel.widget.ToolbarView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import melnetro.basecode.utils.ToastUtil;

/**
 * 青少年模式设置
 */
public class AdolescentActivity extends BaseActivity {

    TextView contentView;
    TextView agreementView;
    TextView openView;
    TextView view;

    ToolbarView mToolbarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adolescent);
        // EventBus rejects registering the same subscriber twice, so the check guards against a
        // repeated register call.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        ImmersionBar.with(this).titleBar(mToolbarView).init();
        contentView = findViewById(R.id.content_view);

        mToolbarView = findViewById(R.id.tb_region);
        mToolbarView.init(this, 0);
        ImmersionBar.with(this).titleBar(mToolbarView).init();

        // This value is captured once, and the click listener below uses this snapshot, not a
        // fresh read.
        boolean isOpen = (boolean) SPUtil.get("OPEN_AD_OPEN", false);
        openView = findViewById(R.id.open_view);
        view = findViewById(R.id.view);
        agreementView = findViewById(R.id.agreement_view);

        if (isOpen) {
            openView.setText("关闭青少年模式");
            view.setText("青少年模式已开启");
            // With the mode on, no agreement is needed, so the checkbox line is hidden and its
            // click handling is never set up.
            agreementView.setVisibility(View.GONE);
        } else {
            agreementView.setVisibility(View.VISIBLE);
            setSpan();
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
            agreementView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling selected is the whole checkbox state. setSpan reads it to pick the
                    // icon, and the movement method is set again so the link inside the rebuilt
                    // text stays clickable.
                    agreementView.setSelected(!agreementView.isSelected());
                    agreementView.setMovementMethod(LinkMovementMethod.getInstance());
                    setSpan();
                }
            });

            openView.setText("开启青少年模式");
            view.setText("青少年模式已关闭");
        }

        // An empty string means no guardian password has been stored yet.
        String OPEN_AD = (String) SPUtil.get("OPEN_AD", "");


        findViewById(R.id.open_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases follow. With no password stored, or with the mode on, the user goes
                // to the password screen; the agreement check applies only when the mode is off.
                // With a password stored and the mode off, the mode is switched on here without
                // asking for the password again.
                if (TextUtils.isEmpty(OPEN_AD) || isOpen) {
                    if (!isOpen && !agreementView.isSelected()) {
                        ToastUtil.showShortMessage("请先阅读并同意协议");
                        return;
                    }
                    startActivity(new Intent(AdolescentActivity.this, OpenAdolescentActivity.class));
                } else {
                    if (!agreementView.isSelected()) {
                        ToastUtil.showShortMessage("请先阅读并同意协议");
                        return;
                    }
                    // Switching the mode on logs out the current user: the logout flag is set, the
                    // logout statistics call runs, a LogoutEvent is posted and the new-user value
                    // pack state is reset.
                    SPUtil.put("OPEN_AD_OPEN", true);
                    Config.isUserLogout = true;
                    BaiDuStatUtils.addSettingClickLogout();
                    EventBus.getDefault().post(new LogoutEvent());
                    NewUserValuePackManager.getSharedInstance().reset();
                    finish();
                }

            }
        });

        setContentSpan();
    }

    private void setSpan() {
        // The text is "[icon]我已阅读并同意" followed by msg, so the link starts after the 6-character
        // placeholder and the 7 characters before the title, at index 13, and covers msg's full
        // length.
        String msg = "《" + getString(R.string.app_name5) + "儿童个人信息保护规则》";
        String title = getString(R.string.app_name5) + "儿童个人信息保护规则";
        String str = "[icon]我已阅读并同意" + msg;

        SpannableString spannableString = new SpannableString(str);

        int start = str.indexOf("《" + getString(R.string.app_name5) + "儿童个人信息保护规则》");

        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#09C2AF"));
                ds.setUnderlineText(false); //不显示下划线
            }

            @Override
            public void onClick(View widget) {
                WebActivity.start(AdolescentActivity.this, "http://policy-host.example/adolescent/worldChat.html", title);
            }
        }, start, start + msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        // The icon comes from the current selected flag. It covers characters 0 to 6, exactly the
        // six-character "[icon]" prefix, so changing that placeholder needs the end index changed
        // too.
        Drawable d = ContextCompat.getDrawable(this, agreementView.isSelected() ? R.drawable.bg_contract_selected11 : R.drawable.bg_contract_unselected);
        // ImageSpan draws using the drawable's bounds, so without this call the icon would be
        // drawn at zero size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        //用勾选图标替换开头的 [icon] 占位文字
        spannableString.setSpan(new QMUIAlignMiddleImage(d, ImageSpan.ALIGN_BASELINE, 2f), 0, 6, 2);

        agreementView.setText(spannableString);
    }

    /**
     * Builds the three numbered rules shown above the button. The bracketed title appears only in
     * rule 3, so indexOf finds that one place and the link covers just the title with its
     * brackets.
     */
    private void setContentSpan() {
        String msg = "《" + getString(R.string.app_name5) + "儿童个人信息保护规则》";
        String title1 = getString(R.string.app_name5) + "儿童个人信息保护规则";
        String str = "1.开启青少年模式后，将自动为您开启时间锁，需要输入监护密码才能继续使用；\n\n" +
                "2.开启青少年模式需要设置独立密码，如果忘记可通过找回密码重置；\n\n" +
                "3.青少年模式下收集的所有用户(包括可能得14周岁以上的用户)的个人信息，" + getString(R.string.app_name5) + "承诺将按照《" + getString(R.string.app_name5) + "儿童个人信息保护规则》进行处理和保护。";

        SpannableString spannableString = new SpannableString(str);

        int start = str.indexOf("《" + getString(R.string.app_name5) + "儿童个人信息保护规则》");

        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#09C2AF"));
                ds.setUnderlineText(false); //不显示下划线
            }

            @Override
            public void onClick(View widget) {
                WebActivity.start(AdolescentActivity.this, "http://policy-host.example/adolescent/worldChat.html", title1);
            }
        }, start, start + msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        contentView.setText(spannableString);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdolescentEvent(OpenAdolescentEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching an activity that has been destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
