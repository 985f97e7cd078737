package com.melnetro.zenvevel.manager;

import android.app.Activity;
import android.content.Intent;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.SystemNotifyInfo;
import com.melnetro.zenvevel.ui.main.MainActivity;
import com.melnetro.zenvevel.utils.ActivityUtils;

/**
 * Handles a tapped system push. When the main screen is not up yet, the notice is kept and the
 * app is brought up; the main screen opens the kept notice once it has started.
 */
public class ProcessSystemNotifyManager {
    private static final ProcessSystemNotifyManager INSTANCE = new ProcessSystemNotifyManager();
    private SystemNotifyInfo mSystemNotifyInfo;

    public static ProcessSystemNotifyManager sharedInstance() {
        return INSTANCE;
    }

    public SystemNotifyInfo getSystemNotifyInfo() {
        return mSystemNotifyInfo;
    }

    public void resetSystemNotifyInfo() {
        mSystemNotifyInfo = null;
    }

    public void openActivity(SystemNotifyInfo info) {
        if (info == null) {
            return;
        }
        if (!ActivityUtils.containsActivity(MainActivity.class)) {
            mSystemNotifyInfo = info;
            ActivityUtils.luanchCurrentApp(MyApp.getInstance());
            return;
        }
        Activity current = ActivityUtils.currentActivity();
        Intent intent = new Intent(current != null ? current : MyApp.getInstance(), MainActivity.class);
        if (current == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        (current != null ? current : MyApp.getInstance()).startActivity(intent);
    }
}
