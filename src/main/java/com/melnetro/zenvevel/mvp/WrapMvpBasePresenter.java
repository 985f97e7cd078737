package com.melnetro.zenvevel.mvp;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.retrofit.RetrofitService;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base for the Mosby screens: {@link #mApi} is the app's server, and requests added with
 * {@link #addSubscribe} are disposed when the view detaches.
 */
public class WrapMvpBasePresenter<V extends IBaseView> extends MvpBasePresenter<V> {
    protected final RetrofitService mApi = RetrofitManager.getService();
    private CompositeDisposable mCompositeDisposable;

    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    protected void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        unSubscribe();
    }
}
