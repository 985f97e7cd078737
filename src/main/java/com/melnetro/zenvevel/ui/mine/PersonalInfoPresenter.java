/*
 * Handles profile-screen actions by combining three sub-presenters with direct API calls. Querying
 * user info, adding friends and changing match state are handed to the sub-presenters, which share
 * this presenter's lifecycle owner. Following, reading the super-like count and sending a
 * super-like call mApi directly and report back to the view only while it is attached.
 */
package com.melnetro.zenvevel.ui.mine;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.LightCountInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.eventbus.CircleChangeEvent;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.friends.add.AddFriendPresenter;
import com.melnetro.zenvevel.ui.mine.match.MatchOptionPresenter;
import com.melnetro.zenvevel.ui.mine.userinfo.UserInfoPresenter;

public class PersonalInfoPresenter   extends WrapMvpBasePresenter<PersonalInfoContract.PersonalInfoView> implements PersonalInfoContract.IPersonalInfo {

    private AddFriendPresenter mAddFriendPresenter;
    private MatchOptionPresenter mMatchOptionPresenter;
    private UserInfoPresenter mUserInfoPresenter;

    public PersonalInfoPresenter(LifecycleOwner provider) {
        super(provider);
        mAddFriendPresenter = new AddFriendPresenter(provider);
        mMatchOptionPresenter = new MatchOptionPresenter(provider);
        mUserInfoPresenter = new UserInfoPresenter(provider);

        addRequestPresenter(mAddFriendPresenter, mMatchOptionPresenter, mUserInfoPresenter);
    }

    @Override
    public void queryUserInfo(String talkID, boolean needTranslate) {
        mUserInfoPresenter.queryUserInfo(talkID,needTranslate);
    }

    @Override
    public void toggleConcernState(boolean concern, String talkID) {
        // Sends 2 when concern is true and 1 when false, while the event below uses 0 for true and
        // 1 for false, so the two encodings differ and must not be swapped.
        mApi.saveConcern(MyApp.getInstance().getUserInfo().getTalkId(),talkID,concern?2:1)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                        // The view and the concern event change only after the server reports
                        // success.
                        ifViewAttached(view -> view.toggleConcernState(concern));
                        CircleChangeEvent.sendConcernEvent(talkID, !concern ? 1 : 0);
                    }
                });
    }

    @Override
    public void getLightCount() {
        mApi.getSuperLoveNum(MyApp.getInstance().getTalkId(), MyApp.getInstance().getUserInfo().getCountry())
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<LightCountInfo>() {
                    @Override
                    public void onSucceed(LightCountInfo lightCountInfo) {
                        super.onSucceed(lightCountInfo);
                        // Uses superLoveNum from the response as given, replacing whatever count
                        // the view showed.
                        ifViewAttached(view -> view.fillLightCount(lightCountInfo.superLoveNum));
                    }
                });
    }

    @Override
    public void superLove(String matchingTalkId) {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        // The sender's talk id, country, name and portrait all come from the current user info at
        // call time.
        mApi.superLove(userInfo.getTalkId(), matchingTalkId, userInfo.getCountry(),userInfo.getName(), userInfo.getHeadPortrait())
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject aVoid) {
                        super.onSucceed(aVoid);
                        // The success callback runs before the count update below.
                        ifViewAttached(PersonalInfoContract.PersonalInfoView::superLoveSuccess);
                        // Lowers the count from the view's own current value instead of fetching
                        // it again, e.g. 3 becomes 2, so it stays right only if the shown count
                        // was current.
                        ifViewAttached(view -> view.fillLightCount(view.getLightCount()-1));
                    }
                });
    }

    @Override
    public void saveFriends(String talkID, String friendsTalkID) {
        mAddFriendPresenter.saveFriends(talkID,friendsTalkID);
    }

    @Override
    public void editState(int state, String talkID) {
        mMatchOptionPresenter.editState(state, talkID);
    }
}
