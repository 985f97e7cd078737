package com.melnetro.zenvevel.ui.mine.circle;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;

/**
 * My moments only hosts its tabs; each tab's list loads its own moments.
 */
public class MyCirclePresenter extends WrapMvpBasePresenter<MyCircleContract.MyCircleView>
        implements MyCircleContract.IMyCircle {

    public MyCirclePresenter(LifecycleOwner provider) {
        super(provider);
    }
}
