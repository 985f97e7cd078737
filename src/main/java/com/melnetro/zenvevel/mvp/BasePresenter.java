package com.melnetro.zenvevel.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base of the screens built on {@code BaseMvpActivity}/{@code BaseLazyMVPFragment}: it
 * holds its view from construction, and {@link #onDestroy()} (or {@link #detach()}) disposes the
 * requests added with {@link #addSubscribe} and drops the view.
 */
public class BasePresenter<V extends BaseView> {
    protected static final String TAG = "Presenter";
    protected V mView;
    private CompositeDisposable mCompositeDisposable;

    public BasePresenter(V view) {
        this.mView = view;
    }

    public V getView() {
        return mView;
    }

    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /** The same as {@link #onDestroy()}: the screen is going away. */
    public void detach() {
        onDestroy();
    }

    public void onDestroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
        mView = null;
    }
}
