/*
 * Sends a single ban appeal request through the shared api, carrying MyApp's talk id, the user's
 * text and the code. The view is told only when the server reports success.
 */
package com.melnetro.zenvevel.ui.login.ban;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;

/**
 * Sends a banned user's appeal for the account the last login answered for (MyApp's talkId).
 */
public class AppealPresenter extends WrapMvpBasePresenter<AppealContract.AppealView> implements AppealContract.IAppeal {

    public AppealPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void appeal(String content, int code) {
        // The talk id is read when the appeal is sent, not when the presenter is created.
        mApi.appeal(MyApp.getInstance().getTalkId(), content, code)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        // Failures go to RespObserver's default handling, and a detached view gets
                        // no callback.
                        ifViewAttached(AppealContract.AppealView::appealSucceed);
                    }
                });
    }
}
