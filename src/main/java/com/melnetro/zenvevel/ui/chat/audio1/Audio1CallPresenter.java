/*
 * Drives the voice call screen. Product and wallet queries go to two sub-presenters registered
 * with the base class, so their results reach the same view. A paid translation order is requested
 * with an RSA-encrypted trade body; the order number it returns is stored and gates ending and
 * checking that order. The RTC token is fetched and cached for the screen to read back, and a
 * report uploads a local screenshot to object storage before submitting the report request.
 */
package com.melnetro.zenvevel.ui.chat.audio1;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.cos.PutObjectSamples;
import com.melnetro.zenvevel.data.AgoraToken;
import com.melnetro.zenvevel.data.RechargeSortWrapInfo;
import com.melnetro.zenvevel.data.TradeGatewayInfo;
import com.melnetro.zenvevel.data.TradeGatewayWrapInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;
import com.melnetro.zenvevel.ui.paydrill.PayDrillProductPresenter;
import com.melnetro.zenvevel.utils.FileUtil;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.utils.RSAUtils;
import com.melnetro.zenvevel.utils.ReleaseUtils;
import com.melnetro.zenvevel.utils.RequestBodyUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import melnetro.basecode.utils.ToastUtil;

/**
 * Implements VideoCall; the view is reached only through ifViewAttached, so callbacks after detach
 * are dropped.
 */
public class Audio1CallPresenter extends WrapMvpBasePresenter<Audio1CallContract.View> implements Audio1CallContract.VideoCall {
    private static final String TAG = "Audio1CallPresenter";

    /**
     * Holds the running upload task of the last report.
     */
    private PutObjectSamples mPutObjectSamples;

    /**
     * Sub-presenters built with the same LifecycleOwner; queryPayProduct and queryMineWalletInfo
     * only forward to them.
     */
    private PayDrillProductPresenter mPayDrillProductPresenter;
    private MineWalletPresenter mMineWalletPresenter;


    /**
     * Shared upload service; report sets its source path, type and file id before each upload.
     */
    private BizService mBizService;


    public Audio1CallPresenter(LifecycleOwner observer) {
        super(observer);
        mPayDrillProductPresenter = new PayDrillProductPresenter(observer);
        mMineWalletPresenter = new MineWalletPresenter(observer);
        // Registering the sub-presenters with the base lets their requests report to the same
        // attached view.
        addRequestPresenter(mPayDrillProductPresenter, mMineWalletPresenter);

        mBizService = BizService.getInstance(MyApp.getInstance());
    }

    /**
     * 获取商品列表
     */
    @Override
    public void queryPayProduct() {
        mPayDrillProductPresenter.queryPayProduct();
    }

    /**
     * 获取钱包信息
     */
    @Override
    public void queryMineWalletInfo() {
        mMineWalletPresenter.queryMineWalletInfo();
    }

    /**
     * 发起付款请求
     */
    @Override
    public void payForTranslation(String code, String otherTalkId) {
        // The trade request names the local user as payer and otherTalkId as the other party, with
        // the product code chosen on screen.
        String selfTalkID = MyApp.getInstance().getTalkId();
        // 加密
        TradeGatewayInfo info = new TradeGatewayInfo(1, selfTalkID,
                13, code, otherTalkId, null, null);
        Gson gson = MyApp.getInstance().getGson();
        String encodeStr = null;
        try {
            // The request is serialized to JSON, RSA-encoded, wrapped, then serialized again; any
            // exception is only printed and leaves encodeStr null.
            String tmp = gson.toJson(info);
            encodeStr = gson.toJson(new TradeGatewayWrapInfo(RSAUtils.encode(tmp)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Success passes the raw response string to startTrans, which pulls out the order number.
        mApi.tradeGateway(RequestBodyUtils.string2RequestBody(encodeStr))
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String s) {
                        super.onSucceed(s);
                        startTrans(s);
                    }
                });
    }

    /**
     * Order number of the running translation; null means no order, and endForTranslation and
     * videoDetection then do nothing.
     */
    private String mOrderNo;
    /**
     * 结束视频翻译
     */
    @Override
    public void endForTranslation() {
        if(mOrderNo == null) {
            return;
        }
        // Only a successful end clears mOrderNo, through endTrans; on failure the order number is
        // kept.
        mApi.endVideoTranslate(mOrderNo)
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String s) {
                        endTrans();
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        super.onFailed(code, error);
                    }
                });
    }


    /**
     * 检测视频翻译订单
     */
    @Override
    public void videoDetection() {
        if(mOrderNo == null) {
            return;
        }
        // Checks the stored order on the server; the success result is not used here.
        mApi.videoOrderDetection(mOrderNo)
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String s) {

                    }

                    @Override
                    public void onFailed(int code, String error) {
                        super.onFailed(code, error);
                    }
                });
    }


    /**
     * Last token from queryAgoraToken; stays null until a request succeeds and is replaced by each
     * later success.
     */
    private AgoraToken mAgoraToken;

    /**
     * 请求声网token
     */
    @Override
    public void queryAgoraToken(String channelName) {
        mApi.videoCallToken(channelName).compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        // The token is read from the accessToken field of the response before the
                        // view is told, so getAgoraToken already returns it inside
                        // agoraTokenSuccess(true).
                        mAgoraToken = RespUtil.getObject(jsonObject, "accessToken", AgoraToken.class);
                        ifViewAttached(view -> view.agoraTokenSuccess(true));
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        super.onFailed(code, error);
                        // On failure the earlier token, if any, is kept.
                        ifViewAttached(view -> view.agoraTokenSuccess(false));
                    }
                });
    }

    @Override
    public AgoraToken getAgoraToken() {
        return mAgoraToken;
    }

    /**
     * 举报操作
     */
    @Override
    public void report(final String path, String otherUserId) {
        // An empty path means no screenshot was made, so nothing is uploaded or reported.
        if(TextUtils.isEmpty(path)) {
            return;
        }
        mBizService.setSrcPath(path);
        mBizService.typeEnum = BizService.TypeEnum.ReportingAndFeedback;
        // The object id is a random name made from path, placed under image/.
        mBizService.setFileId("image/" + File.separator +
                FileUtil.createRandomFileName(path, 0));

        mPutObjectSamples = new PutObjectSamples("image/",
                PutObjectSamples.PUT_TYPE.SAMPLE,
                new PutObjectSamples.onUpLoadListener() {
                    @Override
                    public void onFinish(List<String> initMultipartUploadResult) {
                        // Only a single-entry result counts as done: the local screenshot is
                        // deleted and its uploaded path is reported. Errors and progress are
                        // ignored.
                        if (initMultipartUploadResult != null
                                && initMultipartUploadResult.size() == 1) {
                            File file = new File(path);
                            file.delete();
                            commitInfo(initMultipartUploadResult.get(0), otherUserId);
                        }
                    }

                    @Override
                    public void onError(int requestCode, String errorMsg) {

                    }

                    @Override
                    public void onProgress(long currentSize) {

                    }
                });
        // The upload runs on the BizService set up above.
        mPutObjectSamples.executeOnExecutor(mBizService);
    }

    /**
     * 请求金额选项
     */
    @Override
    public void queryRechargeSort(int sortMode) {
        // Prices depend on the app channel, pay type, the user's country and the app language; the
        // list goes to fillRechargeSort.
        RetrofitManager.getService()
                .queryPayPrice2(sortMode, ReleaseUtils.getChannel(), ReleaseUtils.getPayType(), MyApp.getInstance().getUserInfo().getCountry(), LanguageUtils.getLanguage())
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<RechargeSortWrapInfo>() {
                    @Override
                    public void onSucceed(RechargeSortWrapInfo result) {
                        super.onSucceed(result);
                        ifViewAttached(view -> view.fillRechargeSort(result.payPrices));
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        super.onFailed(code, error);
                    }
                });
    }


    /**
     * Submits the report for otherUserId with the uploaded image path, the local talk id and the
     * user's name and country; goodId is always 0.
     */
    private void commitInfo(String imagePath, String otherUserId) {
        // 举报接口调用
        String fromTalkId = MyApp.getInstance().getTalkId();
        Long goodId = 0L;
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        // Registered with addSubscribe so the request is tied to this presenter's subscriptions.
        addSubscribe(RetrofitManager.getService()
                .report("23", fromTalkId, otherUserId, imagePath,"", "3", goodId, userInfo.getName(), userInfo.getCountry())
                .compose(RxCommon.rxCommon())
                .subscribeWith(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String s) {
                        ToastUtil.showShortMessage(R.string.report_success);
                    }
                    @Override
                    public void onFailed(int code, String error) {
                        super.onFailed(code, error);
                    }
                }));
    }


    /**
     * 开始视频翻译
     */
    private void startTrans(String dataStr) {
        // A missing orderNo field yields null; a parse exception leaves mOrderNo at its earlier
        // value.
        try {
            mOrderNo = JSONObject.parseObject(dataStr).getString("orderNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Success means an order number is held after parsing.
        boolean success = mOrderNo == null ? false : true;
        ifViewAttached(view -> view.paySuccess(success));
    }

    /**
     * 结束视频翻译
     */
    private void endTrans() {
        // Clearing the order number first makes later end or detection calls no-ops.
        mOrderNo = null;
        ifViewAttached(view -> view.endTranslation());
    }


    /**
     * Marks the video task as done. The caller is the sender: with local id A and other id B, a
     * caller sends sendTalkId A and receivedTalkId B, and a callee sends them swapped.
     */
    public void doneTaskGift(boolean mIsCaller, String mTalkId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("taskName", "video");
        if(mIsCaller) {
            map.put("sendTalkId", MyApp.getInstance().getTalkId());
            map.put("receivedTalkId", mTalkId);
        }else {
            map.put("receivedTalkId", MyApp.getInstance().getTalkId());
            map.put("sendTalkId", mTalkId);
        }
        mApi.doneTaskGift(map).compose(processLoadAndCompleteAndLife()).subscribe(new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject result) {
                super.onSucceed(result);

            }
        });
    }
}
