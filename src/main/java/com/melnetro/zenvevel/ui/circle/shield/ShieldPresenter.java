/*
 * Sends block-list, report, impeach, moment-delete and online-reminder requests, and passes each
 * result back to the attached ShieldView. The constructor stores the current user's talk id and
 * UserInfo, and the block and report calls use those stored values. Block lookups are forwarded to
 * a QueryShieldPresenter created with the same lifecycle owner. Each request goes through
 * processLoadAndCompleteAndLife, and view callbacks run only through ifViewAttached. Deleting a
 * moment, or a report answered with status 2, posts a DeleteCircleEvent carrying the moment id on
 * the default EventBus.
 */
package com.melnetro.zenvevel.ui.circle.shield;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.api.MomentsService;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.MomentInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.DeleteCircleEvent;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class ShieldPresenter extends WrapMvpBasePresenter<ShieldContract.ShieldView> implements ShieldContract.IShield {
    /**
     * List type sent for shielding; the back-list methods pass the literal 2 in the same argument
     * position.
     */
    private static final int TYPE_SHIELD = 1;
    /**
     * Target of queryShield and queryBackList, which only forward their argument to it.
     */
    private QueryShieldPresenter mQueryShieldPresenter;
    /**
     * Read once in the constructor, so a later change of logged-in user is not seen by this
     * instance; addStartRemind and deleteStartRemind read the id again from MyApp instead.
     */
    private String mTalkID;
    private UserInfo userInfo;

    public ShieldPresenter(LifecycleOwner lifeProvider) {
        super(lifeProvider);
        mQueryShieldPresenter = new QueryShieldPresenter(lifeProvider);
        addRequestPresenter(mQueryShieldPresenter);
        mTalkID = MyApp.getInstance().getTalkId();
        userInfo= MyApp.getInstance().getUserInfo();
    }

    /**
     * 申请屏蔽某人
     *
     * @param othertalk 被屏蔽人的talkId
     */
    public void shieldOne(String othertalk) {
        mApi.saveBlackList(mTalkID, othertalk, TYPE_SHIELD)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        super.onSucceed(data);
                        // backOne reports success through this same callback, so the view cannot
                        // tell which list the user was added to.
                        ifViewAttached(ShieldContract.ShieldView::shieldSuccess);
                    }
                });
    }

    /**
     * 以类型2将某人加入黑名单
     *
     * @param othertalk 被屏蔽人的talkId
     */
    public void backOne(String othertalk) {
        mApi.saveBlackList(mTalkID, othertalk, 2)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        super.onSucceed(data);
                        ifViewAttached(ShieldContract.ShieldView::shieldSuccess);
                    }
                });
    }

    @Override
    public void noBackOne(String othertalk) {
        // Removes from list type 2 and reports through noShieldSuccess, the same callback as
        // noShieldOne.
        mApi.deleteBlackList(mTalkID, othertalk, 2)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        super.onSucceed(data);
                        ifViewAttached(ShieldContract.ShieldView::noShieldSuccess);
                    }
                });
    }

    @Override
    public void noShieldOne(String othertalk) {
        mApi.deleteBlackList(mTalkID, othertalk, 1)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        super.onSucceed(data);
                        ifViewAttached(ShieldContract.ShieldView::noShieldSuccess);
                    }
                });
    }

    public void commit(final MomentInfo momentInfo) {

        // The reporter comes from the stored userInfo, and the reported talk id and moment id come
        // from momentInfo; "1" is a fixed argument and the empty strings fill unused slots.
        mApi.report("", userInfo.getTalkId(),momentInfo.getTalkId(), "",
                "", "1", momentInfo.getId(),
                userInfo.getName(),  userInfo.getCountry()).compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String o) {
                        // The view is told before the body is parsed, so it still finishes when
                        // the reply is not valid JSON; parse errors are only printed.
                        ifViewAttached(view -> view.commitFinished(false));
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(o);
                            int status = jsonObject.getIntValue("status");
                            // Status 2 in the report reply makes this presenter broadcast the
                            // moment's removal, just as deleteCircleItem does.
                            if(status == 2){
                                EventBus.getDefault().post(new DeleteCircleEvent(momentInfo.getId()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int errno, String errMsg) {
                        super.onFailed(errno, errMsg);
                    }
                });

    }

    public void queryShield(String othertalk){
        mQueryShieldPresenter.queryShield(othertalk);
    }

    public void queryBackList(String othertalk){
        mQueryShieldPresenter.queryBackList(othertalk);
    }

    /**
     * The userInfo parameter hides the field of the same name, so the caller chooses whose profile
     * fills the record.
     */
    public void insertImpeachrecord(UserInfo userInfo,
                                    final String talkId, final int type, final String impeachNum, final String impeachDesc) {

        int type1=type;
        // Maps the screen's reason index to the server code, for example 0 to 12, 4 to 99 and 5 to
        // 13; 1 and any other value pass through unchanged.
        switch (type) {
            case 0:
                type1=12;
                break;
            case 2:
                type1=3;
                break;
            case 3:
                type1=7;
                break;
            case 4:
                type1=99;
                break;
            case 5:
                type1=13;
                break;
        }

        mApi.insertImpeachrecord(userInfo.getTalkId(),talkId,type1,
                userInfo.getName(),userInfo.getCountry(),userInfo.getLanguage(),
                userInfo.getSex(),userInfo.getHeadPortrait(),userInfo.getBirthday(),
                userInfo.getVip(),impeachNum,impeachDesc
                )
                .compose(processLoadAndCompleteAndLife())
                .subscribeWith(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String data) {
                        // Reports finish with true, while commit and deleteCircleItem pass false.
                        ifViewAttached(view ->
                                view.commitFinished(true));
                    }

                    @Override
                    public void onFailed(int errno, String errMsg) {
                        super.onFailed(errno, errMsg);
                    }
                });
    }

    public void deleteCircleItem(MomentInfo mMomentInfo) {
        mApi.deleteDynamicState(mMomentInfo.getId())
                .compose(processLoadAndCompleteAndLife())
                .subscribeWith(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void data) {
                        super.onSucceed(data);
                        // 通知动态已删除
                        EventBus.getDefault().post(new DeleteCircleEvent(mMomentInfo.getId()));
                        ifViewAttached(view -> view.commitFinished(false));
                    }
                });
    }


    /**
     * Tells me when this user comes online (the screen offers it to VIP users only).
     */
    public void addStartRemind(String othertalk) {
        // Goes through MomentsService rather than mApi; success uses noremindSuccess, the same
        // callback as deleteStartRemind.
        MomentsService.get().addStartRemind(MyApp.getInstance().getTalkId(), othertalk)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        ifViewAttached(ShieldContract.ShieldView::noremindSuccess);
                    }
                });
    }

    public void deleteStartRemind(String othertalk) {
        // The server expects the current user under talkId and the target under remindTalkId.
        HashMap<String, String> params = new HashMap<>();
        params.put("talkId", MyApp.getInstance().getTalkId());
        params.put("remindTalkId", othertalk);
        mApi.deleteStartRemind(params)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        ifViewAttached(ShieldContract.ShieldView::noremindSuccess);
                    }
                });
    }
}
