/*
 * Drives the main screen. Most methods send one network request and, on the result, post a
 * callback to the MainView through ifViewAttached, which skips the callback when no view is
 * attached. Avatar and nickname review work is handed to an UploadAvatarPresenter, which the
 * constructor registers as a child. Most requests are composed with
 * rxCommonWithLifeCycle(mProvider), while the order status and video order calls use plain
 * rxCommon. Failures mostly fall through to RespObserver's default handling, but some requests
 * drop them silently.
 */
package com.melnetro.zenvevel.ui.main;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.melnetro.zenvevel.app.Config;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.IMUserInfo;
import com.melnetro.zenvevel.data.OfficialEventInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.UserInfoWrapResultInfo;
import com.melnetro.zenvevel.data.VideoOrderInfo;
import com.melnetro.zenvevel.data.VideoOrderResultInfo;
import com.melnetro.zenvevel.dialog.officials.OfficialEventUtil;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.ui.mine.information.flag.PersonalInformationExtraFlagInfoManager;
import com.melnetro.zenvevel.ui.review.UploadAvatarPresenter;
import com.melnetro.zenvevel.utils.RequestBodyUtils;
import com.melnetro.zenvevel.utils.UserUtil;

public class MainPresenter extends WrapMvpBasePresenter<MainContract.MainView> implements MainContract.IMain {

    /**
     * Child presenter that performs the review requests for this screen.
     */
    private UploadAvatarPresenter mUploadAvatarPresenter;

    public MainPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);

        mUploadAvatarPresenter = new UploadAvatarPresenter(lifecycleOwner);
        addRequestPresenter(mUploadAvatarPresenter, mUploadAvatarPresenter);
    }

    @Override
    public void getReviewIconNickNameResult() {
        // Delegates entirely to the child review presenter.
        mUploadAvatarPresenter.getReviewIconNickNameResult();
    }

    @Override
    public void queryUserInfo(String talkID, boolean showLoadingView) {
        // Requests talkID's profile, sending the signed-in user's talk id alongside it.
        mApi.getUserDetailInfo(
                MyApp.getInstance().getUserInfo().getTalkId(),
                talkID)
                .map(userInfoWrapResultInfo -> {
                    // Runs inside map, so the extra flag info is synchronized before the observer
                    // sees the result, and therefore before fillUserInfo.
                    PersonalInformationExtraFlagInfoManager.synchronizedGetAll();
                    return userInfoWrapResultInfo;
                })
                .compose(showLoadingView ? processLoadAndCompleteAndLife() : RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<UserInfoWrapResultInfo>() {
                    @Override
                    public void onSucceed(UserInfoWrapResultInfo userInfo) {
                        super.onSucceed(userInfo);
                        ifViewAttached(new ViewAction<MainContract.MainView>() {
                            @Override
                            public void run(@NonNull MainContract.MainView view) {
                                view.fillUserInfo(userInfo.user);
                            }
                        });
                    }

                    // Failures are dropped without calling super, so neither default handling nor
                    // any view callback runs.
                    @Override
                    public void onFailed(int code, String message) {
                    }

                });
    }

    @Override
    public void getOfficialEventInfo() {
        String language = MyApp.getInstance().getUserInfo().getLanguage();
        // Activities are queried for the signed-in user's language.
        mApi.queryActivities(language)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<String>() {
                    @Override
                    public void onSucceed(String s) {
                        super.onSucceed(s);
                        // Any exception while storing or reading the event data is only logged, so
                        // a bad response shows no dialog.
                        try {
                            parseEventInfo(s);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // ignore
                    }
                });

    }

    @Override
    public void updateUserStatus() {
        // Returns before showing the progress view when no user is cached, so no spinner is left
        // on screen.
        if (MyApp.getInstance().getUserInfo() == null) {
            return;
        }
        ifViewAttached(new ViewAction<MainContract.MainView>() {
            @Override
            public void run(@NonNull MainContract.MainView view) {
                // The progress view is shown before the request and hidden again on both success
                // and failure.
                view.showProgressView();
            }
        });
        // Sends the signed-in user's talk id and country.
        mApi.updateUserStatus(
                MyApp.getInstance().getTalkId(),
                MyApp.getInstance().getUserInfo().getCountry()
        )
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<Void>() {
                    @Override
                    public void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                        ifViewAttached(new ViewAction<MainContract.MainView>() {
                            @Override
                            public void run(@NonNull MainContract.MainView view) {
                                view.hideProgressView();
                            }
                        });
                        ifViewAttached(new ViewAction<MainContract.MainView>() {
                            @Override
                            public void run(@NonNull MainContract.MainView view) {
                                // Success comes after the progress view is hidden, so the view can
                                // react with the spinner already gone.
                                view.updateUserStatusSucceed();
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        ifViewAttached(new ViewAction<MainContract.MainView>() {
                            @Override
                            public void run(@NonNull MainContract.MainView view) {
                                view.hideProgressView();
                            }
                        });
                    }
                });
    }

    @Override
    public void updateUserVersionInfo() {
        UserInfo userInfo = MyApp.getInstance().getUserInfo();
        // The cached user object is passed to updateSystemInfo before it is sent.
        UserUtil.updateSystemInfo(userInfo);

        mApi.updateUserInfo(userInfo)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<Void>() {

                    @Override
                    public void onSucceed(Void jsonObject) {
                        // Saved locally only once the server accepts it. On failure nothing is
                        // stored and no callback runs.
                        UserUtil.updateUserInfo(userInfo);
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }
                });
    }

    @Override
    public void getOrderStatus() {
        // Not composed with the lifecycle provider, so this request is not tied to the screen's
        // lifecycle through mProvider.
        mApi.getOrderStatus(MyApp.getInstance().getTalkId())
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject jsonObject) {
                        super.onSucceed(jsonObject);
                        // The response must carry a status field, because getInteger's value is
                        // unboxed into an int here.
                        int intValue = jsonObject.getInteger("status");
                        ifViewAttached(new ViewAction<MainContract.MainView>() {
                            @Override
                            public void run(@NonNull MainContract.MainView view) {
                                view.getOrderStatusSucceed(intValue);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                    }
                });
    }

    @Override
    public void setOrderStatus(int status) {
        // On success the view receives the status it sent, not a value read from the response.
        mApi.setOrderStatus(MyApp.getInstance().getTalkId(), status)
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<Void>() {

                    @Override
                    public void onSucceed(Void aVoid) {
                        super.onSucceed(aVoid);
                        ifViewAttached(new ViewAction<MainContract.MainView>() {
                            @Override
                            public void run(@NonNull MainContract.MainView view) {
                                view.setOrderStatusSucceed(status);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        super.onFailed(code, message);
                    }
                });
    }

    @Override
    public void createGrapChatVideoCallOrder(IMUserInfo userInfo) {
        // The other user's talk id, name and language come first, then the signed-in user's talk
        // id, name and country. The first and eighth arguments are null and the last is the fixed
        // value 6.
        VideoOrderInfo info = new VideoOrderInfo(null, userInfo.getTalkId(),
                userInfo.getName(), userInfo.getLanguage(), MyApp.getInstance().getUserInfo().getTalkId(),
                MyApp.getInstance().getUserInfo().getName(), MyApp.getInstance().getUserInfo().getCountry(), null, 6);
        // The order is serialized with the app's Gson into a request body and sent through
        // RetrofitManager's service instead of mApi.
        RetrofitManager.getService().createVideoOrder(
                RequestBodyUtils.string2RequestBody(MyApp.getInstance().getGson().toJson(info)))
                .compose(RxCommon.rxCommon())
                .subscribe(new RespObserver<VideoOrderResultInfo>() {
                    @Override
                    public void onSucceed(VideoOrderResultInfo resultInfo) {
                        super.onSucceed(resultInfo);
                        ifViewAttached(new ViewAction<MainContract.MainView>() {
                            @Override
                            public void run(@NonNull MainContract.MainView view) {
                                view.createVideoCallOrderSuccess(resultInfo);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // The view hears every failure code before any default handling runs.
                        ifViewAttached(new ViewAction<MainContract.MainView>() {
                            @Override
                            public void run(@NonNull MainContract.MainView view) {
                                view.createVideoCallOrderFailed(code);
                            }
                        });
                        // these codes skip the default failure handling
                        if (code == RespCode.ACCOUNT_CANCELLED ||
                                code == RespCode.ACCOUNT_BANNED ||
                                code == RespCode.USER_NOT_EXIST ||
                                code == RespCode.ORDER_TAKEN) {

                        } else {
                            // Any code outside the four listed gets RespObserver's default failure
                            // handling in addition to the view callback.
                            super.onFailed(code, message);
                        }
                    }
                });
    
    }

    private void parseEventInfo(String info) {
        // The raw response is stored in Config first, so OfficialEventUtil can read it when
        // looking up the prompt below.
        Config.setOfficialEventInfo(info);
        final OfficialEventInfo promptDialog = OfficialEventUtil.getPromptDialog("st_02");
        // A dialog is shown only when an event matching the "st_02" key exists. Otherwise the view
        // gets no callback.
        if (promptDialog != null) {
            ifViewAttached(new ViewAction<MainContract.MainView>() {
                @Override
                public void run(@NonNull MainContract.MainView view) {
                    view.showOfficialEventDialog(promptDialog);
                }
            });
        }
    }

    public void uploadMessageLogFile() {
    }
}
