package com.melnetro.zenvevel.app;

import android.text.TextUtils;

import com.jess.arms.utils.MmkvUtils;
import com.melnetro.zenvevel.data.SayHiHistoryInfo;
import com.melnetro.zenvevel.data.UserInfo;
import com.melnetro.zenvevel.data.VersionInfo;
import com.melnetro.zenvevel.utils.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import melnetro.basecode.utils.LogUtil;

/**
 * The app's persisted settings and session, kept in the app's key-value store ({@link MmkvUtils}).
 * Also two in-memory values of the chat input: the last message sent and how often in a row it was
 * repeated.
 */
public class Config {
    private static final String TAG = "Config";

    /** The last text the user sent in a chat; a repeat of it counts towards a violation. */
    public static String HistoryMessage = "";
    /** How many times in a row the same text was sent. */
    public static int ViolationMessageNumber = 0;
    /** Set while the user logs out on purpose, so the IM disconnect that follows is not reported. */
    public static boolean isUserLogout = false;

    private static final String KEY_USER_INFO = "config_user_info";
    private static final String KEY_USER_TOKEN = "config_user_token";
    private static final String KEY_USER_TALK_TOKEN = "config_user_talk_token";
    private static final String KEY_USER_TALK_ID = "config_user_talk_id";
    private static final String KEY_ONE_KEY_LOGIN_STATUS = "config_one_key_login_status";
    private static final String KEY_FORCE_OFFLINE_CODE = "config_force_offline_code";
    private static final String KEY_FORCE_OFFLINE_MSG = "config_force_offline_msg";
    private static final String KEY_FIRST_TIME_INTO_APP = "config_first_time_into_app";
    private static final String KEY_SYS_LOCAL = "config_sys_local";
    private static final String KEY_SAY_HI_HISTORY = "config_say_hi_history";
    private static final String KEY_KEYBOARD_HEIGHT = "config_keyboard_height";
    private static final String KEY_VIDEO_CALL_KEYBOARD_HEIGHT = "config_video_call_keyboard_height";
    private static final String KEY_APPEAL_TIMES = "config_appeal_times";
    private static final String KEY_VOICE_ENABLE = "config_voice_enable";
    private static final String KEY_MEI_YAN_ENABLE = "Key_Mei_Yan";
    private static final String KEY_LOCATION_STATE = "config_location_state";
    private static final String KEY_NEW_USER_VALUE_PACK = "config_new_user_value_pack";
    private static final String KEY_REGISTERED = "config_registered";
    private static final String KEY_LOGOUT_TIMES = "config_logout_times";
    private static final String KEY_PASSWORD_FLAG = "config_password_flag";
    private static final String KEY_AWS_CONFIG = "config_aws_config";
    private static final String KEY_PUSH_SETTING = "config_push_setting";
    private static final String KEY_VERSION_INFO = "config_version_info";
    private static final String KEY_OFFICIAL_EVENT_INFO = "config_official_event_info";
    private static final String KEY_FOLLOW_IDS = "config_follow_ids";
    private static final String KEY_APK_DOWNLOAD_ID = "config_apk_download_id";
    private static final String KEY_TRANSLATE_SWITCH = "config_translant_switch";
    private static final String KEY_TRANS_FREE_NUM = "config_trans_free_used_num";
    private static final String KEY_SPRING_FESTIVAL_SHOWED = "config_spring_festival_showed";

    // ---- user and session ----

    public static void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            deleteUserInfo();
            return;
        }
        MmkvUtils.encode(KEY_USER_INFO, MyApp.getInstance().getGson().toJson(userInfo));
    }

    /** The stored user, or null when none is stored or it can't be read. */
    public static UserInfo getUserInfo() {
        String json = MmkvUtils.decodeString(KEY_USER_INFO);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return MyApp.getInstance().getGson().fromJson(json, UserInfo.class);
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "getUserInfo() error, " + e.getMessage());
            return null;
        }
    }

    public static void deleteUserInfo() {
        MmkvUtils.encode(KEY_USER_INFO, "");
    }

    /** The IM (RongCloud) token. */
    public static void setUserToken(String token) {
        MmkvUtils.encode(KEY_USER_TOKEN, token == null ? "" : token);
    }

    public static String getUserToken() {
        return MmkvUtils.decodeString(KEY_USER_TOKEN);
    }

    public static void deleteUserToken() {
        MmkvUtils.encode(KEY_USER_TOKEN, "");
    }

    /** The talk signature the server issues at login ("token" in the login answer). */
    public static void setUserTalkIdToken(String talkToken) {
        MmkvUtils.encode(KEY_USER_TALK_TOKEN, talkToken == null ? "" : talkToken);
    }

    public static String getUserTalkToken() {
        return MmkvUtils.decodeString(KEY_USER_TALK_TOKEN);
    }

    /** The user's signature for signing in to IM: the talk signature. */
    public static String getUserSig() {
        return getUserTalkToken();
    }

    public static void deleteUserSig() {
        MmkvUtils.encode(KEY_USER_TALK_TOKEN, "");
    }

    /** The talkId whose follow list is stored. */
    public static void setUserTalkId(String talkId) {
        MmkvUtils.encode(KEY_USER_TALK_ID, talkId == null ? "" : talkId);
    }

    /** The account of the last sign-in, for the log lines sent to the server. */
    public static String getLoginAccount() {
        MyApp app = MyApp.getInstance();
        if (app != null && !TextUtils.isEmpty(app.getTalkId())) return app.getTalkId();
        UserInfo userInfo = getUserInfo();
        return userInfo == null || userInfo.getTalkId() == null ? "" : userInfo.getTalkId();
    }

    /** 0: never signed in, 1: signed in, 2: signed out (user kept). */
    public static void setUsePhoneOneKeyLoginStatus(int status) {
        MmkvUtils.encode(KEY_ONE_KEY_LOGIN_STATUS, status);
    }

    public static int getUsePhoneOneKeyLoginStatus() {
        return MmkvUtils.decodeInt(KEY_ONE_KEY_LOGIN_STATUS, 0);
    }

    /** A forced sign-out seen while the app was away, shown at the next start; 0 means none. */
    public static void setForceOffline(int code, String msg) {
        MmkvUtils.encode(KEY_FORCE_OFFLINE_CODE, code);
        MmkvUtils.encode(KEY_FORCE_OFFLINE_MSG, msg == null ? "" : msg);
    }

    public static int getForceOfflineCode() {
        return MmkvUtils.decodeInt(KEY_FORCE_OFFLINE_CODE, 0);
    }

    public static String getForceOfflineMsg() {
        return MmkvUtils.decodeString(KEY_FORCE_OFFLINE_MSG);
    }

    /** Marks the user (by talkId) as one who has set a password. */
    public static void setPasswordFlag(String talkId) {
        MmkvUtils.encode(KEY_PASSWORD_FLAG, talkId == null ? "" : talkId);
    }

    /** Whether the current user is the one flagged as having a password. */
    public static boolean isUserHasPWD() {
        String flagged = MmkvUtils.decodeString(KEY_PASSWORD_FLAG);
        String talkId = MyApp.getInstance().getTalkId();
        return !TextUtils.isEmpty(flagged) && flagged.equals(talkId);
    }

    /** A successful sign-in resets the count of appeals against a ban. */
    public static void resetAppealTimes() {
        MmkvUtils.encode(KEY_APPEAL_TIMES, 0);
    }

    /**
     * Called on registering (false) and on deleting the account (true): a device that registered
     * an account which it has not deleted shows no register button.
     */
    public static void updateRegisterStatusAndLogoutTimes(boolean isLogout) {
        if (isLogout) {
            MmkvUtils.encode(KEY_LOGOUT_TIMES, MmkvUtils.decodeInt(KEY_LOGOUT_TIMES, 0) + 1);
            MmkvUtils.encode(KEY_REGISTERED, false);
        } else {
            MmkvUtils.encode(KEY_REGISTERED, true);
        }
    }

    public static boolean isShowLoginBtn() {
        return !MmkvUtils.decodeBoolean(KEY_REGISTERED, false);
    }

    // ---- app state ----

    public static boolean isFirstTimeIntoApp() {
        return MmkvUtils.decodeBoolean(KEY_FIRST_TIME_INTO_APP, true);
    }

    public static void saveIsFirstTimeIntoApp() {
        MmkvUtils.encode(KEY_FIRST_TIME_INTO_APP, false);
    }

    /** The language code the user chose (empty: follow the system). */
    public static String getSysLocal() {
        return MmkvUtils.decodeString(KEY_SYS_LOCAL);
    }

    public static void setSysLocal(String local) {
        MmkvUtils.encode(KEY_SYS_LOCAL, local == null ? "" : local);
    }

    public static void setSayHiHistoryInfo(SayHiHistoryInfo info) {
        MmkvUtils.encode(KEY_SAY_HI_HISTORY, info == null ? "" : MyApp.getInstance().getGson().toJson(info));
    }

    public static SayHiHistoryInfo getSayHiHistoryInfo() {
        String json = MmkvUtils.decodeString(KEY_SAY_HI_HISTORY);
        return TextUtils.isEmpty(json) ? null : MyApp.getInstance().getGson().fromJson(json, SayHiHistoryInfo.class);
    }

    public static void setKeyboardHeight(int height) {
        MmkvUtils.encode(KEY_KEYBOARD_HEIGHT, height);
    }

    /** The soft keyboard's last height in px, 0 if not seen yet. */
    public static int getKeyboardHeight() {
        return MmkvUtils.decodeInt(KEY_KEYBOARD_HEIGHT, 0);
    }

    public static void setVideoCallKeyboardHeight(int height) {
        MmkvUtils.encode(KEY_VIDEO_CALL_KEYBOARD_HEIGHT, height);
    }

    public static int getVideoCallKeyboardHeight() {
        return MmkvUtils.decodeInt(KEY_VIDEO_CALL_KEYBOARD_HEIGHT, 0);
    }

    /** Whether message sounds play; on by default. */
    public static boolean getVoiceEnable() {
        return MmkvUtils.decodeBoolean(KEY_VOICE_ENABLE, true);
    }

    public static void setVoiceEnable(boolean enable) {
        MmkvUtils.encode(KEY_VOICE_ENABLE, enable);
    }

    /**
     * Whether the beauty filter is on in video calls; kept as the settings screen reads it
     * ("Key_Mei_Yan" in SPUtil, on by default).
     */
    public static void setMeiYanEnable(boolean enable) {
        SPUtil.put(KEY_MEI_YAN_ENABLE, enable);
    }

    /** Whether the user lets moments carry the location; off by default. */
    public static boolean isLocationOpen() {
        return MmkvUtils.decodeBoolean(KEY_LOCATION_STATE, false);
    }

    public static void setLocationState(boolean open) {
        MmkvUtils.encode(KEY_LOCATION_STATE, open);
    }

    public static boolean isPushSetting() {
        return MmkvUtils.decodeBoolean(KEY_PUSH_SETTING, true);
    }

    public static void savePushSetting(boolean open) {
        MmkvUtils.encode(KEY_PUSH_SETTING, open);
    }

    public static void saveNewUserLuValuePackInfo(String json) {
        MmkvUtils.encode(KEY_NEW_USER_VALUE_PACK, json == null ? "" : json);
    }

    public static String getNewUserLuValuePackInfo() {
        return MmkvUtils.decodeString(KEY_NEW_USER_VALUE_PACK);
    }

    /** Which stored flag records the contract as accepted, for the one-key login page in use. */
    public static String getContractSelectedKey(boolean isFakeOneKeyLogin) {
        return isFakeOneKeyLogin ? "Key_SelectedContract_OneKeyThirdLoginActivity" : "Key_SelectedContract_OneKeyLogin";
    }

    public static void saveAwsConfig(String json) {
        MmkvUtils.encode(KEY_AWS_CONFIG, json == null ? "" : json);
    }

    public static String getAwsConfig() {
        return MmkvUtils.decodeString(KEY_AWS_CONFIG);
    }

    public static void saveVersionInfo(VersionInfo versionInfo) {
        MmkvUtils.encode(KEY_VERSION_INFO, versionInfo == null ? "" : MyApp.getInstance().getGson().toJson(versionInfo));
    }

    /** The newest version the server announced, or null. */
    public static VersionInfo getVersionInfo() {
        String json = MmkvUtils.decodeString(KEY_VERSION_INFO);
        return TextUtils.isEmpty(json) ? null : MyApp.getInstance().getGson().fromJson(json, VersionInfo.class);
    }

    /** The official events (prompts) payload as the server sent it. */
    public static void setOfficialEventInfo(String info) {
        MmkvUtils.encode(KEY_OFFICIAL_EVENT_INFO, info == null ? "" : info);
    }

    public static String getOfficialEventInfo() {
        return MmkvUtils.decodeString(KEY_OFFICIAL_EVENT_INFO);
    }

    /** The stored follow list, only if it belongs to the current user. */
    public static String getFollowIds() {
        String owner = MmkvUtils.decodeString(KEY_USER_TALK_ID);
        if (TextUtils.isEmpty(owner) || !owner.equals(MyApp.getInstance().getTalkId())) return "";
        return MmkvUtils.decodeString(KEY_FOLLOW_IDS);
    }

    public static void setApkDownloadId(long id) {
        MmkvUtils.encode(KEY_APK_DOWNLOAD_ID, id);
    }

    public static long getApkDownloadId() {
        return MmkvUtils.decodeLong(KEY_APK_DOWNLOAD_ID, -1L);
    }

    public static int getTranslantSwitch() {
        return MmkvUtils.decodeInt(KEY_TRANSLATE_SWITCH, 0);
    }

    public static void updateTranslantSwitch(int translantSwitch) {
        MmkvUtils.encode(KEY_TRANSLATE_SWITCH, translantSwitch);
    }

    /** How many free translations the user has used. */
    public static int getTransFreeUsedNum() {
        return MmkvUtils.decodeInt(KEY_TRANS_FREE_NUM, 0);
    }

    /**
     * Records one free translation as used (when save is true; otherwise it is only logged, with
     * reason).
     */
    public static void consumeTransFreeNum(String reason, boolean save) {
        int used = getTransFreeUsedNum() + 1;
        LogUtil.d(TAG, "consumeTransFreeNum " + reason + ", used " + used);
        if (save) MmkvUtils.encode(KEY_TRANS_FREE_NUM, used);
    }

    public static boolean isSpringFestivalTodayShowed() {
        return today().equals(MmkvUtils.decodeString(KEY_SPRING_FESTIVAL_SHOWED));
    }

    public static void setSpringFestivalTodayShowed() {
        MmkvUtils.encode(KEY_SPRING_FESTIVAL_SHOWED, today());
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
