/*
 * Collects the guardian password for teen mode. onCreate reads "OPEN_AD_OPEN" once. When the mode
 * is on, the button compares the input with the stored "OPEN_AD" value and, on a match, switches
 * the mode off. When it is off, the button stores non-empty input as the new password and switches
 * the mode on. Both paths log the user out the same way and finish, and only the off path also
 * posts a sticky OpenAdolescentEvent. A back press posts an AdolescentEvent before the usual back
 * handling.
 */
package com.melnetro.zenvevel.ui.adolescent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.eventbus.AdolescentEvent;
import com.melnetro.zenvevel.eventbus.LogoutEvent;
import com.melnetro.zenvevel.eventbus.OpenAdolescentEvent;
import com.melnetro.zenvevel.manager.NewUserValuePackManager;
import com.melnetro.zenvevel.ui.BaseActivity;
import com.melnetro.zenvevel.utils.BaiDuStatUtils;
import com.melnetro.zenvevel.utils.SPUtil;
import com.melnetro.zenvevel.widget.ToolbarView;

import org.greenrobot.eventbus.EventBus;

import melnetro.basecode.utils.ToastUtil;

/**
 * 青少年密码
 */
public class OpenAdolescentActivity extends BaseActivity {


    EditText editText;
    TextView view;
    TextView openView;
    ToolbarView mToolbarView;

    public static void start(Activity context) {
        Intent intent = new Intent(context, OpenAdolescentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_adolescent);

        mToolbarView = findViewById(R.id.tb_region);
        mToolbarView.init(this, 0);
        ImmersionBar.with(this).titleBar(mToolbarView).init();

        editText = findViewById(R.id.edit_text);
        view = findViewById(R.id.view);
        boolean isOpen = (boolean) SPUtil.get("OPEN_AD_OPEN", false);

        openView = findViewById(R.id.open_view);

        // In this case the screen checks a password rather than setting one, so view_r is hidden
        // and the hint asks for the existing password.
        if (isOpen) {
            view.setText("关闭青少年模式");
            findViewById(R.id.view_r).setVisibility(View.GONE);
            editText.setHint("请输入监护密码");
        } else {
            view.setText("开启青少年模式");
        }



        // The stored password is read once, so the comparison below uses the value present when
        // the screen was created.
        String OPEN_AD = (String) SPUtil.get("OPEN_AD","");
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isOpen){
                    // The match is an exact string comparison, so extra spaces or different case
                    // make it fail.
                    if(OPEN_AD.equals(editText.getText().toString())){
                        SPUtil.put("OPEN_AD_OPEN", false);
                        Config.isUserLogout = true;
                        BaiDuStatUtils.addSettingClickLogout();
                        EventBus.getDefault().post(new LogoutEvent());
                        NewUserValuePackManager.getSharedInstance().reset();
                        // A sticky post keeps the event for subscribers that register later. A
                        // subscriber already registered, such as AdolescentActivity, receives it
                        // at once and closes.
                        EventBus.getDefault().postSticky(new OpenAdolescentEvent());
                        finish();
                    }else{
                        ToastUtil.showShortMessage("请输入正确的密码");
                    }
                }else {
                    // Empty input is the only case rejected; no length or format rule is applied.
                    if (editText.getText().toString().isEmpty()) {
                        ToastUtil.showShortMessage("请输入监护密码");
                        return;
                    }
                    // The new password overwrites any earlier "OPEN_AD" value before the mode flag
                    // is set to true.
                    SPUtil.put("OPEN_AD", editText.getText().toString());
                    SPUtil.put("OPEN_AD_OPEN", true);
                    Config.isUserLogout = true;
                    BaiDuStatUtils.addSettingClickLogout();
                    EventBus.getDefault().post(new LogoutEvent());
                    NewUserValuePackManager.getSharedInstance().reset();
                    finish();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The event is posted on every back press, before the default handling finishes this
        // activity.
        EventBus.getDefault().post(new AdolescentEvent());
        super.onBackPressed();
    }

}
