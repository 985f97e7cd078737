package com.melnetro.zenvevel.ui.match;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.ExposureEndInfo;
import com.melnetro.zenvevel.data.LightCountInfo;
import com.melnetro.zenvevel.data.MatchUserInfo;
import com.melnetro.zenvevel.data.MineWalletInfo;
import com.melnetro.zenvevel.data.MineWalletWrapInfo;
import com.melnetro.zenvevel.data.TradeGatewayInfo;
import com.melnetro.zenvevel.data.TradeGatewayWrapInfo;
import com.melnetro.zenvevel.data.UnreadCountResultInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VideoOrderInfo;
import com.melnetro.zenvevel.data.VideoOrderResultInfo;
import com.melnetro.zenvevel.data.WalletData;
import com.melnetro.zenvevel.greendao.gen.manage.AppCountInfoManage;
import com.melnetro.zenvevel.manager.MatchTimesManager;
import com.melnetro.zenvevel.retrofit.RespUtil;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;
import com.melnetro.zenvevel.ui.unread.UnreadMessageModel;
import com.melnetro.zenvevel.utils.RSAUtils;
import com.melnetro.zenvevel.utils.RequestBodyUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import melnetro.basecode.utils.LogUtil;

/**
 * Presenter for the match card stack. mUserInfos holds fetched users in display order, with index
 * 0 always the card on top; handled users leave from the front and their ids go into mRemovedIds.
 */
public class MatchPresenter extends MatchContract.Presenter {

    private static final String TAG = "MatchPresenter";
    /**
     * Pages start at 1; each later value comes from the last successful response.
     */
    private int mNextPage = 1;
    private boolean mCanLoadMore = true;
    /**
     * Both cursors start at 0 for the first request and are replaced from every successful
     * response, so each request sends the values returned by the one before it.
     */
    private long anchorStatisticalWeight = 0;
    private long statisticalWeight = 0;

    private MatchModel mModel;
    private UnreadMessageModel mUnreadMessageModel;

    private List<MatchUserInfo> mUserInfos;
    private List<String> mRemovedIds; //处理完成的用户id
    private MatchUserInfo mLastPassUser;

    /**
     * 匹配最大的重度使用数量
     */
    public static final int MATCH_VIP_MAX_LIGHT_COUNT = 5;
    /**
     * 曝光时长
     */
    public static final long EXPOSURE_DURATION = 1000 * 60 * 30;
    /**
     * 曝光时长 返回毫秒
     */
    public static long getExposureDuration() {
        return EXPOSURE_DURATION;
    }

    public MatchPresenter(MatchContract.View view) {
        super(view);
        mModel = new MatchModel();
        mUnreadMessageModel = new UnreadMessageModel();
        mUserInfos = new ArrayList<>();
        mRemovedIds = new ArrayList<>();
    }

    public PublishSubject<MineWalletWrapInfo> getMineWalletInfoSubject() {
        return MineWalletPresenter.WALLET_PUBLISH_SUBJECT;
    }

    /**
     * 加载更多匹配用户列表
     * @param weight 未使用
     */
    @Override
    void requestUserCardList(long weight) {
        // Allows only one page request in flight. Both callbacks reopen the flag, so a request
        // that never completes blocks further loads.
        if (!mCanLoadMore)
            return;
        mCanLoadMore = false;

        addSubscribe(mModel.getMatchUserList(mNextPage, statisticalWeight, anchorStatisticalWeight, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject object) {
                List<MatchUserInfo> userInfos = RespUtil.getList(object, "users", MatchUserInfo.class);

                // An empty page only triggers showNoMoreData; loading stays enabled below, so a
                // later call can still request more.
                if (!userInfos.isEmpty()) {
                    mUserInfos.addAll(userInfos);
                    mView.appendUserInfoList(userInfos);
                } else {
                    mView.showNoMoreData();
                }

                // fastjson getLongValue gives 0 when the key is missing, so an absent cursor is
                // sent as 0 next time.
                anchorStatisticalWeight = object.getLongValue("nextAnchorStatisticalWeight");
                statisticalWeight = object.getLongValue("nextStatisticalWeight");

                mNextPage = RespUtil.getNextPage(object);
                mCanLoadMore = true;
            }

            @Override
            public void onFailed(int i, String s) {
                super.onFailed(i, s);
                mCanLoadMore = true;
                // mNextPage is unchanged on failure, so the view gets the page that failed and a
                // retry asks for the same page.
                mView.appendUserInfoListError(mNextPage);
            }
        }));
    }

    /**
     * 建立视频电话的订单
     * @param userInfo 呼入用户
     * @param otherUserInfo 呼出用户
     */
    @Override
    public void createVideoCallOrder(final UserInfo userInfo, final UserInfo otherUserInfo) {
        // Caller fields are talk id, name and language; callee fields are talk id, name and
        // country. The first and last fields stay null.
        VideoOrderInfo orderInfo = new VideoOrderInfo(null,
                userInfo.getTalkId(), userInfo.getName(), userInfo.getLanguage(),
                otherUserInfo.getTalkId(), otherUserInfo.getName(), otherUserInfo.getCountry(), null);
        mView.showProgressView();
        RetrofitManager.getService()
                .createVideoOrder(RequestBodyUtils.string2RequestBody(MyApp.getInstance().getGson().toJson(orderInfo)))
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<VideoOrderResultInfo>() {
                    @Override
                    public void onSucceed(VideoOrderResultInfo info) {
                        // This request is not passed to addSubscribe, so the view may already be
                        // detached when the reply arrives.
                        if (mView == null)
                            return;
                        mView.hideProgressView();
                        mView.createVideoCallOrderSuccess(otherUserInfo, info.orderNo, info.channelName);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        super.onFailed(errorCode, errorMsg);
                        if (mView == null)
                            return;
                        mView.hideProgressView();
                        mView.createVideoCallOrderFailed(errorCode);
                    }
                });
    }

    /**
     * 购买爱心
     */
    @Override
    void createExposurOrder() {
        //25为超级喜爱
        TradeGatewayInfo info = new TradeGatewayInfo(25,MyApp.getInstance().getTalkId(),25,
                "SUPER_LOVE",MyApp.getInstance().getTalkId(),null,null);
        // The order JSON is RSA-encoded first, then wrapped in a second JSON object. The gateway
        // gets only the wrapper.
        Gson gson = MyApp.getInstance().getGson();
        try {
            mView.showProgressView();
            String string = gson.toJson(info);
            String result = RSAUtils.encode(string);
            TradeGatewayWrapInfo infoWrapInfo = new TradeGatewayWrapInfo(result);
            String string1 = gson.toJson(infoWrapInfo);
            RetrofitManager.getService()
                .tradeGateway(RequestBodyUtils.string2RequestBody(string1))
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<String>(){

                    @Override
                    public void onSucceed(String entity) {
                        super.onSucceed(entity);
                        if (mView == null)
                            return;
                        mView.hideProgressView();
                        //刷新界面
                        mView.fillLightCount(MATCH_VIP_MAX_LIGHT_COUNT);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        super.onFailed(errorCode, errorMsg);
                        if (mView == null)
                            return;
                        mView.hideProgressView();
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void queryMineWalletInfo() {
        RetrofitManager.getService()
                .getWallet(MyApp.getInstance().getTalkId(),1)
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<WalletData>(){

                    @Override
                    public void onSucceed(WalletData entity) {
                        super.onSucceed(entity);
                        String string;
                        try {
                            // The wallet field arrives RSA-encoded. Decode and parse failures are
                            // dropped, and the view is then not updated.
                            string = RSAUtils.decode(entity.wallet);
                            MineWalletInfo info = MyApp.getInstance().getGson().fromJson(string,MineWalletInfo.class);
                            mView.hideProgressView();
                            mView.showMineWalletInfo(info);

                        } catch (Exception e) {}
                    }
                });
    }

    /**
     * 填充匹配的边缘用户的已读状态
     */
    public void fillReadState() {
        addSubscribe(mModel.updateSearchEdgeUser(new RespObserver<Void>(){
            @Override
            public void onSucceed(Void entity) {
                super.onSucceed(entity);

            }
        }));
    }

    /**
     * 超级赞
     * @param likedTalkId 赞的用户id
     */
    @Override
    void superLove(String likedTalkId) {
        addSubscribe(mModel.superLove(likedTalkId, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject entity) {
                // Lowers the count held by the view by one and does not query the server. A failed
                // super like leaves the count unchanged.
                mView.fillLightCount(mView.getLightCount()-1);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        }));
    }

    /**
     * 保存匹配状态
     * @param matchedTalkId 匹配到的用户
     * @param status 匹配状态
     */
    @Override
    void saveMatchStatus(String matchedTalkId, int status) {
        // processDismissBegin sends status 1 for like and 2 for pass. Both outcomes are ignored.
        addSubscribe(mModel.saveMatchStatus(matchedTalkId, status, new RespObserver<JSONObject>() {
            @Override
            public void onSucceed(JSONObject entity) {
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        }));
    }

    /**
     * Handles the top card leaving the stack: type 1 super like, 8 like, 4 pass. Any other type
     * only removes the card and records its id.
     */
    @Override
    void processDismissBegin(int type) {
        if (mUserInfos == null || mUserInfos.size() <= 0) {
            LogUtil.e(TAG, "processDismissBegin but no userInfo.");
            return;
        }

        // The card is removed and its id recorded before the branch. Branches that cannot complete
        // put the card back.
        final MatchUserInfo info = mUserInfos.remove(0);
        LogUtil.e(TAG, "remove id list:" + mRemovedIds.size());
        mRemovedIds.add(info.getTalkId());

        if (type == 1) {
            //超级赞
            if (MyApp.getInstance().getUserInfo().getVip() > 0) {
                //重度用户
                if (mView.hasLightCount()) {
                    mView.viewMatched(info);
                    superLove(info.getTalkId());
                } else {
                    // Restores the card at index 0 so getTopUser returns it again. Note that
                    // clear() drops every recorded id, not just this one.
                    mUserInfos.add(0, info);
                    mRemovedIds.clear();
                    mView.showNoMoreLightCount();
                }
            } else {
                //轻度用户
                if (MatchTimesManager.getSharedInstance().getTimes(MatchTimesManager.MatchKeyEnum.Match_Light) > 0) {
                    mView.viewMatched(info);
                    superLove(info.getTalkId());
                } else {
                    mUserInfos.add(0, info);
                    mRemovedIds.clear();
                    mView.viewLightDelayed(info);
                    mView.viewShowVIPDialog();
                }
            }
        } else if (type == 8) {
            //喜欢
            if (info.getStatus() == 1) {
                //两方都点过赞
                AppCountInfoManage.addMatchSidesLikedPairingCount();
                mView.viewMatched(info);
            }
            saveMatchStatus(info.getTalkId(), 1);
        } else if (type == 4) {
            //不喜欢
            mLastPassUser = info;
            saveMatchStatus(info.getTalkId(), 2);
        }
    }

    @Override
    void processUndoPass() {
        // Undo works once per pass because the field is cleared afterwards. The restored user's id
        // stays in mRemovedIds.
        if (mLastPassUser != null) {
            //撤销成功次数+1
            AppCountInfoManage.addMatchUndoSuccessCount();
            mUserInfos.add(0, mLastPassUser);
            mView.viewUndoPass(mLastPassUser);
            mLastPassUser = null;
        }
    }

    @Override
    void processRemoveCover(int type, UserInfo userInfo) {

    }

    /**
     * 查询曝光结束时间
     * @param exposingOrder 曝光类型
     * @param show 展示
     */
    @Override
    public void queryExposureState(int exposingOrder,final boolean show) {
        addSubscribe(mModel.queryExposureEndDate
                (exposingOrder, new RespObserver<ExposureEndInfo>() {
                    @Override
                    public void onSucceed(ExposureEndInfo entity) {

                        // With show false the reply is ignored.
                        if (show) {
                            if(entity.endTime != 0){
                                 long current = System.currentTimeMillis();
                                 long time = entity.endTime;

                                 long last =  time - current;

                                 if(last > 0){
                                     // Remaining time in thousandths of the 30-minute duration;
                                     // lastTime is the elapsed thousandths. Example: 12 min left
                                     // gives last = 720000 ms, alpha = 720000*1000/1800000 = 400,
                                     // lastTime = 600. An end time more than 30 minutes away
                                     // clamps to 0. An end time of 0 or one already past fills
                                     // nothing.
                                     float alpha  = last *1000 /1f / getExposureDuration() ; //所剩百分比
                                     int lastTime = 1000-(int)alpha;
                                     if (lastTime < 0)
                                         lastTime = 0;
                                     mView.fillExposureLastTime(lastTime);
                                 }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                    }
                }));
    }

    /**
     * 获取未读数量
     * @param dialogType 类型
     */
    @Override
    void queryUnreadMessage(int dialogType) {
        addSubscribe(mUnreadMessageModel.queryUnreadMessage(dialogType, new RespObserver<UnreadCountResultInfo>() {
            @Override
            public void onSucceed(UnreadCountResultInfo info) {
                super.onSucceed(info);
                mView.fillUnreadMessage(info.number);
            }
        }));
    }
    /**
     * 清除未读数量
     * @param dialogType 类型
     */
    @Override
    void clearUnreadMessage(int dialogType) {
        addSubscribe(mUnreadMessageModel.clearUnreadMessage(dialogType, new RespObserver<Void>() {
            @Override
            public void onSucceed(Void info) {
                super.onSucceed(info);
            }
        }));
    }

    /**
     * 获取超喜欢的数量
     */
    @Override
    void getLightCount() {
        addSubscribe(mModel.getLightCount(new RespObserver<LightCountInfo>(){
            @Override
            public void onSucceed(LightCountInfo entity) {
                super.onSucceed(entity);
                mView.fillLightCount(entity.superLoveNum);
            }
        }));
    }

    @Override
    UserInfo getTopUser() {
        // Returns null when no cards are loaded.
        if (mUserInfos != null && mUserInfos.size() > 0)
            return mUserInfos.get(0);
        return null;
    }

    @Override
    List<String> getRemovedIds() {
        // Returns the live list, so callers see later adds and clears.
        return mRemovedIds;
    }
}
