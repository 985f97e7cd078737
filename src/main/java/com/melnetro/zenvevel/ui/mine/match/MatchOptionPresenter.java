package com.melnetro.zenvevel.ui.mine.match;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.ui.mine.PersonalInfoContract;

/**
 * Saves the user's choice about another user met on a profile (1 like, 2 pass, 3 light); the
 * view hears of it once the server has it.
 */
public class MatchOptionPresenter extends WrapMvpBasePresenter<PersonalInfoContract.PersonalInfoView> {

    public MatchOptionPresenter(LifecycleOwner provider) {
        super(provider);
    }

    public void editState(int state, String talkID) {
        mApi.saveMatchStatus(MyApp.getInstance().getTalkId(), talkID, state)
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        ifViewAttached(view -> view.editSuccess(state));
                    }
                });
    }
}
