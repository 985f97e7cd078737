/*
 * Presenter for the settings screen that sends two server requests and reports the results to the
 * attached view. Each request shows a progress view first and hides it on success or on failure.
 * View calls go through ifViewAttached, so nothing reaches a detached view. The talk id and
 * country for anchor-status updates come from the user-info object taken from the app at
 * construction.
 */
package com.melnetro.zenvevel.ui.set;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

public class SettingPresenter extends WrapMvpBasePresenter<SettingContract.SettingView> implements SettingContract.ISetting {

    /**
     * The reference is captured once, and its talk id and country are read each time a request is
     * sent.
     */
    private UserInfo mUserInfo;

    public SettingPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        mUserInfo = MyApp.getInstance().getUserInfo();
    }

    /**
     * On success the view receives the userType that was passed in, not a value from the response.
     * An error only hides the progress view.
     */
    @Override
    public void updateAnchorStatus(final int userType) {
        ifViewAttached(view -> view.showProgressView());
        mApi.updateAnchorStatus(
                userType,
                mUserInfo.getTalkId(),
                mUserInfo.getCountry())
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        ifViewAttached(view -> view.hideProgressView());
                        ifViewAttached(view -> view.updateAnchorStatusSuccess(userType));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ifViewAttached(view -> view.hideProgressView());
                    }
                });
    }

    @Override
    public void updateUserLanguage(String talkId, String country, String language) {

    }

    /**
     * Queries by the app's talk id, and on success always answers the view with a status and a
     * reason.
     */
    @Override
    public void queryAnchorIdent() {
        ifViewAttached(view -> view.showProgressView());
        mApi.queryAnchorIdent(MyApp.getInstance().getTalkId())
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        ifViewAttached(view -> view.hideProgressView());
                        try {
                            JSONObject anchorIdent = jsonObject.getJSONObject("anchorIdent");
                            int status = anchorIdent.getIntValue("status");
                            // A missing identReason is reported as 0.
                            int identReason = anchorIdent.containsKey("identReason") ? anchorIdent.getIntValue("identReason") : 0;
                            ifViewAttached(view -> view.queryAnchorIdentSucceed(status, identReason));
                        } catch (Exception e) {
                            ifViewAttached(view -> view.queryAnchorIdentSucceed(0, 0));
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // A failed request only hides the progress view, and the view gets no
                        // result call.
                        super.onFailed(code, message);
                        ifViewAttached(view -> view.hideProgressView());
                    }
                });
    }
}
