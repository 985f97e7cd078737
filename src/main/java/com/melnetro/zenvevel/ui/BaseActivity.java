package com.melnetro.zenvevel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.widget.ProgressView;

import melnetro.basecode.utils.ToastUtil;

/**
 * Base of every screen of the app: the chosen language is applied to its context, and it can show
 * the full-screen progress view and short messages.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected BaseActivity mActivity;
    private ProgressView mProgressView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
    }

    public synchronized void showProgressView() {
        if (isFinishing()) return;
        if (mProgressView == null) mProgressView = new ProgressView();
        mProgressView.showImmersiveSticky(this);
    }

    public synchronized void hideProgressView() {
        if (mProgressView != null) mProgressView.hide();
    }

    /** The same as {@link #showProgressView()}. */
    public void showLoading() {
        showProgressView();
    }

    public void hideLoading() {
        hideProgressView();
    }

    public void showToast(String message) {
        ToastUtil.showShortMessage(message);
    }

    public void showToast(int resId) {
        ToastUtil.showShortMessage(resId);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        hideProgressView();
        super.onDestroy();
    }
}
