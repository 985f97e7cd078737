package com.melnetro.zenvevel.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.melnetro.zenvevel.mvp.BasePresenter;
import com.melnetro.zenvevel.mvp.BaseView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens with a {@link BasePresenter}: sets the layout from {@link #onLayoutResId()},
 * binds the ButterKnife views and creates the presenter (which may be null) in onCreate; the
 * subclass goes on in its own onCreate after super. The presenter is destroyed with the screen.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {
    protected P mPresenter;
    private Unbinder mUnbinder;

    protected abstract int onLayoutResId();

    protected abstract P onCreatePresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = onLayoutResId();
        if (layoutId != 0) {
            setContentView(layoutId);
            mUnbinder = ButterKnife.bind(this);
        }
        mPresenter = onCreatePresenter();
    }


    @Override
    protected void onDestroy() {
        if (mPresenter != null) mPresenter.onDestroy();
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) mUnbinder.unbind();
        super.onDestroy();
    }
}
