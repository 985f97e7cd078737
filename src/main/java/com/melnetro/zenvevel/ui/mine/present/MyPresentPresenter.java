package com.melnetro.zenvevel.ui.mine.present;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;

/**
 * The presents screen only hosts the received and sent tabs; each tab loads its own records.
 */
public class MyPresentPresenter extends WrapMvpBasePresenter<MyPresentContract.MyPresentView>
        implements MyPresentContract.IMyPresent {

    public MyPresentPresenter(LifecycleOwner provider) {
        super(provider);
    }
}
