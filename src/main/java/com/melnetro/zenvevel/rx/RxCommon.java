package com.melnetro.zenvevel.rx;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.BaseResponse;
import io.rx_cache2.RxCacheResult;
import io.rx_cache2.convert.ConvertUtils;

/**
 * The schedulers and lifecycles every request goes through.
 */
public class RxCommon {

    /** Clicks closer together than this are dropped by throttleFirst. */
    public static final long THROTTLE_MILLIS = 1000;

    /** Work on the io threads, results on the main thread. */
    public static <T> ObservableTransformer<T, T> rxCommon() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** As rxCommonWithLifeCycle. */
    public static <T> ObservableTransformer<T, T> rxCommon(LifecycleOwner owner) {
        return rxCommonWithLifeCycle(owner);
    }

    /** The subscription ends when the owner is destroyed; threads are left as they are. */
    public static <T> ObservableTransformer<T, T> withLifeCycle(LifecycleOwner owner) {
        return upstream -> upstream.takeUntil(destroyed(owner));
    }

    /** As rxCommon; the subscription also ends when the owner is destroyed. */
    public static <T> ObservableTransformer<T, T> rxCommonWithLifeCycle(LifecycleOwner owner) {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(destroyed(owner));
    }

    /** Drops repeated events (e.g. double clicks) within THROTTLE_MILLIS of the first. */
    public static <T> ObservableTransformer<T, T> throttleFirst() {
        return upstream -> upstream.throttleFirst(THROTTLE_MILLIS, TimeUnit.MILLISECONDS);
    }

    /** Reads a provider's raw reply as BaseResponse<T>, keeping whether it came from the cache. */
    public static <T> BaseResponse<T> convert2BaseResponseT(RxCacheResult result, Class<T> clazz) {
        BaseResponse<T> response = ConvertUtils.convert2BaseResponseT(result.getData(), clazz);
        if (response != null) {
            response.setFromCache(result.isFromCache());
        }
        return response;
    }

    /** Emits once when the owner reaches ON_DESTROY (at once if it already has). */
    private static Observable<Lifecycle.Event> destroyed(LifecycleOwner owner) {
        if (owner == null) return Observable.never();
        return Observable.<Lifecycle.Event>create(emitter -> {
            Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onNext(Lifecycle.Event.ON_DESTROY);
                return;
            }
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY && !emitter.isDisposed()) {
                    emitter.onNext(event);
                }
            };
            lifecycle.addObserver(observer);
            emitter.setCancellable(() -> AndroidSchedulers.mainThread().scheduleDirect(() -> lifecycle.removeObserver(observer)));
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
