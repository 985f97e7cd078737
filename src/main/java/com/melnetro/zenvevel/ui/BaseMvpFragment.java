package com.melnetro.zenvevel.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.mvp.BaseView;


/**
 * Base of the fragments with a {@link BasePresenter}: the presenter (may be null) is created when
 * the view exists and destroyed with the fragment.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements BaseView {
    protected P mPresenter;
    protected Activity mActivity;
    private boolean mDestroyed;

    protected abstract P onCreatePresenter();

    /** Whether this screen reports its lifecycle (shown, left) for the app's statistics. */
    protected boolean needUploadLifeCircle() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) mActivity = (Activity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        mDestroyed = true;
        if (mPresenter != null) mPresenter.onDestroy();
        super.onDestroy();
    }
}
