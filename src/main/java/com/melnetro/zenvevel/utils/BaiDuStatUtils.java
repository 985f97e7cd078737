package com.melnetro.zenvevel.utils;

import android.content.Context;
import android.util.Log;

/**
 * The app's usage events for statistics. The Baidu statistics service is not part of this
 * build, so each event is written to the log under the tag "BaiDuStat" with its id (the method
 * name without "add"); page times are logged on start and end.
 */
public class BaiDuStatUtils {

    private static final String TAG = "BaiDuStat";

    private BaiDuStatUtils() {
    }

    public static void onEvent(String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    /** The release channel the statistics are counted under. */
    public static void setAppChannel(Context context, String channel, boolean withPreinstall) {
        Log.d(TAG, "channel " + channel + (withPreinstall ? " (preinstall counted)" : ""));
    }

    public static void onStart(Context context, String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onEnd(Context context, String pageName) {
        Log.d(TAG, "page end " + pageName);
    }

    public static void addAboutUsSmallVersion() {
        onEvent("AboutUsSmallVersion");
    }

    public static void addChatClickAvatar() {
        onEvent("ChatClickAvatar");
    }

    public static void addChatClickCancelBlack() {
        onEvent("ChatClickCancelBlack");
    }

    public static void addChatClickMessageTranslate() {
        onEvent("ChatClickMessageTranslate");
    }

    public static void addChatClickOption() {
        onEvent("ChatClickOption");
    }

    public static void addChatClickOptionBlack() {
        onEvent("ChatClickOptionBlack");
    }

    public static void addChatClickOptionClearChatHistory() {
        onEvent("ChatClickOptionClearChatHistory");
    }

    public static void addChatClickOptionDeleteFriend() {
        onEvent("ChatClickOptionDeleteFriend");
    }

    public static void addChatClickOptionRemark() {
        onEvent("ChatClickOptionRemark");
    }

    public static void addChatClickOptionReport() {
        onEvent("ChatClickOptionReport");
    }

    public static void addChatCloseExposureDialog() {
        onEvent("ChatCloseExposureDialog");
    }

    public static void addChatExposureBuy() {
        onEvent("ChatExposureBuy");
    }

    public static void addChatExposureClickUser() {
        onEvent("ChatExposureClickUser");
    }

    public static void addChatExposureRecharge() {
        onEvent("ChatExposureRecharge");
    }

    public static void addChatFriendRequestAgreeFriend() {
        onEvent("ChatFriendRequestAgreeFriend");
    }

    public static void addChatLikeMeClickDelete() {
        onEvent("ChatLikeMeClickDelete");
    }

    public static void addChatLikeMeClickUser() {
        onEvent("ChatLikeMeClickUser");
    }

    public static void addChatLikeMeLikeTogether() {
        onEvent("ChatLikeMeLikeTogether");
    }

    public static void addChatLikeMeOpenVipDialog() {
        onEvent("ChatLikeMeOpenVipDialog");
    }

    public static void addChatSendFriendRequest() {
        onEvent("ChatSendFriendRequest");
    }

    public static void addChatVisitorClickUser() {
        onEvent("ChatVisitorClickUser");
    }

    public static void addChatWindowClickCameraCount() {
        onEvent("ChatWindowClickCameraCount");
    }

    public static void addChatWindowClickEmojiCount() {
        onEvent("ChatWindowClickEmojiCount");
    }

    public static void addChatWindowClickGiftCount() {
        onEvent("ChatWindowClickGiftCount");
    }

    public static void addChatWindowClickMediaCount() {
        onEvent("ChatWindowClickMediaCount");
    }

    public static void addChatWindowClickSendCount() {
        onEvent("ChatWindowClickSendCount");
    }

    public static void addChatWindowClickTranslateCount() {
        onEvent("ChatWindowClickTranslateCount");
    }

    public static void addChatWindowClickVideoCallCount() {
        onEvent("ChatWindowClickVideoCallCount");
    }

    public static void addChatWindowClickVoiceCount() {
        onEvent("ChatWindowClickVoiceCount");
    }

    public static void addCodeLoginGetCode() {
        onEvent("CodeLoginGetCode");
    }

    public static void addCodeLoginTypeCode() {
        onEvent("CodeLoginTypeCode");
    }

    public static void addFaceBookLoginCount() {
        onEvent("FaceBookLoginCount");
    }

    public static void addFaceBookRegisterCount() {
        onEvent("FaceBookRegisterCount");
    }

    public static void addGmailLoginCount() {
        onEvent("GmailLoginCount");
    }

    public static void addGmailRegisterCount() {
        onEvent("GmailRegisterCount");
    }

    public static void addHomeClickAvatarCount() {
        onEvent("HomeClickAvatarCount");
    }

    public static void addHuaWeiLoginCount() {
        onEvent("HuaWeiLoginCount");
    }

    public static void addHuaWeiRegisterCount() {
        onEvent("HuaWeiRegisterCount");
    }

    public static void addMatchClickExposure() {
        onEvent("MatchClickExposure");
    }

    public static void addMatchClickLight() {
        onEvent("MatchClickLight");
    }

    public static void addMatchClickLike() {
        onEvent("MatchClickLike");
    }

    public static void addMatchClickNotLike() {
        onEvent("MatchClickNotLike");
    }

    public static void addMatchClickRevert() {
        onEvent("MatchClickRevert");
    }

    public static void addMatchClickUser() {
        onEvent("MatchClickUser");
    }

    public static void addMatchLeftScroll() {
        onEvent("MatchLeftScroll");
    }

    public static void addMatchPersonalSendMessage() {
        onEvent("MatchPersonalSendMessage");
    }

    public static void addMatchRightScroll() {
        onEvent("MatchRightScroll");
    }

    public static void addMatchSuccessContinue() {
        onEvent("MatchSuccessContinue");
    }

    public static void addMatchSuccessGoChat() {
        onEvent("MatchSuccessGoChat");
    }

    public static void addMineClickEdit() {
        onEvent("MineClickEdit");
    }

    public static void addMineGoPersonaInfo() {
        onEvent("MineGoPersonaInfo");
    }

    public static void addMomentsClickLikeCount() {
        onEvent("MomentsClickLikeCount");
    }

    public static void addMomentsClickPublishMoments() {
        onEvent("MomentsClickPublishMoments");
    }

    public static void addMomentsClickUserInfo() {
        onEvent("MomentsClickUserInfo");
    }

    public static void addMomentsHideTranslate() {
        onEvent("MomentsHideTranslate");
    }

    public static void addMomentsNoticeClickClean() {
        onEvent("MomentsNoticeClickClean");
    }

    public static void addMomentsNoticeClickComment() {
        onEvent("MomentsNoticeClickComment");
    }

    public static void addMomentsNoticeClickLike() {
        onEvent("MomentsNoticeClickLike");
    }

    public static void addMomentsNoticeClickReward() {
        onEvent("MomentsNoticeClickReward");
    }

    public static void addMomentsOptionClickReport() {
        onEvent("MomentsOptionClickReport");
    }

    public static void addMomentsShowTranslate() {
        onEvent("MomentsShowTranslate");
    }

    public static void addMyFriendSearchFriendRequest() {
        onEvent("MyFriendSearchFriendRequest");
    }

    public static void addPersonalAllChatCount() {
        onEvent("PersonalAllChatCount");
    }

    public static void addPersonalAllCustomerHiCount() {
        onEvent("PersonalAllCustomerHiCount");
    }

    public static void addPersonalAllHiCount() {
        onEvent("PersonalAllHiCount");
    }

    public static void addPersonalAllInfoCount() {
        onEvent("PersonalAllInfoCount");
    }

    public static void addPersonalClickHiCount() {
        onEvent("PersonalClickHiCount");
    }

    public static void addPersonalClickLikeCount() {
        onEvent("PersonalClickLikeCount");
    }

    public static void addPersonalClickMediaMoreCount() {
        onEvent("PersonalClickMediaMoreCount");
    }

    public static void addPersonalClickNextCount() {
        onEvent("PersonalClickNextCount");
    }

    public static void addPersonalClickPreCount() {
        onEvent("PersonalClickPreCount");
    }

    public static void addPersonalClickSendMessageCount() {
        onEvent("PersonalClickSendMessageCount");
    }

    public static void addPersonalClickTranslateCount() {
        onEvent("PersonalClickTranslateCount");
    }

    public static void addPersonalCloseCount() {
        onEvent("PersonalCloseCount");
    }

    public static void addPersonalCloseGiftDialogCount() {
        onEvent("PersonalCloseGiftDialogCount");
    }

    public static void addPersonalLikeMeClickNext() {
        onEvent("PersonalLikeMeClickNext");
    }

    public static void addPersonalLikeMeClickPre() {
        onEvent("PersonalLikeMeClickPre");
    }

    public static void addPersonalLikeMeGoChat() {
        onEvent("PersonalLikeMeGoChat");
    }

    public static void addPersonalScrollAvatarCount() {
        onEvent("PersonalScrollAvatarCount");
    }

    public static void addPersonalScrollInfoCount() {
        onEvent("PersonalScrollInfoCount");
    }

    public static void addPersonalScrollMediaCount() {
        onEvent("PersonalScrollMediaCount");
    }

    public static void addPersonalSendCustomerHiCount() {
        onEvent("PersonalSendCustomerHiCount");
    }

    public static void addPersonalSendGiftCount() {
        onEvent("PersonalSendGiftCount");
    }

    public static void addPersonalVisitorClickHi() {
        onEvent("PersonalVisitorClickHi");
    }

    public static void addPersonalVisitorClickNext() {
        onEvent("PersonalVisitorClickNext");
    }

    public static void addPersonalVisitorClickPre() {
        onEvent("PersonalVisitorClickPre");
    }

    public static void addPersonalVisitorClickSendMessage() {
        onEvent("PersonalVisitorClickSendMessage");
    }

    public static void addPublishMomentsLocation() {
        onEvent("PublishMomentsLocation");
    }

    public static void addQQLoginCount() {
        onEvent("QQLoginCount");
    }

    public static void addQQRegisterCount() {
        onEvent("QQRegisterCount");
    }

    public static void addRegisterEmailGoLogin() {
        onEvent("RegisterEmailGoLogin");
    }

    public static void addRegisterPhoneGoLogin() {
        onEvent("RegisterPhoneGoLogin");
    }

    public static void addRegisterTypeEmailVerifyCode() {
        onEvent("RegisterTypeEmailVerifyCode");
    }

    public static void addRegisterTypePhoneVerifyCode() {
        onEvent("RegisterTypePhoneVerifyCode");
    }

    public static void addSettingBlackListRemove() {
        onEvent("SettingBlackListRemove");
    }

    public static void addSettingChangePasswordCommit() {
        onEvent("SettingChangePasswordCommit");
    }

    public static void addSettingClickFeedBack() {
        onEvent("SettingClickFeedBack");
    }

    public static void addSettingClickLogout() {
        onEvent("SettingClickLogout");
    }

    public static void addSettingClickPhone() {
        onEvent("SettingClickPhone");
    }

    public static void addSinaLoginCount() {
        onEvent("SinaLoginCount");
    }

    public static void addSinaRegisterCount() {
        onEvent("SinaRegisterCount");
    }

    public static void addVersionUpdateClose() {
        onEvent("VersionUpdateClose");
    }

    public static void addVersionUpdateContinue() {
        onEvent("VersionUpdateContinue");
    }

    public static void addVersionUpdatePopup() {
        onEvent("VersionUpdatePopup");
    }

    public static void addWeChatLoginCount() {
        onEvent("WeChatLoginCount");
    }

    public static void addWeChatRegisterCount() {
        onEvent("WeChatRegisterCount");
    }

    public static void addXiaoMiLoginCount() {
        onEvent("XiaoMiLoginCount");
    }

    public static void addXiaoMiRegisterCount() {
        onEvent("XiaoMiRegisterCount");
    }
}
