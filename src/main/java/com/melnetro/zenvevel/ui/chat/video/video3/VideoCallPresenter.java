/*
 * Presents a video-call screen: it sends the calls that create, accept, refuse and end a video
 * order, fetches the call token, runs a paid translation session and files a report with an
 * uploaded image. Each call goes through the shared API and hands its result to the attached view
 * with ifViewAttached, so nothing is delivered while no view is attached. Product and wallet
 * queries go to two sub-presenters built in the constructor. The translation order number in
 * mOrderNo is shared state: startTrans sets it, endTrans clears it, and endForTranslation and
 * videoDetection do nothing while it is null. The call token is kept in mAgoraToken, either
 * fetched by queryAgoraToken or set from outside.
 */
package com.melnetro.zenvevel.ui.chat.video.video3;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.cos.PutObjectSamples;
import com.melnetro.zenvevel.data.AgoraToken;
import com.melnetro.zenvevel.data.EndVideoOrderInfo;
import com.melnetro.zenvevel.data.MineWalletWrapInfo;
import com.melnetro.zenvevel.data.TradeGatewayInfo;
import com.melnetro.zenvevel.data.TradeGatewayWrapInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VideoLog;
import com.melnetro.zenvevel.data.VideoOrderInfo;
import com.melnetro.zenvevel.data.VideoOrderResultInfo;
import com.melnetro.zenvevel.im.call.VideoCallManager3;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;
import com.melnetro.zenvevel.ui.paydrill.PayDrillProductPresenter;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.ImUtils;
import com.melnetro.zenvevel.utils.RSAUtils;
import com.melnetro.zenvevel.utils.RequestBodyUtils;

import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.List;

import melnetro.basecode.utils.ToastUtil;

public class VideoCallPresenter extends WrapMvpBasePresenter<VideoCallContract.View>
        implements VideoCallContract.VideoCall {

    private static final String TAG = "VideoCallPresenter";
    public static final int TYPE_VIDEO_CALL = 11;
    private PayDrillProductPresenter mPayDrillProductPresenter;
    private MineWalletPresenter mMineWalletPresenter;

    private AgoraToken mAgoraToken;
    private BizService mBizService;
    private PutObjectSamples mPutObjectSamples;
    private boolean isEndOrderHttp = false;

    /**
     * Both sub-presenters get the same lifecycle owner and are registered with
     * addRequestPresenter, so their requests follow this presenter's lifecycle. BizService is a
     * singleton fetched with the application context, so every report upload reuses one instance.
     */
    public VideoCallPresenter(LifecycleOwner lifecycleProvider) {
        super(lifecycleProvider);
        mPayDrillProductPresenter = new PayDrillProductPresenter(lifecycleProvider);
        mMineWalletPresenter = new MineWalletPresenter(lifecycleProvider);
        addRequestPresenter(mPayDrillProductPresenter, mMineWalletPresenter);
        mBizService = BizService.getInstance(MyApp.getInstance());
    }

    @Override
    public void queryPayProduct() {
        mPayDrillProductPresenter.queryPayProduct();
    }

    @Override
    public void queryMineWalletInfo() {
        mMineWalletPresenter.queryMineWalletInfo();
    }

    @Override
    public void insertVideoLog(String otherTalkId, VideoLog chatLog, String callId) {
    }

    @Override
    public void createVideoOrder(String targetTalkId, String targetName, String targetCountry) {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        VideoOrderInfo body = new VideoOrderInfo(
                null, userInfo.getTalkId(), userInfo.getName(), userInfo.getLanguage(), targetTalkId, targetName, targetCountry, null
        );

        String request = MyApp.getInstance().getGson().toJson(body);
        RetrofitManager.getService()
                .createVideoOrder(RequestBodyUtils.string2RequestBody(request))
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<VideoOrderResultInfo>() {
                    @Override
                    public void onSucceed(VideoOrderResultInfo orderResultInfo) {
                        super.onSucceed(orderResultInfo);
                        if (TextUtils.isEmpty(orderResultInfo.orderNo)) {
                            return;
                        }
                        ifViewAttached((view -> view.createVideoOrderSuccess(orderResultInfo.orderNo, orderResultInfo.channelName)));
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        // Error codes 11, 99 and 9 are dropped completely: neither the view
                        // callback nor the base failure handling runs for them. Any other code,
                        // such as 5, calls createVideoOrderFailed(5) on the view and then
                        // super.onFailed.
                        if (errorCode != 11 &&
                                errorCode != 99 &&
                                errorCode != 9) {
                            ifViewAttached((view -> view.createVideoOrderFailed(errorCode)));
                            super.onFailed(errorCode, message);
                        }
                    }
                });
    }

    @Override
    public void payForTranslation(String productCode, String otherTalkId) {
        String meTalkId = MyApp.getInstance().getTalkId();
        TradeGatewayInfo info = new TradeGatewayInfo(1, meTalkId,
                13, productCode, otherTalkId, null, null);
        Gson mGson = MyApp.getInstance().getGson();
        String encodeRequest = null;
        try {
            encodeRequest = mGson.toJson(new TradeGatewayWrapInfo(RSAUtils.encode(mGson.toJson(info))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mApi.tradeGateway(RequestBodyUtils.string2RequestBody(encodeRequest))
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String outOrderNo) {
                        super.onSucceed(outOrderNo);
                        startTrans(outOrderNo);
                    }
                });
    }

    /**
     * Reads the "orderNo" field from the gateway response JSON into mOrderNo. If parsing throws,
     * the exception is only printed and mOrderNo keeps whatever value it had before.
     */
    private void startTrans(String strValue) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(strValue);
            mOrderNo = jsonObject.getString("orderNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The success flag the view gets is just whether mOrderNo is non-null after the parse
        // attempt.
        boolean isSuccess = (mOrderNo != null);
        ifViewAttached((view -> view.paySuccess(isSuccess)));
    }

    /**
     * Clearing mOrderNo makes later endForTranslation and videoDetection calls return at once
     * until a new payment sets it again.
     */
    private void endTrans() {
        mOrderNo = null;
        ifViewAttached((view -> view.endTranslation()));
    }

    /**
     * Holds the current translation order number. It is written only by startTrans and endTrans
     * and read by the two methods that need an active translation.
     */
    private String mOrderNo;
    @Override
    public void endForTranslation() {
        if (mOrderNo == null) {
            return;
        }
        mApi.endVideoTranslate(mOrderNo)
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String outOrderNo) {
                        endTrans();
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                    }
                });
    }

    @Override
    public void videoDetection() {
        if (mOrderNo == null) {
            return;
        }
        mApi.videoOrderDetection(mOrderNo).compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<String>() {
                    @Override
                    public void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                    }

                    @Override
                    public void onSucceed(String outOrderNo) {

                    }
                });
    }

    @Override
    public void queryAgoraToken(String channelName) {
        mApi.videoCallToken(channelName).compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        // The token is read from the "accessToken" field of the response with
                        // RespUtil.getObject and replaces any token stored earlier. It is stored
                        // before the view is notified, so getAgoraToken already returns it inside
                        // agoraTokenSuccess(true).
                        mAgoraToken = RespUtil.getObject(jsonObject, "accessToken", AgoraToken.class);
                        ImUtils.sendTextErrorLog("获取声网token成功");
                        ifViewAttached((view -> view.agoraTokenSuccess(true)));
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        ImUtils.sendTextErrorLog("获取声网token失败");
                        ifViewAttached((view -> view.agoraTokenSuccess(false)));
                    }
                });
    }

    @Override
    public void setAgoraToken(AgoraToken token) {
        this.mAgoraToken = token;
    }

    @Override
    public AgoraToken getAgoraToken() {
        // Returns null until either setAgoraToken or a successful queryAgoraToken has run.
        return mAgoraToken;
    }

    @Override
    public void acceptVideoCall(int type, String orderNo) {
        // The accepting user's own talk id is sent together with the call type and order number.
        // The view only hears about success, and failures go only to the base handling.
        mApi.callVideoOrder(type, MyApp.getInstance().getTalkId(), orderNo)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                        ifViewAttached((view -> view.acceptVideoSuccess()));
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                    }
                });
    }

    @Override
    public void endVideoOrder(String orderNo, int type, long duration) {

        // Only the talk id, order number and duration go to the server; type is captured for the
        // callback.
        mApi.endVideoOrder(MyApp.getInstance().getTalkId(), orderNo, duration)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<EndVideoOrderInfo>() {
                    @Override
                    public void onSucceed(EndVideoOrderInfo endOrderInfo) {
                        super.onSucceed(endOrderInfo);
                        // The type and order number passed in are copied onto the server's result,
                        // so the view gets them back together with the end-order data.
                        endOrderInfo.type = type;
                        endOrderInfo.orderNo = orderNo;
                        ifViewAttached((view -> view.endVideoSuccess(endOrderInfo)));
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);

                        // On failure the call manager's finish status is set to 2 before the view
                        // is told. The error path in endErrorVideoOrder uses 3, so the two end
                        // paths can be told apart.
                        VideoCallManager3.getInstance().updateChatFinishStatus(2);
                        ifViewAttached((view -> view.endVideoFail()));
                    }
                });
    }

    @Override
    public void report(final String path, final String toTalkId) {
        // An empty or null path ends the method before any upload state is changed.
        if (TextUtils.isEmpty(path)) return;
        //准备执行下面的Sample

        mBizService.setSrcPath(path);
        // The report upload is set up by writing the source path, upload type and target file id
        // into the shared BizService before the upload task starts, which reads them from there.
        // The file id joins the "image/" prefix, the platform file separator and a random name
        // built from the local path by FileUtil.createRandomFileName(path, 0).
        mBizService.typeEnum = BizService.TypeEnum.ReportingAndFeedback;
        mBizService.setFileId("image/" + File.separator
                + FileUtil.createRandomFileName(path, 0));
        mPutObjectSamples =
                new PutObjectSamples("image/",
                        PutObjectSamples.PUT_TYPE.SAMPLE,
                        new PutObjectSamples.onUpLoadListener() {
                            @Override
                            public void onFinish(List<String> urls) {
                                // The report is sent only when exactly one URL comes back. The
                                // local image is deleted first, and that uploaded URL goes to
                                // commitInfo along with the reported user's id.
                                if (urls != null && urls.size() == 1) {
                                    File f = new File(path);
                                    f.delete();
                                    String afterPath = urls.get(0);
                                    commitInfo(afterPath, toTalkId);
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {

                            }

                            @Override
                            public void onProgress(long progress) {

                            }
                        });
        // The upload task runs on the BizService instance, which is passed as its executor.
        mPutObjectSamples.executeOnExecutor(mBizService);
    }

    @Override
    public void endErrorVideoOrder(String orderNo, int type, long duration) {
        mApi.endErrorVideoOrder(MyApp.getInstance().getTalkId(), orderNo, duration)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<EndVideoOrderInfo>() {
                    @Override
                    public void onSucceed(EndVideoOrderInfo endOrderInfo) {
                        super.onSucceed(endOrderInfo);
                        ifViewAttached(view -> view.endVideoSuccess(endOrderInfo));
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        VideoCallManager3.getInstance().updateChatFinishStatus(3);
                        ifViewAttached((view -> view.endVideoFail()));
                    }
                });
    }

    @Override
    public void refuseVideoOrder(String orderNo) {
        // The refusal sends the user's own talk id, the order number and the fixed value 11. The
        // success callback reads "orderStatus" from the response as an int and passes it to the
        // view.
        mApi.refuseVideoOrder(MyApp.getInstance().getTalkId(), orderNo, 11)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        int orderStatus = jsonObject.getInteger("orderStatus");
                        ifViewAttached((view -> view.refuseVideoOrderSucceed(orderStatus)));
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                    }
                });
    }

    /**
     * Hands out the subject owned by the wallet sub-presenter, so callers can observe the wallet
     * info that queryMineWalletInfo requests.
     */
    public PublishSubject<MineWalletWrapInfo> getMineWalletInfoSubject() {
        return mMineWalletPresenter.getMineWalletInfoSubject();
    }

    /**
     * Files the report after the image upload, sending the uploaded URL, both talk ids, the user's
     * name and country, and fixed values ("23", an empty string, "3" and 0). The subscription is
     * passed to addSubscribe, so it is held with this presenter's other subscriptions. On success
     * the user sees a short toast.
     */
    private void commitInfo(String url, String otherTalkId) {
        String talkId = MyApp.getInstance().getTalkId();
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        addSubscribe(
                RetrofitManager.getService()
                        .report("23", talkId, otherTalkId, url, "", "3",
                                0L, userInfo.getName(), userInfo.getCountry())
                        .compose(RxCommon.rxCommon())
                        .subscribeWith(new RespObserver<String>() {
                            @Override
                            public void onSucceed(String str) {
                                ToastUtil.showShortMessage(R.string.report_success);
                            }

                            @Override
                            public void onFailed(int errorCode, String message) {
                                super.onFailed(errorCode, message);
                            }
                        })
        );
    }
}
