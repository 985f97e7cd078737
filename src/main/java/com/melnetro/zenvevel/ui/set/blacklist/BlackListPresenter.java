package com.melnetro.zenvevel.ui.set.blacklist;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.BlackListInfo;
import com.melnetro.zenvevel.data.BlackListInfoWrapInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the chat black list (type 2, the list chat blocking writes) and removes entries.
 */
public class BlackListPresenter extends WrapMvpBasePresenter<BlackListContract.BlackListView> implements BlackListContract.IBlackList {

    /** The black list that chat blocking fills (saveBlackList/deleteBlackList type). */
    public static final int TYPE_CHAT_BLACK = 2;

    private int mPage = 1;

    public BlackListPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void queryBlackList(boolean refresh) {
        int page = refresh ? 1 : mPage + 1;
        mApi.queryBlackList(MyApp.getInstance().getTalkId(), page, BlackListContract.PAGE_SIZE)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<BlackListInfoWrapInfo>() {
                    @Override
                    public void onSucceed(BlackListInfoWrapInfo info) {
                        mPage = page;
                        List<BlackListInfo> list = info == null || info.blackList == null ? new ArrayList<>() : info.blackList;
                        ifViewAttached(view -> view.fillBlackListSucceed(list, page, refresh));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        ifViewAttached(view -> view.fillBlackListFailed(refresh));
                    }
                });
    }

    @Override
    public void removeFromList(String blackTalkId) {
        mApi.deleteBlackList(MyApp.getInstance().getTalkId(), blackTalkId, TYPE_CHAT_BLACK)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        ifViewAttached(view -> view.removeSuccess(blackTalkId));
                    }
                });
    }
}
