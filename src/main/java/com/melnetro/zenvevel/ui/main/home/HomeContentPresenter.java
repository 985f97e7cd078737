/*
 * Drives the home screen's data loading. getHomeCardDatas fetches list pages through an RxCache
 * provider and keeps a per-key paging cursor (Weight) in weightMap, so each later page continues
 * from the last server response. The other loaders call the API directly and pass results to the
 * view only while it is attached. Recharge wallet queries are delegated to an inner
 * RechargePresenter, and wallet results come through a static subject owned by
 * MineWalletPresenter.
 */
package com.melnetro.zenvevel.ui.main.home;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cache.NetWorkDynamicKeyGroupEvictProvider;
import com.melnetro.zenvevel.data.HomeBannerWrapInfo;
import com.melnetro.zenvevel.data.HomeUserinfoWrapInfo;
import com.melnetro.zenvevel.data.MineWalletWrapInfo;
import com.melnetro.zenvevel.data.RechargeSortWrapInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VideoFragmentInfo;
import com.melnetro.zenvevel.data.VideoOrderInfo;
import com.melnetro.zenvevel.data.VideoOrderResultInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCacheRespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.mine.information.flag.PersonalInformationExtraFlagInfoManager;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;
import com.melnetro.zenvevel.ui.mine.wallet.recharge.RechargePresenter;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.utils.LogUtils;
import com.melnetro.zenvevel.utils.ReleaseUtils;
import com.melnetro.zenvevel.utils.RequestBodyUtils;
import com.melnetro.zenvevel.utils.RxCacheUtils;

import io.reactivex.subjects.PublishSubject;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.NeedCacheResultCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeContentPresenter extends WrapMvpBasePresenter<HomeContentContract.HomeContentView> implements HomeContentContract.IHomeContent {

    /**
     * Maps a key to the cursor for that key's next page. getHomeCardDatas uses nationCode as the
     * key, and an empty key is stored under "all".
     */
    private Map<String, Weight> weightMap = new HashMap<>();

    /**
     * Returns the stored cursor, or a fresh default (0, 10, 0) that is not put into the map. For
     * example, the first lookup for an unseen code yields the defaults until updateWeight stores a
     * value.
     */
    private Weight getWeight(String currentLocation) {
        if (TextUtils.isEmpty(currentLocation)) {
            currentLocation = "all";
        }
        Weight weight = weightMap.get(currentLocation);
        if (weight == null) {
            weight = new Weight();
        }
        return weight;
    }

    private void updateWeight(String currentLocation, Weight weight) {
        if (TextUtils.isEmpty(currentLocation)) {
            currentLocation = "all";
        }
        weightMap.put(currentLocation, weight);
    }

    /**
     * Read once when the presenter is built, so a later talk id change is not seen by these
     * requests.
     */
    private String mTalkID = MyApp.getInstance().getTalkId();
    private RechargePresenter mRechargePresenter;


    public HomeContentPresenter(LifecycleOwner provider) {
        super(provider);
        mRechargePresenter = new RechargePresenter(provider);
    }

    @Override
    public void getHomeCardDatas(long weightStatic,
                                 final int pageNum,
                                 int gender,
                                 long beginYear,
                                 long endYear,
                                 String currentLocation,
                                 String nationCode,
                                 int infoType,
                                 final boolean preLoadMode) {
        LogUtils.e("--------------getHomeCardDatas:");
        // Page 1 always sends the defaults 0, 10 and 0 and ignores any stored cursor, so reloading
        // from page 1 restarts the sequence. Later pages send the cursor saved from the previous
        // response. Each request asks for 15 entries, and the cache entry is keyed by weightStatic
        // plus the talk id, gender, location and nation code.
        mRxCacheProvider.getHomeList(mApi.getHomeList(
                pageNum == 1 ? 0 : getWeight(nationCode).statisticalWeight,
                pageNum,
                15,
                mTalkID,
                gender,
                beginYear,
                endYear,
                currentLocation,
                nationCode,
                infoType,
                pageNum == 1 ? 10 : getWeight(nationCode).payType,
                pageNum == 1 ? 0 : getWeight(nationCode).anchorStatisticalWeight
        ), new DynamicKeyGroup(weightStatic, RxCacheUtils.appendKey(mTalkID, gender, currentLocation, nationCode)), new NetWorkDynamicKeyGroupEvictProvider(), new NeedCacheResultCheck(false))
                .map(information -> {
                    // Runs synchronizedGetAll on each emission before the raw result is converted,
                    // so its work is done before the view receives the list.
                    PersonalInformationExtraFlagInfoManager.synchronizedGetAll();
                    return information;
                })
                .map(information -> RxCommon.convert2BaseResponseT(information, HomeUserinfoWrapInfo.class))
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RxCacheRespObserver<HomeUserinfoWrapInfo>() {
                    @Override
                    public void onSucceed(HomeUserinfoWrapInfo obj, boolean isFromCache) {
                        if (obj != null && obj.users != null) {
                            // A zero nextStatisticalWeight leaves the previous cursor in place.
                            // For example, if page 2 returns 500, then page 3 sends 500, and a
                            // later response of 0 keeps 500 for the next request.
                            if (obj.nextStatisticalWeight != 0) {
                                updateWeight(nationCode, new Weight(obj.nextStatisticalWeight, obj.nextPayType, obj.nextAnchorStatisticalWeight));
                            }
                            // isFromCache is passed as noEndloading, and isRecommend is always
                            // false on this path.
                            ifViewAttached(view -> view.fillData(obj.users, obj.nextPage, preLoadMode, isFromCache, false));
                        } else {
                            // A missing body or user list still reaches the view as an empty list
                            // with next page 1, so the view can end its loading state.
                            ifViewAttached(view -> view.fillData(new ArrayList<>(), 1, preLoadMode, isFromCache, false));
                        }
                    }

                    @Override
                    public void onFailed(int errcode, String msg) {
                        super.onFailed(errcode, msg);
                        ifViewAttached(HomeContentContract.HomeContentView::loadFailed);
                    }
                });
    }

    @Override
    public void getHomeBannerInfo() {
        mApi.queryBanners()
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<HomeBannerWrapInfo>() {
                    @Override
                    public void onSucceed(HomeBannerWrapInfo homeBannerWrapInfo) {
                        super.onSucceed(homeBannerWrapInfo);
                        ifViewAttached(view -> view.fillHomeBanner(homeBannerWrapInfo));
                    }
                });
    }

    @Override
    public void getHomeContentRecommend(final boolean preLoadMode, int pageSize, int pageNum, String platform, int gender, long beginYear, long endYear, String currentLocation, String nationCode, long weightStatic) {
        mApi.getHomeListRecommend(weightStatic,
                pageSize,
                pageNum,
                platform,
                gender,
                beginYear, endYear, currentLocation, nationCode)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<HomeUserinfoWrapInfo>() {
                    @Override
                    public void onSucceed(HomeUserinfoWrapInfo wrapInfo) {
                        if (wrapInfo != null && wrapInfo.users != null) {
                            ifViewAttached(view -> view.fillData(wrapInfo.users, wrapInfo.nextPage, preLoadMode, false, true));
                        } else {
                            // An empty result passes true for noEndloading, while a non-empty one
                            // passes false. nextPage falls back to 1 only when the whole body is
                            // null.
                            ifViewAttached(view -> view.fillData(new ArrayList<>(), wrapInfo != null ? wrapInfo.nextPage : 1, preLoadMode, true, true));
                        }
                    }

                    @Override
                    public void onFailed(int errcode, String msg) {
                        super.onFailed(errcode, msg);
                        ifViewAttached(HomeContentContract.HomeContentView::loadFailed);
                    }
                });
    }

    @Override
    public void createVideoCallOrder(UserInfo userFrom, UserInfo userInfo) {
        VideoOrderInfo orderInfo = new VideoOrderInfo(null, userFrom.getTalkId(), userFrom.getName(), userFrom.getLanguage(), userInfo.getTalkId(), userInfo.getName(), userInfo.getCountry(), null);
        mApi.createVideoOrder(RequestBodyUtils.string2RequestBody(MyApp.getInstance().getGson().toJson(orderInfo)))
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<VideoOrderResultInfo>() {
                    @Override
                    public void onSucceed(VideoOrderResultInfo s) {
                        // The view receives the server's order number and channel name for the
                        // call.
                        ifViewAttached(view -> view.createVideoCallOrderSucceed(s.orderNo, s.channelName));
                    }

                    @Override
                    public void onFailed(int errcode, String msg) {
                        super.onFailed(errcode, msg);
                    }
                });

    }

    @Override
    public void getTeenagers() {
        mApi.queryTeenagers(50,1)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<VideoFragmentInfo>() {
                    @Override
                    public void onSucceed(VideoFragmentInfo teenagersInfo) {
                        ifViewAttached(view -> view.setTeenagersData(teenagersInfo));

                    }

                    @Override
                    public void onFailed(int errcode, String msg) {
                        super.onFailed(errcode, msg);
                    }
                });
    }

    @Override
    public void queryMineWalletInfo() {
        mRechargePresenter.queryMineWalletInfo();
    }

    public PublishSubject<MineWalletWrapInfo> getMineWalletInfoSubject() {
        // Returns the static subject owned by MineWalletPresenter, so every presenter that calls
        // this gets the same stream.
        return MineWalletPresenter.WALLET_PUBLISH_SUBJECT;
    }

    @Override
    public void queryRechargeSort(int type) {
        // Takes the channel from ReleaseUtils, the country from the stored profile and the
        // language from LanguageUtils, then passes the payPrices list to the view.
        mApi.queryPayPrice(type, ReleaseUtils.getChannel(), MyApp.getInstance().getUserInfo().getCountry(), LanguageUtils.getLanguage())
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<RechargeSortWrapInfo>() {
                    @Override
                    public void onSucceed(RechargeSortWrapInfo s) {
                        super.onSucceed(s);
                        ifViewAttached(view -> view.fillRechargeSort(s.payPrices));
                    }
                });
    }

    /**
     * Holds the paging cursor echoed back to the server. The no-argument constructor gives the
     * same 0, 10, 0 values that page 1 always sends.
     */
    public class Weight {
        public long statisticalWeight;
        public int payType;
        public long anchorStatisticalWeight;

        public Weight() {
            this.statisticalWeight = 0;
            this.payType = 10;
            this.anchorStatisticalWeight = 0;
        }

        public Weight(long statisticalWeight, int payType, long anchorStatisticalWeight) {
            this.statisticalWeight = statisticalWeight;
            this.payType = payType;
            this.anchorStatisticalWeight = anchorStatisticalWeight;
        }
    }
}
