package com.melnetro.zenvevel.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the Mosby screens: sets the layout from {@link #getContentView()}, binds the ButterKnife
 * views, creates the presenter and attaches this screen as its view, then calls initView,
 * initData and initEvent (events may use what initData made). The presenter is detached and destroyed with the screen.
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity implements MvpView {
    protected P presenter;
    protected View rootView;
    private Unbinder mUnbinder;

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initData();

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getContentView();
        if (layoutId != 0) {
            setContentView(layoutId);
            rootView = findViewById(android.R.id.content);
            mUnbinder = ButterKnife.bind(this);
        }
        presenter = createPresenter();
        if (presenter != null) presenter.attachView((V) this);
        initView();
        initData();
        initEvent();
    }


    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
            presenter.destroy();
        }
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) mUnbinder.unbind();
        super.onDestroy();
    }
}
