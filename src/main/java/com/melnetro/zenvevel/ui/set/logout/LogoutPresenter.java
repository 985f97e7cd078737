package com.melnetro.zenvevel.ui.set.logout;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;

/**
 * Asks the server to delete the account.
 */
public class LogoutPresenter extends WrapMvpBasePresenter<LogoutContract.LogoutView> implements LogoutContract.ILogout {

    public LogoutPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void userLogout(String phone, int sex, String name, String country, String headPortrait, String talkId,
                           String version, String channel, String systemType, long createTime, int reason) {
        mApi.userLogout(phone, sex, name, country, headPortrait, talkId, version, channel, systemType, createTime, reason)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        ifViewAttached(LogoutContract.LogoutView::userLogoutSucceed);
                    }
                });
    }
}
