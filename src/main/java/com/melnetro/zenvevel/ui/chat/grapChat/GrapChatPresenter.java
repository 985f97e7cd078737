/*
 * Runs the quick-match request for GrapChatActivity and turns the server reply into view
 * callbacks. queryFastChat shows progress, calls the API with the app's talk id, a region string
 * and the sex index, and ties the stream to the owner's lifecycle; both outcomes hide progress
 * before reporting.
 */
package com.melnetro.zenvevel.ui.chat.grapChat;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;

import java.util.ArrayList;

public class GrapChatPresenter extends WrapMvpBasePresenter<GrapChatContract.GrapChatView> implements GrapChatContract.IGrapChat {

    private UserInfo mUserInfo;

    public GrapChatPresenter(LifecycleOwner provider) {
        super(provider);
        mUserInfo = MyApp.getInstance().getUserInfo();
    }

    @Override
    public void queryFastChat(int country, int sex) {
        // Index 0 becomes "overseas"; any other value becomes "CN".
        String countryStr = country == 0 ? "overseas" : "CN";
        ifViewAttached(GrapChatContract.GrapChatView::showProgressView);
        mApi.queryFastChat(MyApp.getInstance().getTalkId(), countryStr, sex)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<JSONObject>() {

                    @Override
                    public void onSucceed(JSONObject data) {
                        ifViewAttached(GrapChatContract.GrapChatView::hideProgressView);
                        if (data != null) {
                            // Candidates are read from the reply's "users" array and converted to
                            // IMUserInfo objects.
                            JSONArray users = data.getJSONArray("users");
                            if (users != null) {
                                ifViewAttached(view -> view.queryFastChatSuccess(users.toJavaList(IMUserInfo.class)));
                                return;
                            }
                        }
                        // A null reply, or one without that array, still reports success but with
                        // an empty list, which the activity treats as all candidates busy.
                        ifViewAttached(view -> view.queryFastChatSuccess(new ArrayList<>()));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ifViewAttached(GrapChatContract.GrapChatView::hideProgressView);
                        // The raw code goes to the view, which decides how to react to it.
                        ifViewAttached(view -> view.queryFastChaError(code));
                    }
                });

    }
}
