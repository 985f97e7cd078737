/*
 * Fetches the wallet, decodes its wallet string with RSAUtils, parses the result with Gson into
 * MineWalletInfo, and shows it on the attached view. The parsed value is also stored in a static
 * field and published on a static PublishSubject. Both are shared by every presenter instance and
 * by any caller of setmMineWalletInfo, so one query updates every subscribed screen.
 */
package com.melnetro.zenvevel.ui.mine.wallet;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.MineWalletWrapInfo;
import com.melnetro.zenvevel.data.WalletData;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.utils.RSAUtils;

import io.reactivex.subjects.PublishSubject;

public class MineWalletPresenter extends WrapMvpBasePresenter<MineWalletContract.MineWalletView> implements MineWalletContract.IMineWallet {

    public MineWalletPresenter(LifecycleOwner provider) {
        super(provider);
    }


    @Override
    public void queryMineWalletInfo() {
        mApi.getWallet(MyApp.getInstance().getTalkId(), 1)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<WalletData>() {
                    @Override
                    public void onSucceed(WalletData mineWalletWrapInfo) {
                        super.onSucceed(mineWalletWrapInfo);
                        // Any exception from decoding or parsing is caught here, and the view and
                        // the cached value are left as they were.
                        try {
                            MineWalletInfo mineWalletInfo = MyApp.getInstance().getGson().fromJson(RSAUtils.decode(mineWalletWrapInfo.wallet), MineWalletInfo.class);
                            // With MineWalletActivity subscribed to the subject, the same value
                            // reaches its showMineWalletInfo twice: once directly here and once
                            // through setmMineWalletInfo.
                            ifViewAttached(view -> view.showMineWalletInfo(mineWalletInfo));
                            //本地保存 app内从本地取
                            setmMineWalletInfo(mineWalletInfo);
                        } catch (Exception e) {

                        }
                    }
                });
    }


    /**
     * As a PublishSubject, it delivers only to current subscribers and does not replay earlier
     * values, so a screen that subscribes later must use getMineWalletInfo for the last value.
     */
    public final static PublishSubject<MineWalletWrapInfo> WALLET_PUBLISH_SUBJECT = PublishSubject.create();

    /**
     * 监控钱包刷新ui
     */
    public PublishSubject<MineWalletWrapInfo> getMineWalletInfoSubject() {
        // Every presenter returns this same static instance.
        return WALLET_PUBLISH_SUBJECT;
    }


    /**
     * 静态本地保存 余额钱包数据
     */
    private static MineWalletInfo mMineWalletInfo;

    /**
     * Returns null until setmMineWalletInfo has been called with a non-null value.
     */
    public static MineWalletInfo getMineWalletInfo() {
        return mMineWalletInfo;
    }

    public static void setmMineWalletInfo(MineWalletInfo mineWalletInfo) {
        // A null argument is ignored, so this method never clears the cached value or publishes
        // anything for null.
        if (mineWalletInfo == null)
            return;
        try {
            mMineWalletInfo = mineWalletInfo;
            MineWalletWrapInfo wrapInfo = new MineWalletWrapInfo();
            wrapInfo.wallet = mMineWalletInfo;
            // The value is wrapped so that subscribers receive MineWalletWrapInfo and read its
            // wallet field.
            WALLET_PUBLISH_SUBJECT.onNext(wrapInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
