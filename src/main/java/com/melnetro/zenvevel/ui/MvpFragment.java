package com.melnetro.zenvevel.ui;

import com.melnetro.zenvevel.mvp.IBaseView;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * Base of the Mosby fragments: the presenter is created with the fragment and attached once the
 * view exists, then initView, initEvent and initData run; it is detached with the view and destroyed with the fragment.
 */
public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseFragment implements IBaseView {
    protected P presenter;

    public abstract P createPresenter();

    public abstract void initView();

    public abstract void initEvent();

    public abstract void initData();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) presenter = createPresenter();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) presenter.attachView((V) this);
        initView();
        initEvent();
        initData();
    }

    public synchronized void showProgressView() {
        showLoading();
    }

    public synchronized void hideProgressView() {
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) presenter.destroy();
        super.onDestroy();
    }
}
