package com.melnetro.zenvevel.mvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cache.RxCacheManager;
import com.melnetro.zenvevel.cache.RxCacheProvider;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.retrofit.RetrofitService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Presenter base of the Mosby screens. {@link #mApi} is the app's server and
 * {@link #mRxCacheProvider} its cached calls; {@link #mProvider} is the screen whose lifecycle the
 * requests follow. Presenters added with {@link #addRequestPresenter} share this one's view and
 * lifecycle. Requests added with {@link #addSubscribe} are disposed when the view detaches.
 */
public class WrapMvpBasePresenter<V extends IBaseView> extends MvpBasePresenter<V> {
    protected final RetrofitService mApi;
    protected final LifecycleOwner mProvider;
    protected final RxCacheProvider mRxCacheProvider;
    protected final Gson mGson = MyApp.getInstance().getGson();
    private final BehaviorSubject<Lifecycle.Event> mLifecycleEvents = BehaviorSubject.create();
    private final List<WrapMvpBasePresenter> mRequestPresenters = new ArrayList<>();
    private CompositeDisposable mCompositeDisposable;

    public WrapMvpBasePresenter(LifecycleOwner provider) {
        this(RetrofitManager.getService(), provider);
    }

    public WrapMvpBasePresenter(RetrofitService api, LifecycleOwner provider) {
        this.mApi = api;
        this.mProvider = provider;
        this.mRxCacheProvider = RxCacheManager.getRxCacheProvider();
        if (provider != null) {
            provider.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> mLifecycleEvents.onNext(event));
        }
    }

    /** Presenters whose requests serve this screen too: attached, detached and destroyed with this one. */
    protected void addRequestPresenter(WrapMvpBasePresenter... presenters) {
        for (WrapMvpBasePresenter presenter : presenters) {
            if (presenter != null && !mRequestPresenters.contains(presenter)) mRequestPresenters.add(presenter);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(V view) {
        super.attachView(view);
        for (WrapMvpBasePresenter presenter : mRequestPresenters) {
            presenter.attachView(view);
        }
    }

    protected void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * For a request: it runs on the io scheduler and answers on the main thread; the view's progress
     * view shows while it runs; it stops when the screen is destroyed.
     */
    protected <T> ObservableTransformer<T, T> processLoadAndCompleteAndLife() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> ifViewAttached(IBaseView::showProgressView))
                .doFinally(() -> ifViewAttached(IBaseView::hideProgressView))
                .takeUntil(mLifecycleEvents.filter(event -> event == Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
        for (WrapMvpBasePresenter presenter : mRequestPresenters) {
            presenter.detachView();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        for (WrapMvpBasePresenter presenter : mRequestPresenters) {
            presenter.destroy();
        }
    }
}
