// Stand-in for MVPArms (com.jess.arms): the app-side activity callbacks GlobalConfiguration adds:
// sets up an IActivity's QMUI top bar (title, back button) once, as the fragment callbacks do.
package com.jess.arms.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.delegate.IActivity;
import com.jess.arms.utils.LogUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {
    private static final String KEY_TOP_BAR_DONE = "initActivityTopbar";

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        LogUtils.i("%s - onActivityCreated", activity.toString());
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (!(activity instanceof IActivity) || activity.getIntent().getBooleanExtra(KEY_TOP_BAR_DONE, false)) {
            return;
        }
        activity.getIntent().putExtra(KEY_TOP_BAR_DONE, true);
        IActivity iActivity = (IActivity) activity;
        QMUITopBarLayout topBar = iActivity.getQMUITopBarLayout();
        if (!iActivity.immersionTopBar() || topBar == null) return;
        topBar.setTitle(iActivity.getTopBarTitle());
        if (iActivity.isBack()) {
            QMUIAlphaImageButton back = topBar.addLeftBackImageButton();
            back.setOnClickListener(v -> activity.onBackPressed());
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        LogUtils.i("%s - onActivityDestroyed", activity.toString());
    }
}
