/*
 * Presenter behind the application screen, offering three calls that don't depend on each other.
 * queryPayPrice hands the type-11 price list to the view. uploadImage sends one local photo to
 * object storage through BizService and returns the first remote url, tagged with the caller's
 * uploadType. insertAnchorIdent files the application with the current user's profile fields and
 * two photo urls, then passes the returned status to the view. Each call that sends shows the
 * progress view and hides it on success and on failure; view callbacks run only while a view is
 * attached.
 */
package com.melnetro.zenvevel.ui.chatter.askfor;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.cos.PutObjectSamples;
import com.melnetro.zenvevel.data.RechargeSortWrapInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.IBaseView;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.utils.ReleaseUtils;

import java.io.File;
import java.util.List;

import melnetro.basecode.utils.ToastUtil;

/**
 * The chatter application: each id photo is uploaded on its own (uploadType tells which), then
 * both urls are filed with insertAnchorIdent; the fee comes from the type-11 price list.
 */
public class AskForBecomeChatterPresenter extends WrapMvpBasePresenter<AskForBecomeChatterContract.AskForBecomeChatterView>
        implements AskForBecomeChatterContract.IAskForBecomeChatter {

    public AskForBecomeChatterPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    public void queryPayPrice() {
        // Hidden again in both callbacks below, so the progress view never outlives the request.
        ifViewAttached(IBaseView::showProgressView);
        mApi.queryPayPrice2(11, ReleaseUtils.getChannel(), ReleaseUtils.getPayType(), MyApp.getInstance().getUserInfo().getCountry(), LanguageUtils.getLanguage())
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<RechargeSortWrapInfo>() {
                    @Override
                    public void onSucceed(RechargeSortWrapInfo wrapInfo) {
                        super.onSucceed(wrapInfo);
                        ifViewAttached(IBaseView::hideProgressView);
                        // payPrices is passed on as received, possibly null or empty; the view
                        // decides what to show.
                        ifViewAttached(view -> view.fillRechargeSort(wrapInfo.payPrices));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        ifViewAttached(IBaseView::hideProgressView);
                    }
                });
    }

    @Override
    public void insertAnchorIdent(String path, String systemPhotoPath) {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        // With no user info, nothing is sent and no progress view appears.
        if (userInfo == null) return;
        ifViewAttached(IBaseView::showProgressView);
        // systemPhotoPath is sent before path, the reverse of this method's parameter order; keep
        // the two in step with the server if either changes.
        mApi.insertAnchorIdent(userInfo.getTalkId(), userInfo.getName(), userInfo.getHeadPortrait(), userInfo.getSex(), systemPhotoPath, path,
                userInfo.getCountry())
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        ifViewAttached(IBaseView::hideProgressView);
                        // getIntValue gives 0 when status is absent, and the view receives that 0
                        // like any other status.
                        int status = jsonObject.getIntValue("status");
                        ifViewAttached(view -> view.insertAnchorIdentSuccess(status));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        ifViewAttached(IBaseView::hideProgressView);
                    }
                });
    }

    @Override
    public void uploadImage(int uploadType, String localPath) {
        // An empty path returns before the progress view is shown, so there is nothing to hide.
        if (TextUtils.isEmpty(localPath)) return;
        ifViewAttached(IBaseView::showProgressView);
        String folder = "image/";
        // The BizService from getInstance is set up before the task runs on it: the source path,
        // the authentication upload type and a random file id.
        BizService bizService = BizService.getInstance(MyApp.getInstance());
        bizService.setSrcPath(localPath);
        bizService.typeEnum = BizService.TypeEnum.RealPersonAuthentication;
        // folder already ends in "/", and on Android File.separator is also "/", so the id has the
        // form image// followed by the random name.
        bizService.setFileId(folder + File.separator + FileUtil.createRandomFileName(localPath, 0));
        // The task runs on bizService as its executor; onFinish receives the uploaded urls, and
        // only the first one is reported.
        new PutObjectSamples(folder, PutObjectSamples.PUT_TYPE.SAMPLE, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onFinish(List<String> data) {
                ifViewAttached(view -> {
                    view.hideProgressView();
                    // A null or empty result counts as a failed upload: the toast is shown and
                    // uploadPictureSuccess is not called, both only while a view is attached.
                    if (data == null || data.isEmpty()) {
                        ToastUtil.showShortMessage(R.string.complete_upload_info_error);
                    } else {
                        view.uploadPictureSuccess(uploadType, localPath, data.get(0));
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                ifViewAttached(IBaseView::hideProgressView);
                // Unlike the empty-result case, this toast is shown even when no view is attached.
                ToastUtil.showShortMessage(R.string.complete_upload_info_error);
            }

            // Progress is ignored; the progress view stays until onFinish or onError.
            @Override
            public void onProgress(long curr) {
            }
        }).executeOnExecutor(bizService);
    }
}
