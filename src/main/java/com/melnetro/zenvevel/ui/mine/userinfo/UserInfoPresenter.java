/*
 * Loads the detail record of another user, named by receiverTalkId, on behalf of the logged-in
 * user and hands it to the attached view. Before the record reaches the view, the stream blocks on
 * loading the personal-information flag data. On failure, banned and cancelled accounts each go to
 * their own view method, and every other error code goes to the default handling and then the
 * view's error state.
 */
package com.melnetro.zenvevel.ui.mine.userinfo;

import androidx.lifecycle.LifecycleOwner;

import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfoWrapResultInfo;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.retrofit.BaseResponse;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.mine.information.flag.PersonalInformationExtraFlagInfoManager;

import io.reactivex.functions.Function;

public class UserInfoPresenter extends WrapMvpBasePresenter<UserInfoContract.UserInfoView> implements UserInfoContract.IUserInfo {

    public UserInfoPresenter(LifecycleOwner provider) {
        super(provider);
    }

    @Override
    public void queryUserInfo(final String receiverTalkId, boolean showLoading) {
        // The logged-in user's talk id is sent with the target id, so MyApp's current user info
        // must be set. showLoading picks the transformer that also drives loading and completion;
        // the other one only ties the request to the lifecycle.
        mApi.getUserDetailInfo(MyApp.getInstance().getUserInfo().getTalkId(),receiverTalkId)
                .map(new Function<BaseResponse<UserInfoWrapResultInfo>, BaseResponse<UserInfoWrapResultInfo>>() {
                    @Override
                    public BaseResponse<UserInfoWrapResultInfo> apply(BaseResponse<UserInfoWrapResultInfo> userInfoWrapResultInfo) throws Exception {
                        //同步获取标识信息，再显示用户信息
                        PersonalInformationExtraFlagInfoManager.synchronizedGetAll();
                        // The response passes through unchanged; this step is there only for the
                        // flag load that runs before the value moves on.
                        return userInfoWrapResultInfo;
                    }
                })
                .compose( showLoading ?processLoadAndCompleteAndLife() : RxCommon.rxCommonWithLifeCycle(mProvider) )
                .subscribe(new RespObserver<UserInfoWrapResultInfo>() {
                    @Override
                    public void onSucceed(UserInfoWrapResultInfo userInfo) {
                        super.onSucceed(userInfo);
                        // Only the user part of the wrapper goes to the view, and ifViewAttached
                        // drops it when no view is attached.
                        ifViewAttached(view -> view.fillUserInfo(userInfo.user));

                    }

                    @Override
                    public void onFailed(int code, String message) {

                        // Banned and cancelled codes return early, which skips super.onFailed and
                        // fillUserInfoError, so the view shows only the dedicated message built
                        // from the code.
                        if (code == RespCode.ACCOUNT_BANNED){
                            ifViewAttached(view->{
                                view.showBanResult(RespCode.getErrorMessage(code));
                            });
                            return;
                        }
                        else if (code == RespCode.ACCOUNT_CANCELLED){
                            ifViewAttached(view->{
                                view.showLogoutResult(RespCode.getErrorMessage(code));
                            });
                            return;
                        }
                        // Any other code gets the default failure handling first and then puts the
                        // view into its error state.
                        super.onFailed(code, message);

                        ifViewAttached(view -> view.fillUserInfoError());
                    }
                });
    }
}
