/*
 * Shows the personal introduction layout and, when the activity first starts, builds a panel
 * switch helper that logs keyboard visibility and height and logs the whole panel switching
 * process.
 */
package com.melnetro.zenvevel.ui.mine;

import android.os.Bundle;
import android.util.Log;

import com.effective.android.panel.PanelSwitchHelper;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.ui.BaseActivity;

/**
 * 个人简介
 */
public class PersonalMessageActivity extends BaseActivity {
    private PanelSwitchHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_message);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check builds the helper only once per activity instance, even though onStart
        // runs again each time the activity returns to view.
        if (mHelper == null) {
            mHelper = new PanelSwitchHelper.Builder(this)
                    // 可选，设置Keyboard状态监听器
                    .addKeyboardStateListener((show, height) ->
                            Log.d(TAG, "系统键盘是否可见 : " + show + " 高度为：" + height))
                    // 可选，打印整个面板切换过程log
                    .logTrack(true)
                    .build();
        }
    }
}
