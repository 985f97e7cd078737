/*
 * Adds to BaseFragment a presenter tied to the fragment's life rather than its view's. BaseView's
 * progress calls go through BaseFragment's showLoading and hideLoading to the host BaseActivity.
 */
package com.melnetro.zenvevel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.mvp.BaseView;


/**
 * Base of the fragments with a {@link BasePresenter}: the presenter (may be null) is created with
 * the fragment and destroyed with it.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements BaseView {
    protected P mPresenter;
    protected Activity mActivity;
    private boolean mDestroyed;

    protected abstract P onCreatePresenter();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stays null when the attached context is not an Activity.
        if (context instanceof Activity) mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the presenter only when none is set, so an existing one is not replaced.
        if (mPresenter == null) mPresenter = onCreatePresenter();
    }


    public boolean isDestroyed() {
        return mDestroyed;
    }

    @Override
    public synchronized void showProgressView() {
        showLoading();
    }

    @Override
    public synchronized void hideProgressView() {
        hideLoading();
    }

    @Override
    public void onDestroy() {
        // Set before the presenter is destroyed, so anything its teardown triggers already sees
        // isDestroyed as true.
        mDestroyed = true;
        if (mPresenter != null) mPresenter.onDestroy();
        super.onDestroy();
    }
}
