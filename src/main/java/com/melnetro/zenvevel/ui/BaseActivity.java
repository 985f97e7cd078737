package com.melnetro.zenvevel.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.utils.keyboard.KeyboardUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import melnetro.basecode.utils.ToastUtil;

/**
 * Base of every screen of the app: the chosen language is applied to its context; it shows a
 * progress view (a spinner over the screen, which the user may cancel unless told otherwise), short
 * messages, and disposes the requests added with {@link #addSubscribe} when it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final long DOUBLE_BACK_INTERVAL_MS = 2000;

    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected BaseActivity mActivity;
    private Dialog mProgressDialog;
    private boolean mProgressCancelable = true;
    private CompositeDisposable mCompositeDisposable;
    private boolean mDoubleClickBack;
    private long mLastBackTime;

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
        if (isFinishing() || isDestroyed()) return;
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(this);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setContentView(new ProgressBar(this));
            Window window = mProgressDialog.getWindow();
            if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setOnCancelListener(dialog -> onProgressViewCanceled());
        }
        mProgressDialog.setCancelable(mProgressCancelable);
        mProgressDialog.setCanceledOnTouchOutside(false);
        if (!mProgressDialog.isShowing()) mProgressDialog.show();
    }

    public synchronized void hideProgressView() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
    }

    /** Whether the back key closes the progress view (then {@link #onProgressViewCanceled()} runs). */
    public void setProgressViewCancelable(boolean cancelable) {
        mProgressCancelable = cancelable;
        if (mProgressDialog != null) mProgressDialog.setCancelable(cancelable);
    }

    /** The user closed the progress view. */
    public void onProgressViewCanceled() {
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

    /** Tells the user the server's answer could not be used. */
    public void showDataError() {
        ToastUtil.showShortMessage(R.string.data_error);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
    }

    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void closeKeyboard() {
        KeyboardUtils.hideSoftKeyboard(this);
    }

    /** Draws the screen under a transparent status bar, with the title bar moved below it. */
    protected void initStatusBar(View titleBar) {
        ImmersionBar bar = ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true);
        if (titleBar != null) bar.titleBar(titleBar);
        bar.init();
    }

    /** From now on, back closes the screen only when pressed twice within two seconds. */
    protected void doubleClickBack() {
        mDoubleClickBack = true;
    }

    @Override
    public void onBackPressed() {
        if (mDoubleClickBack) {
            long now = SystemClock.elapsedRealtime();
            if (now - mLastBackTime > DOUBLE_BACK_INTERVAL_MS) {
                mLastBackTime = now;
                ToastUtil.showShortMessage(R.string.press_back_again);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mCompositeDisposable != null) mCompositeDisposable.dispose();
        hideProgressView();
        super.onDestroy();
    }
}
