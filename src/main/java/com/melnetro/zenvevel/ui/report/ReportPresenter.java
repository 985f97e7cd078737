/*
 * Submits reports and checks the reported account's ban state for the report view. commit either
 * posts the report at once with an empty image id, or first uploads the local images through
 * PutObjectSamples using the given BizService and then posts the report with the uploaded ids
 * joined by commas. Report details are read from the view's getters at submit time. The reporter's
 * own talk id, name and country come from the application's user info. queryBanState fetches the
 * reported user's details; only a banned-account error reaches the view, and other failures go to
 * the default observer handling.
 */
package com.melnetro.zenvevel.ui.report;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.cos.PutObjectSamples;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.UserInfoWrapResultInfo;
import com.melnetro.zenvevel.eventbus.DeleteCircleEvent;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.mine.information.flag.PersonalInformationExtraFlagInfoManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReportPresenter extends ReportContract.Presenter {

    /**
     * Report type codes sent as the reportType field; the report screen uses only REPORT_DYNAMIC
     * and REPORT_USER.
     */
    public static final String REPORT_DYNAMIC = "1";
    public static final String REPORT_USER = "2";
    public static final String REPORT_VIDEO = "3";
    public static final String REPORT_SENSITIVE = "5";
    public static final String REPORT_MESSAGE = "6";
    public static final String REPORT_CHAR_MESSAGE = "9";

    public ReportPresenter(ReportContract.View view) {
        super(view);
    }

    @Override
    void commit(BizService bizService, List<String> picList) {
        // An empty list skips the upload and submits with an empty image id.
        if (picList.size() == 0) {
            commitInfo("");
        } else {
            uploadImage(bizService, picList);
        }
    }

    private void commitInfo(String imgId) {
        // Any exception while building the request, for example from a null user info, is printed
        // and the report is dropped without telling the view.
        try {
            String reportTalkId = mView.getReportTalkId();
            String talkId = MyApp.getInstance().getTalkId();
            String remark = mView.getRemark();
            String reportType = mView.getReportType();
            Long dynamicId = mView.getDynamicId();
            UserInfo info = MyApp.getInstance().getUserInfo();
            addSubscribe(RetrofitManager.getService().report(
                    "", talkId, reportTalkId, imgId, remark, reportType, dynamicId, info.getName(),
                    info.getCountry())
                    .compose(RxCommon.rxCommon())
                    .subscribeWith(new RespObserver<String>() {
                        @Override
                        public void onSucceed(String result) {
                            // The view is told to finish before the event below is posted.
                            mView.commitFinished();
                            // User reports carry a null moment id and skip this step.
                            if (null != dynamicId && -1L != dynamicId) {
                                //删除广场动态
                                EventBus.getDefault().post(new DeleteCircleEvent(dynamicId));
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            // Default failure handling runs first, then the progress view shown
                            // during upload is hidden.
                            super.onFailed(code, message);
                            mView.hideProgressView();
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadImage(BizService bizService, List<String> picList) {
        mView.showProgressView();
        // All images go under one folder prefix, which is also set as the file id on the service.
        String sourceFolder = "image/";
        // The service is set up through setters before execute, so it holds this upload's paths,
        // folder and type.
        bizService.setListPath(picList);
        bizService.setFileId(sourceFolder);
        bizService.typeEnum = BizService.TypeEnum.ReportingAndFeedback;
        new PutObjectSamples(sourceFolder, PutObjectSamples.PUT_TYPE.LIST, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onProgress(long progress) {

            }

            @Override
            public void onFinish(List<String> list) {
                // Joins the returned ids with commas and no trailing separator, e.g. [x,y,z] ->
                // "x,y,z".
                String resultStrings = "";
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    if (i > 0) {
                        stringBuilder.append(',');
                    }
                    stringBuilder.append(list.get(i));
                }
                resultStrings = stringBuilder.toString();
                commitInfo(resultStrings);
            }

            @Override
            public void onError(int error, String erroInfo) {
                // An upload failure ends the flow before any report request is made.
                mView.hideProgressView();
                mView.uploadImageFailed(error, erroInfo);
            }
        }).execute(bizService);
    }

    @Override
    public void queryBanState(String talkId) {
        // The signed-in user's talk id goes first and the reported talk id second.
        addSubscribe(RetrofitManager.getService().getUserDetailInfo(MyApp.getInstance().getUserInfo().getTalkId(), talkId)
                .map(userInfoWrapResultInfo -> {
                    // Extra flag info is loaded in the map step, before the response reaches the
                    // observer.
                    PersonalInformationExtraFlagInfoManager.synchronizedGetAll();
                    return userInfoWrapResultInfo;
                })
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<UserInfoWrapResultInfo>() {
                    @Override
                    public void onSucceed(UserInfoWrapResultInfo userInfo) {
                        // Success needs no action here; the screen stays open.
                        super.onSucceed(userInfo);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Only ACCOUNT_BANNED opens the blocking dialog on the view.
                        if (code == RespCode.ACCOUNT_BANNED) {
                            mView.showBanResult(RespCode.getErrorMessage(code));
                        } else {
                            super.onFailed(code, message);
                        }
                    }
                }));
    }
}
