/*
 * Drives the anchor recommendation screen's two server calls: fetching the user's wallet and
 * creating an audio call order with a chosen anchor. Both requests go through RetrofitManager's
 * service and are composed with RxCommon.rxCommon(). They report back to the view only through
 * ifViewAttached, so a detached view gets nothing. The wallet part keeps a MineWalletPresenter
 * built on the same LifecycleOwner, re-exposes that presenter's subject, and hands each parsed
 * wallet to its static setter.
 */
package com.melnetro.zenvevel.ui.chat.video.recommend;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.AnchorInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.MineWalletWrapInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VideoOrderInfo;
import com.melnetro.zenvevel.data.VideoOrderResultInfo;
import com.melnetro.zenvevel.data.WalletData;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;
import com.melnetro.zenvevel.utils.RSAUtils;
import com.melnetro.zenvevel.utils.RequestBodyUtils;

import io.reactivex.subjects.PublishSubject;

public class AnchorRecommendPresenter extends WrapMvpBasePresenter<AnchorRecommendContract.View>
        implements AnchorRecommendContract.VideoCall {

    /**
     * Created once in the constructor and never replaced; here it serves only as the source of the
     * wallet subject.
     */
    private MineWalletPresenter mMineWalletPresenter;

    public AnchorRecommendPresenter(LifecycleOwner provider) {
        super(provider);
        mMineWalletPresenter = new MineWalletPresenter(provider);
    }

    /**
     * Subscribers receive whatever the inner wallet presenter publishes; queryMineWalletInfo below
     * does not emit on this subject.
     */
    public PublishSubject<MineWalletWrapInfo> getMineWalletInfoSubject() {
        return mMineWalletPresenter.getMineWalletInfoSubject();
    }

    @Override
    public void queryMineWalletInfo() {
        // Queries the wallet for the current user's talk id; the response carries the wallet as an
        // encoded string rather than as fields.
        RetrofitManager.getService().getWallet(MyApp.getInstance().getTalkId(), 1)
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<WalletData>() {
                    @Override
                    public void onSucceed(WalletData object) {
                        super.onSucceed(object);
                        try {
                            // The string is decoded with RSAUtils.decode and the result is parsed
                            // by Gson; an exception from either step leaves both the view and the
                            // stored wallet unchanged.
                            MineWalletInfo walletInfo = MyApp.getInstance().getGson()
                                    .fromJson(RSAUtils.decode(object.wallet),
                                            MineWalletInfo.class);
                            // The view is updated before the static copy is stored, and both
                            // receive the same instance.
                            ifViewAttached(view -> view.showMineWalletInfo(walletInfo));
                            MineWalletPresenter.setmMineWalletInfo(walletInfo);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Failures with code 11, 99 or 9 end here without reaching the base
                        // onFailed; every other code is passed on to it.
                        if (code != 11 && code != 99 && code != 9) {
                            super.onFailed(code, message);
                        }
                    }
                });
    }

    @Override
    public void createAudioCallOrder(UserInfo local, AnchorInfo callee) {
        // Caller fields come from the local user and callee fields from the anchor; the first and
        // last constructor arguments are left null.
        VideoOrderInfo orderInfo = new VideoOrderInfo(null, local.getTalkId(), local.getName(),
                local.getLanguage(), callee.getTalkId(), callee.getName(), callee.getCountry(),
                null);

        RetrofitManager.getService()
                .createVideoOrder(RequestBodyUtils.string2RequestBody(MyApp.getInstance().getGson().toJson(orderInfo)))
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<VideoOrderResultInfo>() {
                    @Override
                    public void onSucceed(VideoOrderResultInfo orderResultInfo) {
                        super.onSucceed(orderResultInfo);
                        // Only the order number from the result reaches the view.
                        ifViewAttached(view -> view.createAudioCallOrderSuccess(orderResultInfo.orderNo));
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // Same failure filter as the wallet query.
                        if (code != 11 && code != 99 && code != 9) {
                            super.onFailed(code, message);
                        }
                    }
                });
    }

}
