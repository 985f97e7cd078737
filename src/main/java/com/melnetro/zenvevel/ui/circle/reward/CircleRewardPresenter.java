/*
 * Owns a MineWalletPresenter and sends queryMineWalletInfo to it, so the wallet methods this view
 * inherits get filled. queryGift turns the response's gifts array into RewardGiftInfo objects.
 * rewardGift sends a gift code from the current user to talkId, with an optional moment id.
 * rewardGiftBlue forwards all of its fields unchanged. After either gift call succeeds the wallet
 * is queried again, so the balance shown follows the spend; view callbacks run only while a view
 * is attached.
 */
package com.melnetro.zenvevel.ui.circle.reward;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.api.CommerceService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.RewardGiftInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Gifts: loads the gift list of a user type, sends a gift paid in pink diamonds (to a moment, a
 * chat, a profile) or in blue diamonds (in chats and calls), and reloads the wallet after a gift
 * was paid. The server checks the balance and refuses a gift the wallet can't pay.
 */
public class CircleRewardPresenter extends WrapMvpBasePresenter<CircleRewardContract.CircleRewardView>
        implements CircleRewardContract.ICircleReward {

    /**
     * Built with the same lifecycle owner and registered through addRequestPresenter in the
     * constructor; every wallet query goes through it.
     */
    private final MineWalletPresenter mMineWalletPresenter;

    public CircleRewardPresenter(LifecycleOwner provider) {
        super(provider);
        mMineWalletPresenter = new MineWalletPresenter(provider);
        addRequestPresenter(mMineWalletPresenter);
    }

    @Override
    public void queryMineWalletInfo() {
        mMineWalletPresenter.queryMineWalletInfo();
    }

    @Override
    public void queryGift(int userType) {
        CommerceService.get().queryGiftList(MyApp.getInstance().getTalkId(), userType)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        List<RewardGiftInfo> gifts = new ArrayList<>();
                        // A null body or a missing gifts key gives an empty list, so fillGift
                        // always receives a non-null list.
                        JSONArray array = data == null ? null : data.getJSONArray("gifts");
                        if (array != null) {
                            gifts.addAll(array.toJavaList(RewardGiftInfo.class));
                        }
                        ifViewAttached(view -> view.fillGift(gifts));
                    }
                });
    }

    @Override
    public void rewardGift(RewardGiftInfo giftInfo, int channel, String talkId, Long momentId) {
        // Only the gift code goes to the server; the price reported to the view on success comes
        // from the local giftInfo.
        CommerceService.get().rewardGift(MyApp.getInstance().getTalkId(), talkId, giftInfo.code, channel, momentId)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        // orderNo is null when the body is null or has no orderNo key, and is
                        // passed to the view as it is.
                        String orderNo = data == null ? null : data.getString("orderNo");
                        ifViewAttached(view -> view.rewardSuccess(momentId, giftInfo.price, giftInfo.code, orderNo));
                        // Called after the view callback; the new balance arrives later through
                        // the wallet presenter.
                        queryMineWalletInfo();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // momentId, which may be null, tells the view which gift failed.
                        ifViewAttached(view -> view.rewardFail(momentId));
                    }
                });
    }

    @Override
    public void rewardGiftBlue(int type, String fromTalkId, String toTalkId, String orderNo, String giftCode,
                               String name, String headPortrait, int channel) {
        // No onFailed override here, so a failed blue gift gets only RespObserver's default
        // handling and no view callback.
        CommerceService.get().rewardGiftBlue(type, fromTalkId, toTalkId, orderNo, giftCode, name, headPortrait, channel)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        // Falls back to the caller's orderNo only when the body is null; a body
                        // without an orderNo key gives null.
                        String resultOrderNo = data == null ? orderNo : data.getString("orderNo");
                        ifViewAttached(view -> view.rewardGiftBlueSucceed(resultOrderNo));
                        queryMineWalletInfo();
                    }
                });
    }
}
