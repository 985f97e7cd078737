/*
 * Drives the server side of a one-to-one audio call: creating the call order, accepting, refusing
 * and ending it, fetching the Agora token, paying for and ending in-call translation, and
 * uploading a report. Each request is an Rx call whose result goes to the attached view through
 * ifViewAttached, so results that arrive with no view attached are dropped. Two pieces of state
 * are shared between calls: mAgoraToken, filled by queryAgoraToken, and mOrderNo, set when
 * payForTranslation succeeds and cleared when endForTranslation succeeds. endForTranslation and
 * videoDetection do nothing until a translation order exists. Wallet and product queries are
 * forwarded to two sub-presenters that this presenter creates.
 */
package com.melnetro.zenvevel.ui.chat.audio;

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
import com.melnetro.zenvevel.utils.RSAUtils;
import com.melnetro.zenvevel.utils.RequestBodyUtils;

import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.List;

import melnetro.basecode.utils.ToastUtil;

public class AudioCallPresenter extends WrapMvpBasePresenter<AudioCallContract.View> implements AudioCallContract.VideoCall {

    /**
     * Sent as the type argument of refuseVoiceOrder.
     */
    public static final int TYPE_VIDEO_CALL = 12;
    /**
     * Null until queryAgoraToken succeeds or setAgoraToken is called; a failed query leaves the
     * earlier value in place.
     */
    private AgoraToken mAgoraToken;
    /**
     * Order number of the paid translation, set in startTrans and cleared in endTrans; while it is
     * null, endForTranslation and videoDetection return at once.
     */
    private String mOrderNo;
    private static final String TAG = "AudioCallPresenter";

    private PayDrillProductPresenter mPayDrillProductPresenter;
    private MineWalletPresenter mMineWalletPresenter;

    private BizService mBizService;
    /**
     * Replaced by each report call.
     */
    private PutObjectSamples mPutObjectSamples;

    /**
     * The two sub-presenters share this presenter's lifecycle owner and are registered with it
     * through addRequestPresenter; their results are read through their own subjects, such as
     * getMineWalletInfoSubject.
     */
    public AudioCallPresenter(LifecycleOwner provider) {
        super(provider);

        mPayDrillProductPresenter = new PayDrillProductPresenter(provider);
        mMineWalletPresenter = new MineWalletPresenter(provider);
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

    /**
     * Callers subscribe here to receive what queryMineWalletInfo produces.
     */
    public PublishSubject<MineWalletWrapInfo> getMineWalletInfoSubject() {
        return mMineWalletPresenter.getMineWalletInfoSubject();
    }

    @Override
    public void createAudioOrder(String otherTalkId, String otherUserName, String otherCountry) {
        VideoOrderInfo orderInfo = new VideoOrderInfo(null,
                MyApp.getInstance().getUserInfo().getTalkId(),
                MyApp.getInstance().getUserInfo().getName(),
                MyApp.getInstance().getUserInfo().getLanguage(), otherTalkId, otherUserName,
                otherCountry,
                null);
        RetrofitManager.getService()
                .createAudioOrder(RequestBodyUtils.string2RequestBody(MyApp.getInstance()
                        .getGson()
                        .toJson(orderInfo)))
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<VideoOrderResultInfo>() {
                    @Override
                    public void onSucceed(VideoOrderResultInfo result) {
                        super.onSucceed(result);
                        // A reply without an order number is ignored, so the view is told neither
                        // success nor failure.
                        if (TextUtils.isEmpty(result.orderNo)) {
                            return;
                        }
                        ifViewAttached(viewRef -> viewRef.createAudioOrderSuccess(result.orderNo,result.channelName));
                    }

                    @Override
                    public void onFailed(int code, String message) {

                        // For codes 11, 99 and 9 neither the view nor super.onFailed is called, so
                        // the failure passes silently; every other code reaches both.
                        if (code != 11 && code != 99 && code != 9) {
                            ifViewAttached(viewRef -> viewRef.createAudioOrderFailed(code));
                            super.onFailed(code, message);
                        }
                    }
                });
    }

    @Override
    public void payForTranslation(String coreLeavelsOfLan, String callTalkId) {

        String originId = MyApp.getInstance().getTalkId();
        int fromId = 13;

        int type = 1;

        TradeGatewayInfo tradeGatewayInfo = new TradeGatewayInfo(type, originId, fromId, coreLeavelsOfLan,
                callTalkId,
                null, null);


        Gson mGson = MyApp.getInstance().getGson();
        String encodeRsa = null;
        // An encoding exception is only printed, so the method still goes on to the request with
        // encodeRsa as it stands.
        try {

            encodeRsa = mGson.toJson(new TradeGatewayWrapInfo(RSAUtils.encode(mGson.toJson(tradeGatewayInfo))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mApi
                .tradeGateway(RequestBodyUtils.string2RequestBody(encodeRsa))
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String data) {
                        super.onSucceed(data);
                        startTrans(data);
                    }
                });
    }

    @Override
    public void endForTranslation() {
        if (mOrderNo == null) return;
        mApi
                .endVideoTranslate(mOrderNo)
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String o) {
                        endTrans();
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                    }
                });
    }

    @Override
    public void videoDetection() {
        if (mOrderNo == null) return;
        mApi
                .videoOrderDetection(mOrderNo)
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String o) {
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                    }
                });
    }

    @Override
    public void queryAgoraToken(String channelID) {
        mApi.videoCallToken(channelID).compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        mAgoraToken = RespUtil.getObject(data, "accessToken", AgoraToken.class);
                        ifViewAttached(viewRef -> viewRef.agoraTokenSuccess(true));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        ifViewAttached(viewRef -> viewRef.agoraTokenSuccess(false));
                    }
                });
    }

    @Override
    public AgoraToken getAgoraToken() {
        return mAgoraToken;
    }

    @Override
    public void setAgoraToken(AgoraToken mAgoraToken) {
        this.mAgoraToken = mAgoraToken;
    }

    @Override
    public void acceptVideoCall(int orderId, String other) {
        mApi.callVoiceOrder(orderId, MyApp.getInstance().getTalkId(), other)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void result) {
                        super.onSucceed(result);
                        ifViewAttached(viewRef -> viewRef.acceptVideoSuccess());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        ifViewAttached(viewRef -> viewRef.acceptVideoFail());
                    }
                });
    }

    @Override
    public void endVideoOrder(String otherTalkId) {
        mApi.endVoiceOrder(MyApp.getInstance().getTalkId(), otherTalkId)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<EndVideoOrderInfo>() {
                    @Override
                    public void onSucceed(EndVideoOrderInfo result) {
                        super.onSucceed(result);
                        ifViewAttached(viewRef -> viewRef.endVideoSuccess(result));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        VideoCallManager3.getInstance().updateChatFinishStatus(2);

                        ifViewAttached(viewRef -> viewRef.endVideoFail());
                    }
                });
    }

    @Override
    public void report(String path, String otherId) {
        // An empty or null path ends the call without any upload.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The shared BizService is set up with the source file, the report type and a file id
        // built from "image/", the path separator and a random name from FileUtil, before the
        // upload starts on it.
        mBizService.setSrcPath(path);
        mBizService.typeEnum = BizService.TypeEnum.ReportingAndFeedback;
        mBizService.setFileId("image/" + File.separator + FileUtil.createRandomFileName(path, 0));
        mPutObjectSamples = new PutObjectSamples("image/", PutObjectSamples.PUT_TYPE.SAMPLE, new PutObjectSamples.onUpLoadListener() {
            @Override
            public void onError(int id, String error) {

            }

            @Override
            public void onProgress(long progress) {

            }

            @Override
            public void onFinish(List<String> urls) {
                // The report is sent only when exactly one URL comes back; none or several means
                // no report, and upload errors and progress are ignored.
                if (urls == null || urls.size() != 1) return;
                commitInfo(urls.get(0), otherId);
            }
        });
        mPutObjectSamples.executeOnExecutor(mBizService);
    }

    @Override
    public void endErrorVideoOrder(String otherTalkId) {
        mApi.endErrorVoiceOrder(MyApp.getInstance().getTalkId(), otherTalkId)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<EndVideoOrderInfo>() {
                    @Override
                    public void onSucceed(EndVideoOrderInfo result) {
                        super.onSucceed(result);
                        ifViewAttached(viewRef -> viewRef.endVideoSuccess(result));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        VideoCallManager3.getInstance().updateChatFinishStatus(3);

                        ifViewAttached(viewRef -> viewRef.endVideoFail());
                    }
                });
    }

    @Override
    public void insertVideoLog(String to, VideoLog videoLog, String userId) {

    }

    @Override
    public void refuseVideoOrder(String to) {
        mApi.refuseVoiceOrder(MyApp.getInstance().getTalkId(), to, TYPE_VIDEO_CALL)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        int orderStatus = data.getInteger("orderStatus");
                        ifViewAttached(viewReference -> viewReference.refuseVideoOrderSucceed(orderStatus));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                    }
                });
    }

    /**
     * Posts the report with the uploaded image URL, the current user's talk id, the reported id,
     * order number 0, the user's name and country and fixed type values; success shows a toast,
     * and the subscription is kept through addSubscribe.
     */
    private void commitInfo(String url, String other) {
        String talkId = MyApp.getInstance().getTalkId();
        Long orderNo = 0L;
        UserInfo mineInfo = MyApp.getInstance().getUserInfo();
        addSubscribe(RetrofitManager
                .getService()
                .report("23", talkId, other, url, "", "3", orderNo, mineInfo.getName(), mineInfo.getCountry())
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String data) {
                        ToastUtil.showShortMessage(R.string.report_success);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                    }
                })
        );
    }

    /**
     * Parses the reply as JSON and takes "orderNo". Example: {"orderNo":"A1"} sets mOrderNo to
     * "A1" and sends paySuccess(true); a reply that fails to parse leaves mOrderNo as it was, so
     * after no earlier order it stays null and paySuccess(false) is sent.
     */
    private void startTrans(String data) {
        try {
            JSONObject accountInfo = JSONObject.parseObject(data);
            mOrderNo = accountInfo.getString("orderNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean success = mOrderNo != null;
        ifViewAttached(viewReference -> viewReference.paySuccess(success));
    }

    /**
     * Clearing the order number first makes a repeated endForTranslation return at once.
     */
    private void endTrans() {
        mOrderNo = null;
        ifViewAttached(viewReference -> viewReference.endTranslation());
    }
}
