/*
 * Holds the server's project configuration as public static fields that any code may read or
 * overwrite, each starting at the value used before a config is applied. Most fields are plain
 * values or lists, but several are boxed Integer and can become null when set from parsed data.
 * Two methods keep bounded, ordered windows of recent activity for reporting: numberMofMpeopleMap
 * holds one entry per talk id, and numberCommentMap holds one entry per comment. Their bounds are
 * read from numberOfPeople and message_count on each call, so a new config takes effect at the
 * next add.
 */
package com.melnetro.zenvevel.apollo;

import com.melnetro.zenvevel.data.ChatPriceInfo;
import com.melnetro.zenvevel.data.LuckyPackageRule;
import com.melnetro.zenvevel.data.NumberMofMpeopleBean;
import com.melnetro.zenvevel.data.RecommendedRords;
import com.melnetro.zenvevel.data.SensitiveWordInfo;
import com.melnetro.zenvevel.data.ServerPrompt;
import com.melnetro.zenvevel.data.SystemHint;
import com.melnetro.zenvevel.data.WithdrawalAccountTypeInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * The server's project configuration ("Apollo"), as ApolloModel parses it, with the values used
 * until the first config arrives. BASE_URL and the fallback hosts are where the app's server is
 * looked for, in ApolloModel's order.
 */
public class ApolloConfig {

    // ---- hosts (ApolloModel tries them in this order) ----
    public static String BASE_URL = "https://api.sample-host.example";
    /**
     * Starts as the same host as BASE_URL.
     */
    public static String MASTER_NAME = "https://api.sample-host.example";
    public static String BACKUP_NAME = "https://backup.sample-host.example";
    public static String MASTER_IP = "https://master.sample-host.example";
    public static String BACKUP_IP = "https://backup-ip.sample-host.example";
    public static String LOCAL_MASTER_BACKUP_IP = "https://local-master.sample-host.example";
    public static String LOCAL_BACKUP_IP = "https://local-backup.sample-host.example";
    /** The raw config text last applied. */
    public static String json = "";
    public static String translate_url = "";
    public static String httpImageUrl = "https://images.example/res/";
    public static String buried_point_address = "";
    public static String mobile_pay_url = "";

    // ---- ads ----
    public static int ADS_DISPLAYMODE = 0;
    /** Every ADS_TIMES-th chance shows an ad; 0 shows none. */
    public static int ADS_TIMES = 0;
    public static List<Integer> AndroidSplashScreenAds = new ArrayList<>();
    public static List<Integer> AndroidMomentsAds = new ArrayList<>();
    public static List<Integer> AndroidPersonalHomepageAds = new ArrayList<>();
    /**
     * 1000 * 60 * 5 = 300,000, which is five minutes when read as milliseconds.
     */
    public static int afterAppInBackgroundTimeShowAd = 1000 * 60 * 5;
    public static int MOMENTS_AD_SUBSCRIPT = 5;
    public static List<Integer> advHomePoss = new ArrayList<>();
    public static List<Integer> advDynamicPos = new ArrayList<>();
    /**
     * Every per-placement ad switch from here to isLogoutSuccessBannerAdOpen starts false until
     * something sets it.
     */
    public static boolean isScreenOpenAdSwitchOpen = false;
    public static boolean isInfoFlowAdSwitchOpen = false;
    public static boolean isHomeBannerSwitchOpen = false;
    public static boolean isMeBannerSwitchOpen = false;
    public static boolean isPersonalBannerSwitchOpen = false;
    public static boolean isMatchLightAdOpen = false;
    public static boolean isMatchUnDoAdOpen = false;
    public static boolean isMatchLikeAdOpen = false;
    public static boolean isMatchSuperLightAdOpen = false;
    public static boolean isMsgSuperLightAdOpen = false;
    public static boolean isMsgLikeMeUnlockAdOpen = false;
    public static boolean isMsgLuckyGiftAdOpen = false;
    public static boolean isMsgLuckyPanAdOpen = false;
    public static boolean isBanRegionAdOpen = false;
    public static boolean isAppealAfterBanAdOpen = false;
    public static boolean isLogoutBannerAdOpen = false;
    public static boolean isLogoutSuccessBannerAdOpen = false;

    // ---- switches ----
    public static int ANDROID_IMITATE = 0;
    public static boolean ANDROID_UNLOCK_PERMISSIONS = false;
    public static int ANDROID_UPLOAD_AVATAR_LOG = 0;
    public static boolean UPLOAD_TEXT_MESAGE_LOG = false;
    public static int COMMENT_MODERATION = 0;
    /**
     * Starts true, unlike most switches here, so comments are on before any config arrives;
     * isShowWithdrawBtn below also starts true.
     */
    public static boolean COMMENT_SWITCH = true;
    public static int SLIDING_POPUP = 0;
    public static int HUAWEI_VERSION = 0;
    public static boolean MESSAGE_PROMPT_SWITCH = false;
    public static int FLASH_CHAT_SWITCH = 0;
    public static int SPEECH_RECOGNITION = 0;
    public static int VIDEO_SCREENSHOT = 0;
    public static List<Long> VIDEO_TIME = new ArrayList<>();
    public static boolean isGameCentre = false;
    public static int WeChat_Pay = 0;
    public static boolean openAzureTrans = false;
    public static boolean openBaiduTrans = false;
    public static boolean openCosCDN = false;
    /**
     * Boxed, like chatTranslateOpen and verification_code, so a reader that compares it with a
     * number must check for null first, or unboxing throws.
     */
    public static Integer openUmengTips = 0;
    public static Integer chatTranslateOpen = 0;
    public static boolean SHIELD = false;
    public static boolean isAuthActivity = false;
    public static boolean isShowWithdrawBtn = true;
    public static int isShowAnchorBtn = 0;
    public static int ChatIconMainSwitch = 0;
    public static int ChatImageUploadToRong = 0;
    public static int dynamicCircleUseThumbnailFromServer = 0;
    public static boolean isUserHeadPortraitThumbFromServer = false;
    public static boolean isUserHeadPortraitFromServer = false;
    /**
     * These two switches are strings rather than numbers or booleans.
     */
    public static String SwitchVersionUpdate = "";
    public static String onlyUseGooglePay = "";
    public static Integer verification_code = 1;
    public static int TimeIntervalForRequestingTheNumberOfUnread = 0;
    public static int freeChatMsgCountRecordLocation = 0;

    // ---- uploads ----
    /** 0: COS, 1: the app's server (uploadFiles). */
    public static int CHAT_FILE_UPLOAD_LOCATION = 1;
    /**
     * Separate field with the same starting value as CHAT_FILE_UPLOAD_LOCATION, so changing the
     * live value leaves this one as it was.
     */
    public static int CHAT_FILE_UPLOAD_LOCATION_DEFAULT = 1;
    /**
     * Per the 0/1 key above, ordinary files start on COS, while chat files start on the app's
     * server.
     */
    public static int NORMAL_FILE_UPLOAD_LOCATION = 0;
    public static int NORMAL_FILE_UPLOAD_LOCATION_DEFAULT = 0;
    /**
     * The chat and normal COS groups run in parallel, each with an address, an area, an
     * acceleration flag and a credential pair.
     */
    public static String COS_CHAT_ADDRESS = "chat-1250000000";
    public static String COS_CHAT_AREA = "ap-singapore";
    public static boolean COS_CHAT_ACCELERATE = false;
    public static String COS_CHAT_SecretId = "";
    public static String COS_CHAT_SecretKey = "";
    public static String COS_NOMAL_ADDRESS = "normal-1250000000";
    public static String COS_NOMAL_AREA = "ap-singapore";
    public static boolean COS_NOMAL_ACCELERATE = false;
    public static String COS_NOMAL_SecretId = "";
    public static String COS_NOMAL_SecretKey = "";

    // ---- official accounts and contacts ----
    public static String QQ_group = "";
    public static String Official_ID = "";
    public static String Official_Email = "";
    public static String officialNumber = "28888";
    public static String office_id_mainland = "";
    public static String office_id_abroad = "";
    public static String office_id_activity = "";
    public static String office_id_pay = "";
    // the customer-service and payment-service accounts: no config sets these, the app carries them
    public static String office_id_contact = "9000002";
    public static String office_id_contact_pay_service = "9000003";
    public static List<String> OFFICIAL_CONFIGURATION = new ArrayList<>();
    public static List<String> officialIDList = new ArrayList<>();
    public static String ad_phone = "";
    public static String ad_vx = "";
    public static String ad_email = "";
    public static String android_audit_id = "";
    public static String android_black_ip = "";
    public static Integer android_block_sex = 0;

    // ---- prices and quotas ----
    public static String RMB = "0";
    /**
     * Prices kept as numeric text, so they must be parsed before any arithmetic.
     */
    public static String Dollar = "0";
    public static Integer voicePrice = 0;
    public static double Video_call_unit_price = 0;
    public static double Voice_call_unit_price = 0;
    public static double Gift_Price = 0;
    public static List<ChatPriceInfo> chatPriceInfos = new ArrayList<>();
    public static Integer freeChatNum = 0;
    public static int freeManChatNum = 0;
    public static int freeWomanChatNum = 0;
    public static int receiveMsgNumLockFunction = 0;
    public static int emotionPouringEveryMsgBlueDia = 0;
    public static float emotionPouringEveryMsgMoney = 0f;
    /**
     * Read through ApolloManager.getSayHiMaxNum and getSayHiDefaultNum, which pick the man or
     * woman value by the current user's sex and turn null into 0.
     */
    public static Integer sayHiMaxNumMan = 0;
    public static Integer sayHiMaxNumWoman = 0;
    public static Integer sayHiDefaultNumMan = 0;
    public static Integer sayHiDefaultNumWoman = 0;
    public static Integer search_love_max_num_man = 0;
    public static Integer search_love_max_num_woman = 0;
    public static Integer anchor_hi_number = 0;
    public static Integer anchor_waiting_time = 0;
    public static Integer android_userInfo_sendGift_isBlue = 0;
    /**
     * ApolloManager.shouldShowRecommend treats null or any value other than 1 as off.
     */
    public static Integer chat_video_state = 0;
    public static Integer translation_min_id = 0;
    public static String translation_country = "";
    public static Integer translation_sex = 0;
    public static Integer translation_free_num = 0;
    public static long chat_exposure_duration = 0;
    public static List<LuckyPackageRule> luckyPackageRules = new ArrayList<>();
    public static int qiangdanCountdown = 0;
    public static int qiangdanConnecting = 0;
    public static int qiangdanFailed = 0;
    public static int WithdrawalBaseLine = 0;
    public static int EstimatedArrivalTime = 0;
    /**
     * A set, so duplicate entries from the config collapse and lookups are by membership.
     */
    public static Set<String> displayWithdrawBtnHashSet = new HashSet<>();
    public static List<WithdrawalAccountTypeInfo> withdrawalAccountTypeInfos = new ArrayList<>();
    public static int phoneNumberAbroadMinLength = 0;
    public static int phoneNumberAbroadMaxLength = 0;

    // ---- avatars published as moments ----
    public static String avatarAutoPublish = "";
    /**
     * Each switch here counts as on only when it equals "1". ApolloManager.autoPublishAvatar needs
     * this global switch and the one for the user's region and sex. For example, a mainland woman
     * needs avatarAutoPublish and avatarAutoPublishMainLandWoman both "1". A null value is treated
     * as off.
     */
    public static String avatarAutoPublishOverseasMan = "";
    public static String avatarAutoPublishOverseasWoman = "";
    public static String avatarAutoPublishMainLandMan = "";
    public static String avatarAutoPublishMainLandWoman = "";

    // ---- messages, reports, hints ----
    /** Chat words filtered from sent text (getChatWords). */
    public static List<String> worlds = new ArrayList<>();
    /**
     * Has no initializer, unlike the lists around it, so it stays null until something assigns it.
     */
    public static RecommendedRords RecommendedRords;
    public static List<SensitiveWordInfo> sensitiveWordInfos = new ArrayList<>();
    public static List<ServerPrompt> serverPromptList = new ArrayList<>();
    public static List<SystemHint> systemHintList = new ArrayList<>();
    public static List<SystemHint> systemPayServiceHintList = new ArrayList<>();
    public static List<SystemHint> brokerChatMainCustomerServiceReply = new ArrayList<>();
    public static List<String> UploadLog = new ArrayList<>();
    public static List<String> CommentHidden = new ArrayList<>();
    public static Set<String> thirdPartyLoginHidden = new HashSet<>();
    public static Set<String> BannedNationalitySet = new HashSet<>();
    public static String androidXunFeiAsrAppid = "";
    public static String AZURE_ASR_KEY = "";
    /** Chats with this many people within numberOfPeopleTime are reported (message_validation). */
    public static Integer numberOfPeople = 10;
    /**
     * Neither helper below reads this; only numberOfPeople bounds the map.
     */
    public static Integer numberOfPeopleTime = 60;
    /** Comments: this many within time_interval are reported (Comment_report). */
    public static Integer message_count = 10;
    /**
     * Only message_count bounds the comment list; this interval is not read here.
     */
    public static Integer time_interval = 60;
    /** First text to each talk id, in the order sent. */
    public static LinkedHashMap<String, NumberMofMpeopleBean> numberMofMpeopleMap = new LinkedHashMap<>();
    /** Comments sent, in order. */
    public static List<NumberMofMpeopleBean> numberCommentMap = new ArrayList<>();

    /**
     * Keeps the first message to each talk id, for the last numberOfPeople talk ids: a new id
     * beyond that drops the oldest, so the window always holds the latest ones.
     */
    public static void addNumberMofMpeop(String talkId, NumberMofMpeopleBean bean) {
        // A talk id that is already present keeps its first bean and its place in the order. A
        // repeat contact neither replaces it nor moves it to the newest end.
        if (talkId == null || numberMofMpeopleMap.containsKey(talkId)) return;
        // Null counts as 0, and 0 or below means no bound: the loop never runs and the map grows
        // without limit.
        int max = numberOfPeople == null ? 0 : numberOfPeople;
        // A loop rather than a single removal, so a bound lowered since the last add is met at
        // once. With 10 entries and a bound of 3, it drops 8, and the put leaves 3.
        while (max > 0 && numberMofMpeopleMap.size() >= max) {
            // A LinkedHashMap built with the default constructor iterates in insertion order, so
            // its first key is the oldest talk id.
            String eldest = numberMofMpeopleMap.keySet().iterator().next();
            numberMofMpeopleMap.remove(eldest);
        }
        // Inserted after trimming, so the size ends at most max when max is positive.
        numberMofMpeopleMap.put(talkId, bean);
    }

    /** Keeps the last message_count comments, oldest first. */
    public static void addNumberCommentMap(NumberMofMpeopleBean bean) {
        // Same rule as for the map: null or a non-positive count leaves the list unbounded.
        int max = message_count == null ? 0 : message_count;
        // Trims down to max - 1 before adding, even if message_count shrank since the last call.
        while (max > 0 && numberCommentMap.size() >= max) {
            // Removing index 0 of an ArrayList shifts every later element, which costs time
            // proportional to the list length for each removal.
            numberCommentMap.remove(0);
        }
        // Appended at the end, so index 0 always holds the oldest kept comment.
        numberCommentMap.add(bean);
    }
}
