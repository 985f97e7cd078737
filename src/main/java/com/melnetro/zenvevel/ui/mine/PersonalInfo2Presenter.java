/*
 * Drives a user profile screen by sending some interface calls to five sub-presenters built in the
 * constructor, while the rest send requests through mApi or RetrofitManager and push results to
 * the view with ifViewAttached. Translation builds an ordered list of profile strings with
 * getTransContent, caches it per talkId in mList, and translates it into the current user's
 * language; translate then caches the translated list in mListTransalte. revertTranslate shows the
 * cached source list again, so it depends on translate having run first for that talkId. Purchases
 * post an RSA-encoded JSON payload to the trade gateway, call orders post plain JSON, and visitor
 * records go out at most once per talkId for each presenter instance.
 */
package com.melnetro.zenvevel.ui.mine;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.cos.BizService;
import com.melnetro.zenvevel.data.FootPrintInfo;
import com.melnetro.zenvevel.data.MineWalletWrapInfo;
import com.melnetro.zenvevel.data.PersonalInformationExtraFlagInfo;
import com.melnetro.zenvevel.data.PersonalInformationExtraFlagInfoWrapInfo;
import com.melnetro.zenvevel.data.TradeGatewayInfo;
import com.melnetro.zenvevel.data.TradeGatewayWrapInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.UserinfoThreeToOneWrapInfo;
import com.melnetro.zenvevel.data.VideoOrderInfo;
import com.melnetro.zenvevel.data.VideoOrderResultInfo;
import com.melnetro.zenvevel.greendao.gen.manage.FlagAdnInterestingManager;
import com.melnetro.zenvevel.mvp.WrapMvpBasePresenter;
import com.melnetro.zenvevel.retrofit.RespCode;
import com.melnetro.zenvevel.retrofit.RetrofitManager;
import com.melnetro.zenvevel.rx.RespObserver;
import com.melnetro.zenvevel.rx.RxCommon;
import com.melnetro.zenvevel.translate.TranslateModel;
import com.melnetro.zenvevel.ui.mine.avatar.AvatarPresenter;
import com.melnetro.zenvevel.ui.mine.photo.MyMediaPresenter;
import com.melnetro.zenvevel.ui.mine.wallet.MineWalletPresenter;
import com.melnetro.zenvevel.ui.paydrill.PayDrillProductPresenter;
import com.melnetro.zenvevel.utils.LanguageUtils;
import com.melnetro.zenvevel.utils.RSAUtils;
import com.melnetro.zenvevel.utils.RegionUtil;
import com.melnetro.zenvevel.utils.RequestBodyUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import melnetro.basecode.utils.LogUtil;

public class PersonalInfo2Presenter extends WrapMvpBasePresenter<PersonalInfo2Contract.PersonInfo2View>
        implements PersonalInfo2Contract.IPersonInfo2 {

    /**
     * The INDEX constants are positions in the list built by getTransContent, which the view gets
     * either translated or raw. Index 10 holds the like_empty_btn_be_liked string and index 11
     * holds personal_info_edit_signature. Reordering the adds in getTransContent breaks these
     * indices.
     */
    public static final int BASE_INFO_TRANSLATE_INDEX_ABOUT_ME = 10;
    public static final int BASE_INFO_TRANSLATE_INDEX_INTRODUCE_TITLE = 11;

    /**
     * Index 12 is the language display name, 13 the fans title and 14 the follows title. Interest
     * names, when present, start at index 15.
     */
    public static final int BASE_INFO_TRANSLATE_INDEX_LANGUAGE = 12;
    public static final int BASE_INFO_TRANSLATE_INDEX_FANS = 13;
    public static final int BASE_INFO_TRANSLATE_INDEX_FOLLOWS = 14;


    /**
     * The first six entries, indices 0 to 5, are the profile fields: sex, constellation, address,
     * education, school and profession.
     */
    public static final int BASE_INFO_TRANSLATE_SIZE = 6;

    /**
     * Index 6 is the user's introduce text, 7 the media title, 8 the more-media title and 9 the
     * circle message default title.
     */
    public static final int BASE_INFO_TRANSLATE_INDEX_INTRODUCE = 6;
    public static final int BASE_INFO_TRANSLATE_INDEX_MEDIA = 7;
    public static final int BASE_INFO_TRANSLATE_INDEX_FIND_MORE = 8;
    public static final int BASE_INFO_TRANSLATE_INDEX_MOMENTS = 9;

    /**
     * Sub-presenters that handle the delegated calls. They are created with the same
     * LifecycleOwner as this presenter and registered with addRequestPresenter.
     */
    private PersonalInfoPresenter mPersonalInfoPresenter;
    private MyMediaPresenter mMyMediaPresenter;
    private AvatarPresenter mAvatarPresenter;

    private PayDrillProductPresenter mPayDrillProductPresenter;

    private MineWalletPresenter mMineWalletPresenter;

    private TranslateModel mTranslateModel;

    /**
     * Translated lists keyed by talkId. Entries are never removed, so later calls for a talkId
     * reuse the first translation even if that user's profile changes.
     */
    private Map<String, List<String>> mListTransalte;

    /**
     * Untranslated source lists keyed by talkId. They are filled only by getTransContent and read
     * by revertTranslate.
     */
    private Map<String, List<String>> mList;
    /**
     * TalkIds already sent by addVisitorRecord during this presenter's life.
     */
    private List<String> mVisitorID;

    public PersonalInfo2Presenter(LifecycleOwner mLifecycleOwner) {
        super(mLifecycleOwner);
        mPersonalInfoPresenter = new PersonalInfoPresenter(mLifecycleOwner);
        mMyMediaPresenter = new MyMediaPresenter(mLifecycleOwner);
        mAvatarPresenter = new AvatarPresenter(mLifecycleOwner);
        mPayDrillProductPresenter = new PayDrillProductPresenter(mLifecycleOwner);
        mMineWalletPresenter = new MineWalletPresenter(mLifecycleOwner);
        addRequestPresenter(mPersonalInfoPresenter, mMyMediaPresenter, mAvatarPresenter, mPayDrillProductPresenter, mMineWalletPresenter);
        mTranslateModel = new TranslateModel();
        mListTransalte = new HashMap<>();
        mList = new HashMap<>();
        mVisitorID = new ArrayList<>();
    }

    @Override
    public void toggleConcernState(boolean follow, String destTalkId) {
        mPersonalInfoPresenter.toggleConcernState(follow, destTalkId);
    }

    @Override
    public void getLightCount() {
        mPersonalInfoPresenter.getLightCount();
    }

    @Override
    public void superLove(String destTalkId) {
        mPersonalInfoPresenter.superLove(destTalkId);
    }

    @Override
    public void saveFriends(String talkId, String friendTalkId) {
        mPersonalInfoPresenter.saveFriends(talkId, friendTalkId);
    }

    @Override
    public void editState(int state, String talkId) {
        mPersonalInfoPresenter.editState(state, talkId);
    }

    @Override
    public void queryUserInfo(String talkId, boolean showLoading) {
        mPersonalInfoPresenter.queryUserInfo(talkId, showLoading);
    }

    @Override
    public void queryPhotoList(int page, String talkId) {
        mMyMediaPresenter.queryPhotoList(page, talkId);
    }

    /**
     * A cached translation is shown at once. Otherwise a progress view is shown and the source
     * list is translated into the logged-in user's language.
     */
    @Override
    public void translate(UserInfo mUserInfo) {
        if (mListTransalte != null && mListTransalte.size() > 0 && mListTransalte.get(mUserInfo.getTalkId()) != null) {
            ifViewAttached(view -> view.fillTranslate(mListTransalte.get(mUserInfo.getTalkId())));
        } else {
            ifViewAttached(PersonalInfo2Contract.PersonInfo2View::showProgressView);
            mTranslateModel.translate(getTransContent(mUserInfo), MyApp.getInstance().getUserInfo().getLanguage(), null, new TranslateModel.OnMultiTranslateListener() {
                @Override
                public void onTranslateSuccess(List<String> datas) {
                    ifViewAttached(view -> {
                        // The result is cached only inside the ifViewAttached lambda, so a result
                        // that arrives after the view detaches is dropped and will be translated
                        // again next time.
                        mListTransalte.put(mUserInfo.getTalkId(), datas);
                        view.hideProgressView();
                        view.fillTranslate(datas);
                    });
                }

                @Override
                public void onTranslateFailed(int id, Throwable t) {
                    // Nothing is cached on failure, so the next call retries the translation.
                    ifViewAttached(PersonalInfo2Contract.PersonInfo2View::hideProgressView);
                }
            });
        }

    }

    @Override
    public void revertTranslate(String destTalkId) {
        // If translate has not built the list for destTalkId yet, mList.get returns null and the
        // view receives null.
        ifViewAttached(view -> view.fillTranslate(mList.get(destTalkId)));
    }

    @Override
    public void buyFreeChat() {
        // The request is the TradeGatewayInfo serialized to JSON, RSA-encoded, wrapped in
        // TradeGatewayWrapInfo and serialized again. The catch only covers exceptions thrown while
        // building or subscribing, not errors delivered to the observer.
        TradeGatewayInfo info = new TradeGatewayInfo(6, MyApp.getInstance().getTalkId(), 17, "CHAT_FREELY", null, null, null);
        Gson gson = MyApp.getInstance().getGson();
        try {
            mApi.tradeGateway(RequestBodyUtils.string2RequestBody(gson.toJson(new TradeGatewayWrapInfo(RSAUtils.encode(gson.toJson(info))))))
                    .compose(processLoadAndCompleteAndLife())
                    .subscribe(new RespObserver<String>() {
                        @Override
                        public void onSucceed(String data) {
                            super.onSucceed(data);
                            // The view only ever gets true here. A failure goes through
                            // RespObserver's default handling and never reaches
                            // fillBuyFreeChatResult.
                            ifViewAttached(view -> view.fillBuyFreeChatResult(true));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void queryUserThreeToOne(String talkId) {
        // The request carries both the logged-in user's talkId and the target talkId, plus the
        // logged-in user's country.
        mApi.getUserInfoThreeToOn(MyApp.getInstance().getTalkId(), talkId, 1, 10, MyApp.getInstance().getUserInfo().getCountry(), 1)
                .compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<UserinfoThreeToOneWrapInfo>() {
                    @Override
                    public void onSucceed(UserinfoThreeToOneWrapInfo infoThreeToOneWrapInfo) {
                        super.onSucceed(infoThreeToOneWrapInfo);
                        ifViewAttached(view -> view.fullUserInfoThreeToOne(infoThreeToOneWrapInfo));
                    }

                    @Override
                    public void onFailedWithData(int resultCode, String errorMessage, UserinfoThreeToOneWrapInfo data) {
                        super.onFailedWithData(resultCode, errorMessage, data);
                        // The failure data, which may be null, reaches the view before any ban,
                        // missing-user or cancelled message. fullUserInfoThreeToOneError then runs
                        // for every result code.
                        ifViewAttached(view -> view.fullUserInfoThreeToOne(data));
                        if (resultCode == RespCode.ACCOUNT_BANNED) {
                            ifViewAttached(view -> view.showForeverBanResult(RespCode.getErrorMessage(resultCode)));
                        } else if (resultCode == RespCode.USER_NOT_EXIST) {
                            ifViewAttached(view -> view.showBanResult(RespCode.getErrorMessage(resultCode)));
                        } else if (resultCode == RespCode.ACCOUNT_CANCELLED) {
                            ifViewAttached(view -> view.showLogoutResult(RespCode.getErrorMessage(resultCode)));
                        }
                        ifViewAttached(view -> view.fullUserInfoThreeToOneError(resultCode));
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        // For errorCode 99, 11 or 9 the base onFailed is skipped, so its handling
                        // happens only for other codes.
                        if (errorCode == 99 || errorCode == 11 || errorCode == 9)
                            return;
                        super.onFailed(errorCode, errorMessage);
                    }
                });
    }

    @Override
    public void addVisitorRecord(String destTalkId) {
        // Skips visits to the logged-in user's own profile and any talkId already recorded. The
        // contains check is a linear scan of the list.
        if (mVisitorID.contains(destTalkId) || TextUtils.equals(MyApp.getInstance().getTalkId(), destTalkId)) {
            return;
        }
        // The id is stored before the request runs and errors are ignored, so a failed save is not
        // retried while this presenter lives.
        mVisitorID.add(destTalkId);
        RetrofitManager.getService().saveVisitant(MyApp.getInstance().getTalkId(), destTalkId)
                .compose(RxCommon.rxCommon())
                .subscribe(response -> {
                    LogUtil.e("增加访问记录");
                }, error -> {

                });
    }

    @Override
    public void createVideoCallOrder(UserInfo userInfo, UserInfo userInfo1) {
        // The first user supplies talkId, name and language, and the second supplies talkId, name
        // and country. createAudioCallOrder builds the same payload.
        VideoOrderInfo videoOrderInfo = new VideoOrderInfo(null,
                userInfo.getTalkId(),
                userInfo.getName(),
                userInfo.getLanguage(),
                userInfo1.getTalkId(),
                userInfo1.getName(),
                userInfo1.getCountry(),
                null
        );
        // Unlike the trade-gateway calls, this body is plain JSON with no RSA step.
        mApi.createVideoOrder(RequestBodyUtils.string2RequestBody(MyApp.getInstance().getGson().toJson(videoOrderInfo)))
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<VideoOrderResultInfo>() {
                    @Override
                    public void onSucceed(VideoOrderResultInfo videoOrderResultInfo) {
                        // Passes only orderNo and channelName from the response to the view.
                        ifViewAttached(view -> view.createVideoCallOrderSuccess(videoOrderResultInfo.orderNo, videoOrderResultInfo.channelName));
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                    }
                });
    }

    @Override
    public void createAudioCallOrder(UserInfo userInfo, UserInfo userInfo1) {
        VideoOrderInfo videoOrderInfo = new VideoOrderInfo(null,
                userInfo.getTalkId(),
                userInfo.getName(),
                userInfo.getLanguage(),
                userInfo1.getTalkId(),
                userInfo1.getName(),
                userInfo1.getCountry(),
                null
        );
        // Same payload as createVideoCallOrder, sent to the audio endpoint, with the result going
        // to createAudioCallOrderSuccess.
        mApi.createAudioOrder(RequestBodyUtils.string2RequestBody(MyApp.getInstance().getGson().toJson(videoOrderInfo)))
                .compose(processLoadAndCompleteAndLife())
                .subscribe(new RespObserver<VideoOrderResultInfo>() {
                    @Override
                    public void onSucceed(VideoOrderResultInfo videoOrderResultInfo) {
                        ifViewAttached(view -> view.createAudioCallOrderSuccess(videoOrderResultInfo.orderNo, videoOrderResultInfo.channelName));
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                    }
                });
    }

    @Override
    public void queryUserFootprintList(String destTalkId) {
        mApi.queryUserFootprintList(destTalkId).compose(RxCommon.rxCommonWithLifeCycle(mProvider))
                .subscribe(new RespObserver<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        super.onSucceed(data);
                        try {
                            // If the response has no countryGroup array the view is not called. If
                            // any element fails to convert, the whole list is dropped and the
                            // exception is logged.
                            JSONArray array = data.getJSONArray("countryGroup");
                            if (array != null) {
                                List<FootPrintInfo> list = new ArrayList<>();
                                for (int i = 0; i < array.size(); i++) {
                                    list.add(array.getJSONObject(i).toJavaObject(FootPrintInfo.class));
                                }
                                ifViewAttached(view -> view.fillUserFootprintList(list));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void createExposurOrder() {
        // The logged-in user's talkId fills both the second and fifth constructor arguments. The
        // payload is encoded the same way as in buyFreeChat.
        TradeGatewayInfo info = new TradeGatewayInfo(25, MyApp.getInstance().getTalkId(), 25, "SUPER_LOVE", MyApp.getInstance().getTalkId(), null, null);
        Gson gson = MyApp.getInstance().getGson();
        try {
            mApi.tradeGateway(RequestBodyUtils.string2RequestBody(gson.toJson(new TradeGatewayWrapInfo(RSAUtils.encode(gson.toJson(info))))))
                    .compose(processLoadAndCompleteAndLife())
                    .subscribe(new RespObserver<String>() {
                        @Override
                        public void onSucceed(String data) {
                            super.onSucceed(data);
                            // The view gets a fixed count of 5, not a value read from the
                            // response.
                            ifViewAttached(view -> view.fillLightCount(5));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 女, 其他 男
     */
    private List<String> getTransContent(UserInfo mUserInfo) {
        // Returns the cached list for this talkId when there is one, so a later revertTranslate
        // shows exactly what was translated.
        if (mList != null && mList.size() > 0 && mList.get(mUserInfo.getTalkId()) != null) {
            return mList.get(mUserInfo.getTalkId());
        } else {
            Context mContext = MyApp.getInstance();
            List<String> datas = new ArrayList<>();

            // Fields go through addItemCheckNull so an empty value still takes its slot. For
            // example, a user with no school keeps profession at index 5 instead of shifting it to
            // 4.
            addItemCheckNull(datas, mContext.getString(mUserInfo.getSex() == 0 ? R.string.female : R.string.male));
            addItemCheckNull(datas, mUserInfo.getConstellation());
            addItemCheckNull(datas, mUserInfo.getAddress());
            addItemCheckNull(datas, mUserInfo.getEducation());
            addItemCheckNull(datas, mUserInfo.getSchool());
            addItemCheckNull(datas, mUserInfo.getProfession());
            addItemCheckNull(datas, mUserInfo.getIntroduce());
            datas.add(mContext.getString(R.string.personal_info_media));
            datas.add(mContext.getString(R.string.personal_info_more_media));
            datas.add(mContext.getString(R.string.circle_message_item_default_title));
            datas.add(mContext.getString(R.string.like_empty_btn_be_liked));
            datas.add(mContext.getString(R.string.personal_info_edit_signature));
            // The language code is turned into a display name through RegionUtil, and a null or
            // empty name becomes "" so the fans and follows indices stay at 13 and 14.
            addItemCheckNull(datas, RegionUtil.getLanguageName(MyApp.getInstance(), mUserInfo.getLanguage()));
            datas.add(mContext.getString(R.string.me_fans_title));
            datas.add(mContext.getString(R.string.me_focus_title));
            // Interest definitions are looked up for the app's current language. If none are
            // stored, the list ends at index 14.
            PersonalInformationExtraFlagInfoWrapInfo wrapInfo = FlagAdnInterestingManager.getData(LanguageUtils.getLanguage());
            if (wrapInfo != null) {
                List<PersonalInformationExtraFlagInfo> interests = mUserInfo.flagGetInterests(false, wrapInfo.interests);
                for (PersonalInformationExtraFlagInfo e : interests) {
                    datas.add(e.name);
                }
            }
            // Cached before returning, so the list's contents and order are fixed for this talkId
            // from the first call onward.
            mList.put(mUserInfo.getTalkId(), datas);
            return datas;
        }

    }

    private void addItemCheckNull(List<String> card, String item) {
        // Null and empty items both become "", which keeps every position in the list filled.
        card.add(TextUtils.isEmpty(item) ? "" : item);
    }

    @Override
    public void queryAvatar(String destTalkId) {
        LogUtil.e("--queryAvatar--");
        mAvatarPresenter.queryAvatar(destTalkId);
    }

    @Override
    public void uploadVideo(BizService bizService, String fileUrl, String fileKey) {

    }

    @Override
    public void uploadImage(BizService bizService, String fileUrl) {
        mAvatarPresenter.uploadImage(bizService, fileUrl);
    }

    @Override
    public void queryMineWalletInfo() {
        mMineWalletPresenter.queryMineWalletInfo();
    }

    @Override
    public void queryPayProduct() {
        mPayDrillProductPresenter.queryPayProduct();
    }

    /**
     * Returns the static subject held by MineWalletPresenter, so every subscriber across presenter
     * instances gets the same wallet updates.
     */
    public PublishSubject<MineWalletWrapInfo> getMineWalletInfoSubject() {
        return MineWalletPresenter.WALLET_PUBLISH_SUBJECT;
    }

    /**
     * Not part of the contract interface. It deletes the introduce text using the user's talkId
     * and country, and reports back only on success.
     */
    public void deleteUserIntroduce(UserInfo userInfo) {
        try {
            mApi.deleteUserIntroduce(userInfo.getTalkId(), userInfo.getCountry())
                    .compose(processLoadAndCompleteAndLife())
                    .subscribe(new RespObserver<Void>() {
                        @Override
                        public void onSucceed(Void data) {
                            super.onSucceed(data);
                            ifViewAttached(PersonalInfo2Contract.PersonInfo2View::deleteUserIntroduceSuccess);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
