/*
 * Wraps an RxJava observer around responses that carry a success flag, code, message and data, and
 * drives a view's loading state around the request. onStart checks the network and shows the
 * loading indicator. onNext hides it and either hands the unwrapped data to the subclass's
 * onSuccess or turns a failed response into a ServerException. onError hides the indicator and
 * passes each failure to the error handler factory when one was supplied.
 */
package com.jess.arms.base;

import com.torvonex.app.basebean.BaseResponse;
import com.jess.arms.exception.ServerException;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;

import io.reactivex.observers.ResourceObserver;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandlerFactory;

/**
 * <p>描述：主要处理RXJava的上下游结束终止操作</p>
 * <p>
 * 1.onStart中初始化Dialog显示<br>
 * 2.onNext解析实际数据<br>
 * 3.onError隐藏dialog,并交给错误处理器处理<br>
 */
public abstract class BaseHttpErrorHandleSubscriber<T> extends ResourceObserver<BaseResponse<T>> {
    /**
     * Null with the no-argument constructor, which then skips the network check and every loading
     * call.
     */
    private IView mView;
    /**
     * Stays null with the no-argument and (view, flag) constructors, so errors are then only
     * printed.
     */
    private ErrorHandlerFactory mHandlerFactory;



    private boolean isShowDiaog = true;

    public BaseHttpErrorHandleSubscriber(){}

    public BaseHttpErrorHandleSubscriber(IView view) {
        mView = view;
        mHandlerFactory = ArmsUtils.obtainAppComponentFromContext(view.getBaseViewActivity()).rxErrorHandler().getHandlerFactory();
    }

    public BaseHttpErrorHandleSubscriber(RxErrorHandler handler, IView view) {
        mHandlerFactory = handler.getHandlerFactory();
        mView = view;
    }

    public BaseHttpErrorHandleSubscriber(RxErrorHandler handler, IView view, boolean isShowDiaog) {
        mHandlerFactory = handler.getHandlerFactory();
        mView = view;
        this.isShowDiaog = isShowDiaog;
    }

    public BaseHttpErrorHandleSubscriber(IView view, boolean isShowDiaog) {
        mView = view;
        this.isShowDiaog = isShowDiaog;
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (null != mView) {
            // Checked before the loading dialog appears; with no network the subscription is
            // disposed here, so no request runs.
            if (!DeviceUtils.hasInternet(mView.getBaseViewActivity())) {
                mView.showMessage("暂无网络");
                dispose();
                return;
            }
            if (isShowDiaog) mView.showLoading();
        }
    }


    @Override
    public void onNext(BaseResponse<T> response) {
        if (null != mView && isShowDiaog) {
            mView.hideLoading();
        }
        if (response.isSuccess()) {
            onSuccess(response.getData());
        } else {
            // Server-side failures take the same path as transport errors, so the handler factory
            // sees both.
            onError(new ServerException(response.getCode(), response.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isShowDiaog && null != mView) {
            mView.hideLoading();
        }
        e.printStackTrace();
        if (null != mHandlerFactory) {
            mHandlerFactory.handleError(e);
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T response);
}
