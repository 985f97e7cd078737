// Stand-in for MVPArms (com.jess.arms): the app-side Application hooks GlobalConfiguration adds:
// an RxJava error that reaches no subscriber (one already disposed) is logged rather than thrown.
package com.jess.arms.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.utils.LogUtils;

import io.reactivex.plugins.RxJavaPlugins;

public class AppLifecyclesImpl implements AppLifecycles {
    @Override
    public void attachBaseContext(@NonNull Context base) {
    }

    @Override
    public void onCreate(@NonNull Application application) {
        RxJavaPlugins.setErrorHandler(e -> LogUtils.e("RxJava error with no subscriber: " + e));
    }

    @Override
    public void onTerminate(@NonNull Application application) {
    }
}
