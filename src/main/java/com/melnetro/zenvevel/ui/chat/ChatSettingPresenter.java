/*
 * Each black-list request shows the progress view and calls the API with the current user's talk
 * id. When the reply comes, it hides the progress view before the matching success or error
 * callback, all through ifViewAttached. Requests are bound to the lifecycle owner by composing
 * rxCommonWithLifeCycle(mProvider). saveRemark makes no network call: it checks the id, trims the
 * value and hands it back to the view at once. queryUserInfo can skip the progress view and
 * reports only through the IM-info callbacks, never fillUserInfo.
 */
package com.melnetro.zenvevel.ui.chat;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.IMUserInfoWrapResultInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

/**
 * The chat partner's settings: black list, remark and the partner's info.
 */
public class ChatSettingPresenter extends WrapMvpBasePresenter<ChatSettingContract.ChatSettingView>
        implements ChatSettingContract.IChatSetting {
    /** The black list type of a chat block (ShieldPresenter uses another). */
    private static final int TYPE_CHAT_BLACK = 2;

    public ChatSettingPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void addBlackList(String friendTalkId) {
        ifViewAttached(IBaseView::showProgressView);
        // Type 2 marks this as a chat block. removeBlackList sends the same type, so the two calls
        // pair up.
        mApi.saveBlackList(MyApp.getInstance().getTalkId(), friendTalkId, TYPE_CHAT_BLACK)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                        // The progress view is hidden before the success callback, so the view's
                        // handler runs with the spinner gone.
                        ifViewAttached(IBaseView::hideProgressView);
                        ifViewAttached(ChatSettingContract.ChatSettingView::addBlackListSuccess);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // The failure path also hides the progress view, so the spinner never
                        // stays up after an error.
                        super.onFailed(code, msg);
                        ifViewAttached(IBaseView::hideProgressView);
                        ifViewAttached(ChatSettingContract.ChatSettingView::addBlackListError);
                    }
                });
    }

    @Override
    public void removeBlackList(String friendTalkId) {
        ifViewAttached(IBaseView::showProgressView);
        // Same talk ids and type as addBlackList, so this undoes exactly that block.
        mApi.deleteBlackList(MyApp.getInstance().getTalkId(), friendTalkId, TYPE_CHAT_BLACK)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                        ifViewAttached(IBaseView::hideProgressView);
                        ifViewAttached(ChatSettingContract.ChatSettingView::deleteBlackListSuccess);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        ifViewAttached(IBaseView::hideProgressView);
                        ifViewAttached(ChatSettingContract.ChatSettingView::deleteBlackListError);
                    }
                });
    }

    /** The remark is the current user's own name for the partner, kept on this device (ImUtils.updateRemark). */
    @Override
    public void saveRemark(String friendTalkID, String remark) {
        // A null or empty partner id fails at once, and the remark value is not read.
        if (TextUtils.isEmpty(friendTalkID)) {
            ifViewAttached(ChatSettingContract.ChatSettingView::saveRemarkFail);
            return;
        }
        // Example: "  Bob  " is handed back as "Bob". A null remark becomes "", so the view always
        // gets a non-null string.
        final String value = remark == null ? "" : remark.trim();
        ifViewAttached(view -> view.saveRemarkSuccess(value));
    }

    @Override
    public void queryUserInfo(String friendTalkID, boolean isShowLoading) {
        // The flag is captured by the observer below, so the progress view is hidden only when
        // this call showed it.
        if (isShowLoading) {
            ifViewAttached(IBaseView::showProgressView);
        }
        // With no cached user, null country and language are sent instead of failing before the
        // request.
        UserInfo me = MyApp.getInstance().getUserInfo();
        mApi.getUserDetailInfoIM(MyApp.getInstance().getTalkId(), friendTalkID,
                me == null ? null : me.getCountry(), me == null ? null : me.getLanguage())
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<IMUserInfoWrapResultInfo>() {
                    @Override
                    public void onSucceed(IMUserInfoWrapResultInfo wrap) {
                        super.onSucceed(wrap);
                        if (isShowLoading) {
                            ifViewAttached(IBaseView::hideProgressView);
                        }
                        // A reply without its userIm part is reported like a failed request.
                        if (wrap == null || wrap.userIm == null) {
                            ifViewAttached(ChatSettingContract.ChatSettingView::fillIMUserInfoError);
                        } else {
                            ifViewAttached(view -> view.fillIMUserInfo(wrap.userIm));
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        if (isShowLoading) {
                            ifViewAttached(IBaseView::hideProgressView);
                        }
                        // Both a server failure and an empty reply end in fillIMUserInfoError.
                        ifViewAttached(ChatSettingContract.ChatSettingView::fillIMUserInfoError);
                    }
                });
    }
}
