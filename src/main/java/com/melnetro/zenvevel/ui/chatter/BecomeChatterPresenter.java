/*
 * Drives the become-a-chatter screen: each method calls the view's showProgressView, issues one
 * request through mApi, and in the success or failure callback calls hideProgressView before
 * passing results to the view. Every call to the view goes through ifViewAttached. Four of the
 * five requests compose processLoadAndCompleteAndLife(), while updateAnchorStatus composes
 * RxCommon.rxCommon() and reports failure from onError. The talk id and the user's country are
 * read from MyApp when each call is made, so getUserInfo() must return non-null before the calls
 * that read the country.
 */
package com.melnetro.zenvevel.ui.chatter;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.RechargeSortWrapInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.utils.ReleaseUtils;

public class BecomeChatterPresenter extends WrapMvpBasePresenter<BecomeChatterContract.BecomeChatterView> implements BecomeChatterContract.IBecomeChatter {

    /**
     * The lifecycle owner is handed to the base presenter, whose processLoadAndCompleteAndLife()
     * most requests here compose.
     */
    public BecomeChatterPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    /**
     * 查询认证状态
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
                            // Any exception while parsing falls to the catch below. For example,
                            // fastjson returns null when anchorIdent is absent, so the next line
                            // throws.
                            JSONObject anchorIdent = jsonObject.getJSONObject("anchorIdent");
                            int status = anchorIdent.getIntValue("status");
                            // identReason is optional; when it is absent the reason stays 0, the
                            // same value an explicit 0 would give.
                            int reason = 0;
                            if (anchorIdent.containsKey("identReason")) {
                                reason = anchorIdent.getIntValue("identReason");
                            }
                            // Lambdas can capture only effectively final locals, so the reassigned
                            // reason is copied here; status is assigned once and can be captured
                            // directly.
                            int finalReason = reason;
                            ifViewAttached(view -> view.queryAnchorIdentSucceed(status, finalReason));

                        } catch (Exception e) {
                            // A malformed response still reaches the view, as status 0 and reason
                            // 0.
                            ifViewAttached(view -> view.queryAnchorIdentSucceed(0, 0));
                        }
                    }

                    // On failure only the progress indicator is hidden; no result callback fires,
                    // so the view keeps its previous state.
                    @Override
                    public void onFailed(int code, String msgd) {
                        super.onFailed(code, msgd);
                        ifViewAttached(view -> view.hideProgressView());
                    }
                });
    }

    @Override
    public void queryPayPrice() {
        ifViewAttached(IBaseView::showProgressView);
        // The price list is scoped by the fixed first argument, the release channel, the pay type,
        // the user's country and the app language.
        mApi.queryPayPrice2(11, ReleaseUtils.getChannel(), ReleaseUtils.getPayType(), MyApp.getInstance().getUserInfo().getCountry(), LanguageUtils.getLanguage())
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<RechargeSortWrapInfo>() {
                    @Override
                    public void onSucceed(RechargeSortWrapInfo wrapInfo) {
                        super.onSucceed(wrapInfo);
                        ifViewAttached(IBaseView::hideProgressView);
                        // payPrices is passed on unchanged, so an empty list is left for the view
                        // to handle.
                        ifViewAttached(view -> view.fillRechargeSort(wrapInfo.payPrices));
                    }

                    @Override
                    public void onFailed(int code, String msgd) {
                        super.onFailed(code, msgd);
                        ifViewAttached(IBaseView::hideProgressView);
                    }
                });
    }

    @Override
    public void queryAnchorRule() {
        ifViewAttached(view -> view.showProgressView());
        mApi.queryAnchorRule(LanguageUtils.getLanguage(), ReleaseUtils.getChannel(), "V1.0.9")
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        ifViewAttached(view -> view.hideProgressView());
                        // fastjson getString returns null for a missing key, and that null is
                        // forwarded to the view as the rule URL.
                        String url = jsonObject.getString("anchorRule");
                        ifViewAttached(view -> view.queryAnchorRuleSuccess(url));
                    }

                    @Override
                    public void onFailed(int code, String msgd) {
                        super.onFailed(code, msgd);
                        ifViewAttached(view -> view.hideProgressView());
                    }
                });
    }

    @Override
    public void updateAnchorStatus(int userType) {

        ifViewAttached(view -> view.showProgressView());
        // userType is both sent to the server and echoed back to the view on success, so the view
        // learns which type was applied.
        mApi.updateAnchorStatus(userType, MyApp.getInstance().getTalkId(), MyApp.getInstance().getUserInfo().getCountry())
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        ifViewAttached(view -> view.hideProgressView());
                        ifViewAttached(view -> view.updateAnchorStatusSuccess(userType));
                    }

                    // Failure here is handled in onError, not onFailed. Besides hiding the
                    // indicator, the view gets an explicit failure callback.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ifViewAttached(view -> view.hideProgressView());
                        ifViewAttached(view -> view.updateAnchorStatusFailed());
                    }
                });
    }

    @Override
    public void deleteAnchorIdent() {
        ifViewAttached(view -> view.showProgressView());
        mApi.deleteAnchorIdent(MyApp.getInstance().getTalkId(), MyApp.getInstance().getUserInfo().getCountry(), LanguageUtils.getLanguage())
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        // The response body is not read; the view is only told that the deletion
                        // finished.
                        super.onSucceed(jsonObject);
                        ifViewAttached(view -> view.hideProgressView());
                        ifViewAttached(view -> view.deleteAnchorIdentSucceed());
                    }

                    @Override
                    public void onFailed(int code, String msgd) {
                        super.onFailed(code, msgd);
                        ifViewAttached(view -> view.hideProgressView());
                    }
                });
    }
}
