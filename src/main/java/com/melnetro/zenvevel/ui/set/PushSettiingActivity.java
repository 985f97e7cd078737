/*
 * Lets the user switch push notifications on or off. The switch starts from Config.isPushSetting,
 * and every change is written back through Config.savePushSetting as soon as it happens.
 */
package com.melnetro.zenvevel.ui.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.ui.BaseActivity;
import com.melnetro.zenvevel.widget.ToolbarView;

public class PushSettiingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    ToolbarView toolbar;
    @BindView(R.id.switch_btn)
    SwitchButton switchBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_settiing);
        // Binding must come before the toolbar and switch are used, since ButterKnife fills both
        // fields.
        ButterKnife.bind(this);
        toolbar.init(this, R.string.setting_push_setting);
        ImmersionBar.with(this).titleBar(toolbar).init();
        // The saved state is applied before the listener is attached, so restoring it does not
        // trigger a save.
        switchBtn.setChecked(Config.isPushSetting());
        switchBtn.setBackColorRes(Config.isPushSetting() ? R.color.blue_nomal:R.color.publish_location_switch_bg_unable);
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Config.savePushSetting(isChecked);
                // The track colour follows the checked state: blue when on, the disabled colour
                // when off.
                switchBtn.setBackColorRes(isChecked ? R.color.blue_nomal:R.color.publish_location_switch_bg_unable);
            }
        });
    }

    public static void start(Activity context) {
        Intent starter = new Intent(context, PushSettiingActivity.class);
        context.startActivity(starter);
    }
}
