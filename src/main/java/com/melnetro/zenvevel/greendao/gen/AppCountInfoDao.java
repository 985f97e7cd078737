/*
 * Maps AppCountInfo objects to rows of the APP_COUNT_INFO table through greenDAO: one nullable
 * Long key, two nullable text columns and 119 int counter columns, 122 in all. Properties fixes
 * each field's ordinal and column name, and createTable lays the columns out in that same order.
 * The two bindValues methods write an entity into statement slots ordinal+1. The two readEntity
 * methods read it back from cursor column offset+ordinal. All of these must keep one order: a
 * column added to one and not the others shifts every later value into the wrong field. The key is
 * assigned by SQLite on insert and copied back into the entity by updateKeyAfterInsert.
 */
package com.melnetro.zenvevel.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.melnetro.zenvevel.greendao.gen.data.AppCountInfo;

/**
 * DAO for table "APP_COUNT_INFO", in the form greenDAO's generator writes.
 */
public class AppCountInfoDao extends AbstractDao<AppCountInfo, Long> {

    /**
     * The table name also appears as a quoted literal in createTable and dropTable, which do not
     * use this constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "APP_COUNT_INFO";

    /**
     * Properties of entity AppCountInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property whose primary-key argument is true; it maps the Java
         * field id to the column _id, which createTable declares as INTEGER PRIMARY KEY
         * AUTOINCREMENT. The type is the boxed Long so that null can stand for an entity that has
         * no row yet, which hasKey and both bindValues methods rely on.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals double as positions: ordinal n is read from cursor column offset+n and bound to
         * statement slot n+1, because SQLite statement slots count from 1. For Time, ordinal 1
         * means slot 2 and cursor column offset+1. Time and TalkId are the only String properties,
         * and with Id the only ones whose column may hold NULL.
         */
        public final static Property Time = new Property(1, String.class, "time", false, "TIME");
        /**
         * Because TalkId is a String, its column is TEXT and may be absent. A QueryBuilder
         * condition such as Properties.TalkId.eq(value) compares against the quoted TALK_ID
         * column.
         */
        public final static Property TalkId = new Property(2, String.class, "talkId", false, "TALK_ID");
        /**
         * From ActivityClick on, every property is a primitive int backed by an INTEGER NOT NULL
         * column, so an entity always writes a value for it and a stored row never holds NULL
         * there. A condition such as Properties.ActivityClick.gt(0) turns into a WHERE on the
         * ACTIVITY_CLICK column.
         */
        public final static Property ActivityClick = new Property(3, int.class, "activityClick", false, "ACTIVITY_CLICK");
        public final static Property ActivityClose = new Property(4, int.class, "activityClose", false, "ACTIVITY_CLOSE");
        public final static Property AppStart = new Property(5, int.class, "appStart", false, "APP_START");
        public final static Property AppStartBootPage = new Property(6, int.class, "appStartBootPage", false, "APP_START_BOOT_PAGE");
        public final static Property BackoutVipPay = new Property(7, int.class, "backoutVipPay", false, "BACKOUT_VIP_PAY");
        public final static Property CashPay = new Property(8, int.class, "cashPay", false, "CASH_PAY");
        public final static Property ChatUser = new Property(9, int.class, "chatUser", false, "CHAT_USER");
        public final static Property CircleCommentLikeCount = new Property(10, int.class, "circleCommentLikeCount", false, "CIRCLE_COMMENT_LIKE_COUNT");
        public final static Property CirclePrivatePhotoUnlockCount = new Property(11, int.class, "circlePrivatePhotoUnlockCount", false, "CIRCLE_PRIVATE_PHOTO_UNLOCK_COUNT");
        public final static Property CircleStay = new Property(12, int.class, "circleStay", false, "CIRCLE_STAY");
        public final static Property CircleVideoPlayNoWifiDuration = new Property(13, int.class, "circleVideoPlayNoWifiDuration", false, "CIRCLE_VIDEO_PLAY_NO_WIFI_DURATION");
        public final static Property CircleVideoPlayWifiCount = new Property(14, int.class, "circleVideoPlayWifiCount", false, "CIRCLE_VIDEO_PLAY_WIFI_COUNT");
        public final static Property CircleWorldActionCount = new Property(15, int.class, "circleWorldActionCount", false, "CIRCLE_WORLD_ACTION_COUNT");
        public final static Property ClickTalk = new Property(16, int.class, "clickTalk", false, "CLICK_TALK");
        public final static Property CountAllNoSplash = new Property(17, int.class, "countAllNoSplash", false, "COUNT_ALL_NO_SPLASH");
        public final static Property CountNotifyNoSplash = new Property(18, int.class, "countNotifyNoSplash", false, "COUNT_NOTIFY_NO_SPLASH");
        public final static Property CutCLS = new Property(19, int.class, "cutCLS", false, "CUT_CLS");
        public final static Property CutEA = new Property(20, int.class, "cutEA", false, "CUT_EA");
        public final static Property CutHomePage = new Property(21, int.class, "cutHomePage", false, "CUT_HOME_PAGE");
        public final static Property CutKKC = new Property(22, int.class, "cutKKC", false, "CUT_KKC");
        public final static Property CutRESTS = new Property(23, int.class, "cutRESTS", false, "CUT_RESTS");
        public final static Property CutSA = new Property(24, int.class, "cutSA", false, "CUT_SA");
        public final static Property CutUkraine = new Property(25, int.class, "cutUkraine", false, "CUT_UKRAINE");
        public final static Property DoNotLike = new Property(26, int.class, "doNotLike", false, "DO_NOT_LIKE");
        public final static Property DrillPay = new Property(27, int.class, "drillPay", false, "DRILL_PAY");
        public final static Property DynamicPaid = new Property(28, int.class, "dynamicPaid", false, "DYNAMIC_PAID");
        public final static Property DynamicShareComment = new Property(29, int.class, "dynamicShareComment", false, "DYNAMIC_SHARE_COMMENT");
        public final static Property DynamicStateLike = new Property(30, int.class, "dynamicStateLike", false, "DYNAMIC_STATE_LIKE");
        public final static Property DynamicStateOneComment = new Property(31, int.class, "dynamicStateOneComment", false, "DYNAMIC_STATE_ONE_COMMENT");
        public final static Property DynamicStateRewardFailure = new Property(32, int.class, "dynamicStateRewardFailure", false, "DYNAMIC_STATE_REWARD_FAILURE");
        public final static Property DynamicStateRewardSuccessful = new Property(33, int.class, "dynamicStateRewardSuccessful", false, "DYNAMIC_STATE_REWARD_SUCCESSFUL");
        public final static Property DynamicStateSecondComment = new Property(34, int.class, "dynamicStateSecondComment", false, "DYNAMIC_STATE_SECOND_COMMENT");
        public final static Property ExposureClick = new Property(35, int.class, "exposureClick", false, "EXPOSURE_CLICK");
        public final static Property ExposurePaid = new Property(36, int.class, "exposurePaid", false, "EXPOSURE_PAID");
        public final static Property ExposurePay = new Property(37, int.class, "exposurePay", false, "EXPOSURE_PAY");
        public final static Property FaceBookLoginCount = new Property(38, int.class, "faceBookLoginCount", false, "FACE_BOOK_LOGIN_COUNT");
        public final static Property FaceBookRegisterCount = new Property(39, int.class, "faceBookRegisterCount", false, "FACE_BOOK_REGISTER_COUNT");
        public final static Property GoOnSearchEdge = new Property(40, int.class, "goOnSearchEdge", false, "GO_ON_SEARCH_EDGE");
        public final static Property GoogleLoginCount = new Property(41, int.class, "googleLoginCount", false, "GOOGLE_LOGIN_COUNT");
        public final static Property GoogleRegisterCount = new Property(42, int.class, "googleRegisterCount", false, "GOOGLE_REGISTER_COUNT");
        public final static Property HomeCircleClick = new Property(43, int.class, "homeCircleClick", false, "HOME_CIRCLE_CLICK");
        public final static Property HomePage = new Property(44, int.class, "homePage", false, "HOME_PAGE");
        public final static Property HomePageStay = new Property(45, int.class, "homePageStay", false, "HOME_PAGE_STAY");
        public final static Property HomeTabHiClickCount = new Property(46, int.class, "homeTabHiClickCount", false, "HOME_TAB_HI_CLICK_COUNT");
        public final static Property InfoText = new Property(47, int.class, "infoText", false, "INFO_TEXT");
        public final static Property InfoVideo = new Property(48, int.class, "infoVideo", false, "INFO_VIDEO");
        public final static Property InfoVoice = new Property(49, int.class, "infoVoice", false, "INFO_VOICE");
        /**
         * InviterID is stored as a plain int column like its neighbours; nothing in this class
         * treats it as a key or links it to another table.
         */
        public final static Property InviterID = new Property(50, int.class, "inviterID", false, "INVITER_ID");
        public final static Property LightVipPay = new Property(51, int.class, "lightVipPay", false, "LIGHT_VIP_PAY");
        /**
         * Like maps to column LIKE, which is an SQL keyword. It works as a column name in
         * createTable only because every column name there is written in double quotes.
         */
        public final static Property Like = new Property(52, int.class, "like", false, "LIKE");
        public final static Property LikePaid = new Property(53, int.class, "likePaid", false, "LIKE_PAID");
        public final static Property LikedPairing = new Property(54, int.class, "likedPairing", false, "LIKED_PAIRING");
        public final static Property Login = new Property(55, int.class, "login", false, "LOGIN");
        public final static Property MatchSuccessCount = new Property(56, int.class, "matchSuccessCount", false, "MATCH_SUCCESS_COUNT");
        public final static Property MeTabSelectCount = new Property(57, int.class, "meTabSelectCount", false, "ME_TAB_SELECT_COUNT");
        public final static Property MessagePushClickCount = new Property(58, int.class, "messagePushClickCount", false, "MESSAGE_PUSH_CLICK_COUNT");
        public final static Property MessageTabSelectCount = new Property(59, int.class, "messageTabSelectCount", false, "MESSAGE_TAB_SELECT_COUNT");
        public final static Property MessageTabShowDuration = new Property(60, int.class, "messageTabShowDuration", false, "MESSAGE_TAB_SHOW_DURATION");
        public final static Property MyPubDynamicIn = new Property(61, int.class, "myPubDynamicIn", false, "MY_PUB_DYNAMIC_IN");
        public final static Property MyVipPaid = new Property(62, int.class, "myVipPaid", false, "MY_VIP_PAID");
        public final static Property Pay = new Property(63, int.class, "pay", false, "PAY");
        public final static Property PerfectionLogin = new Property(64, int.class, "perfectionLogin", false, "PERFECTION_LOGIN");
        public final static Property PhoneOrEmailRegisterCount = new Property(65, int.class, "phoneOrEmailRegisterCount", false, "PHONE_OR_EMAIL_REGISTER_COUNT");
        public final static Property PrivatePaid = new Property(66, int.class, "privatePaid", false, "PRIVATE_PAID");
        public final static Property PrivatePhotosCancel = new Property(67, int.class, "privatePhotosCancel", false, "PRIVATE_PHOTOS_CANCEL");
        public final static Property PrivatePhotosClick = new Property(68, int.class, "privatePhotosClick", false, "PRIVATE_PHOTOS_CLICK");
        public final static Property PrivatePhotosLock = new Property(69, int.class, "privatePhotosLock", false, "PRIVATE_PHOTOS_LOCK");
        public final static Property PrivatePhotosOk = new Property(70, int.class, "privatePhotosOk", false, "PRIVATE_PHOTOS_OK");
        public final static Property PrivatePhotosPaid = new Property(71, int.class, "privatePhotosPaid", false, "PRIVATE_PHOTOS_PAID");
        public final static Property PrivatePhotosRelease = new Property(72, int.class, "privatePhotosRelease", false, "PRIVATE_PHOTOS_RELEASE");
        public final static Property PubDynamicIn = new Property(73, int.class, "pubDynamicIn", false, "PUB_DYNAMIC_IN");
        public final static Property PublicCircleEnterFromPersonalInfo = new Property(74, int.class, "publicCircleEnterFromPersonalInfo", false, "PUBLIC_CIRCLE_ENTER_FROM_PERSONAL_INFO");
        public final static Property PublicCircleResultCancelCount = new Property(75, int.class, "publicCircleResultCancelCount", false, "PUBLIC_CIRCLE_RESULT_CANCEL_COUNT");
        public final static Property PublicCircleResultSuccessCount = new Property(76, int.class, "publicCircleResultSuccessCount", false, "PUBLIC_CIRCLE_RESULT_SUCCESS_COUNT");
        public final static Property PublishCommon = new Property(77, int.class, "publishCommon", false, "PUBLISH_COMMON");
        public final static Property PublishImage = new Property(78, int.class, "publishImage", false, "PUBLISH_IMAGE");
        public final static Property PublishVideo = new Property(79, int.class, "publishVideo", false, "PUBLISH_VIDEO");
        public final static Property PushLoading = new Property(80, int.class, "pushLoading", false, "PUSH_LOADING");
        public final static Property QqLoginCount = new Property(81, int.class, "qqLoginCount", false, "QQ_LOGIN_COUNT");
        public final static Property QqRegisterCount = new Property(82, int.class, "qqRegisterCount", false, "QQ_REGISTER_COUNT");
        public final static Property RegisterAndCompleteInfoSelectSimpleCountryCount = new Property(83, int.class, "registerAndCompleteInfoSelectSimpleCountryCount", false, "REGISTER_AND_COMPLETE_INFO_SELECT_SIMPLE_COUNTRY_COUNT");
        public final static Property RegisterStepCompleteInfo = new Property(84, int.class, "registerStepCompleteInfo", false, "REGISTER_STEP_COMPLETE_INFO");
        public final static Property RegisterStepLanguageAndCitizenship = new Property(85, int.class, "registerStepLanguageAndCitizenship", false, "REGISTER_STEP_LANGUAGE_AND_CITIZENSHIP");
        public final static Property RegisterStepLogin = new Property(86, int.class, "registerStepLogin", false, "REGISTER_STEP_LOGIN");
        public final static Property RegisterStepVerifyCode = new Property(87, int.class, "registerStepVerifyCode", false, "REGISTER_STEP_VERIFY_CODE");
        public final static Property SearchEdgeClick = new Property(88, int.class, "searchEdgeClick", false, "SEARCH_EDGE_CLICK");
        public final static Property SearchEdgeStay = new Property(89, int.class, "searchEdgeStay", false, "SEARCH_EDGE_STAY");
        public final static Property SendEmailCode = new Property(90, int.class, "sendEmailCode", false, "SEND_EMAIL_CODE");
        public final static Property SendEmailCodeRegain = new Property(91, int.class, "sendEmailCodeRegain", false, "SEND_EMAIL_CODE_REGAIN");
        public final static Property SendPhoneCode = new Property(92, int.class, "sendPhoneCode", false, "SEND_PHONE_CODE");
        public final static Property SendPhoneCodeRegain = new Property(93, int.class, "sendPhoneCodeRegain", false, "SEND_PHONE_CODE_REGAIN");
        public final static Property SetPassWordLogin = new Property(94, int.class, "setPassWordLogin", false, "SET_PASS_WORD_LOGIN");
        public final static Property ShareLink = new Property(95, int.class, "shareLink", false, "SHARE_LINK");
        public final static Property SidesLikedPairing = new Property(96, int.class, "sidesLikedPairing", false, "SIDES_LIKED_PAIRING");
        public final static Property Slide = new Property(97, int.class, "slide", false, "SLIDE");
        public final static Property TabCircleClick = new Property(98, int.class, "tabCircleClick", false, "TAB_CIRCLE_CLICK");
        public final static Property TwitterLoginClick = new Property(99, int.class, "twitterLoginClick", false, "TWITTER_LOGIN_CLICK");
        public final static Property TwitterRegisterCount = new Property(100, int.class, "twitterRegisterCount", false, "TWITTER_REGISTER_COUNT");
        public final static Property Undo = new Property(101, int.class, "undo", false, "UNDO");
        public final static Property UndoOk = new Property(102, int.class, "undoOk", false, "UNDO_OK");
        public final static Property UploadHeadPortrait = new Property(103, int.class, "uploadHeadPortrait", false, "UPLOAD_HEAD_PORTRAIT");
        public final static Property VersionBigUpgrade = new Property(104, int.class, "versionBigUpgrade", false, "VERSION_BIG_UPGRADE");
        public final static Property VersionMiddleClose = new Property(105, int.class, "versionMiddleClose", false, "VERSION_MIDDLE_CLOSE");
        public final static Property VersionMiddleUpgrade = new Property(106, int.class, "versionMiddleUpgrade", false, "VERSION_MIDDLE_UPGRADE");
        public final static Property VersionSmall = new Property(107, int.class, "versionSmall", false, "VERSION_SMALL");
        public final static Property VideoPaid = new Property(108, int.class, "videoPaid", false, "VIDEO_PAID");
        public final static Property VideoPlay = new Property(109, int.class, "videoPlay", false, "VIDEO_PLAY");
        public final static Property VideoPlayWifi = new Property(110, int.class, "videoPlayWifi", false, "VIDEO_PLAY_WIFI");
        public final static Property WeiboLoginCount = new Property(111, int.class, "weiboLoginCount", false, "WEIBO_LOGIN_COUNT");
        public final static Property WeiboRegisterCount = new Property(112, int.class, "weiboRegisterCount", false, "WEIBO_REGISTER_COUNT");
        public final static Property WeixinLoginCount = new Property(113, int.class, "weixinLoginCount", false, "WEIXIN_LOGIN_COUNT");
        public final static Property WeixinRegisterCount = new Property(114, int.class, "weixinRegisterCount", false, "WEIXIN_REGISTER_COUNT");
        /**
         * GiftSuccess through VipMyOpevip, ordinals 115 to 121, break the alphabetical run above.
         * Order here follows ordinal, not name, and that same order is repeated in createTable,
         * both bindValues and both readEntity methods. A new column therefore takes the next
         * ordinal, 122, and goes last in each of them.
         */
        public final static Property GiftSuccess = new Property(115, int.class, "giftSuccess", false, "GIFT_SUCCESS");
        public final static Property LoveClick = new Property(116, int.class, "loveClick", false, "LOVE_CLICK");
        public final static Property SearchEdgeDislike = new Property(117, int.class, "searchEdgeDislike", false, "SEARCH_EDGE_DISLIKE");
        public final static Property SearchEdgeExposureClick = new Property(118, int.class, "searchEdgeExposureClick", false, "SEARCH_EDGE_EXPOSURE_CLICK");
        public final static Property SearchEdgeGobackClick = new Property(119, int.class, "searchEdgeGobackClick", false, "SEARCH_EDGE_GOBACK_CLICK");
        public final static Property SearchEdgeLove = new Property(120, int.class, "searchEdgeLove", false, "SEARCH_EDGE_LOVE");
        /**
         * VipMyOpevip is the last property, ordinal 121, so the table has 122 columns. It uses
         * slot 122 in bindValues and cursor column offset+121 in readEntity.
         */
        public final static Property VipMyOpevip = new Property(121, int.class, "vipMyOpevip", false, "VIP_MY_OPEVIP");
    }


    /**
     * Constructor without a session. The DaoConfig carries the table's name and column list, from
     * which the base class builds its statements.
     */
    public AppCountInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor used when the DAO belongs to a DaoSession; the base class stores the session
     * alongside the config.
     */
    public AppCountInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the prefix turns the CREATE into a no-op on an existing table.
        // With false, SQLite rejects the statement if the table is already there and the call
        // fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order in the DDL follows the property ordinals given in the trailing comments,
        // and nullability follows the Java types. _id, TIME and TALK_ID are nullable because their
        // fields are Long and String; every other column is INTEGER NOT NULL because its field is
        // an int. AUTOINCREMENT on _id makes SQLite hand out a key larger than any this table has
        // used before, even after rows are deleted, so a deleted row's key is not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_COUNT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT  ," + // 0
                "\"TIME\" TEXT ," + // 1
                "\"TALK_ID\" TEXT ," + // 2
                "\"ACTIVITY_CLICK\" INTEGER NOT NULL ," + // 3
                "\"ACTIVITY_CLOSE\" INTEGER NOT NULL ," + // 4
                "\"APP_START\" INTEGER NOT NULL ," + // 5
                "\"APP_START_BOOT_PAGE\" INTEGER NOT NULL ," + // 6
                "\"BACKOUT_VIP_PAY\" INTEGER NOT NULL ," + // 7
                "\"CASH_PAY\" INTEGER NOT NULL ," + // 8
                "\"CHAT_USER\" INTEGER NOT NULL ," + // 9
                "\"CIRCLE_COMMENT_LIKE_COUNT\" INTEGER NOT NULL ," + // 10
                "\"CIRCLE_PRIVATE_PHOTO_UNLOCK_COUNT\" INTEGER NOT NULL ," + // 11
                "\"CIRCLE_STAY\" INTEGER NOT NULL ," + // 12
                "\"CIRCLE_VIDEO_PLAY_NO_WIFI_DURATION\" INTEGER NOT NULL ," + // 13
                "\"CIRCLE_VIDEO_PLAY_WIFI_COUNT\" INTEGER NOT NULL ," + // 14
                "\"CIRCLE_WORLD_ACTION_COUNT\" INTEGER NOT NULL ," + // 15
                "\"CLICK_TALK\" INTEGER NOT NULL ," + // 16
                "\"COUNT_ALL_NO_SPLASH\" INTEGER NOT NULL ," + // 17
                "\"COUNT_NOTIFY_NO_SPLASH\" INTEGER NOT NULL ," + // 18
                "\"CUT_CLS\" INTEGER NOT NULL ," + // 19
                "\"CUT_EA\" INTEGER NOT NULL ," + // 20
                "\"CUT_HOME_PAGE\" INTEGER NOT NULL ," + // 21
                "\"CUT_KKC\" INTEGER NOT NULL ," + // 22
                "\"CUT_RESTS\" INTEGER NOT NULL ," + // 23
                "\"CUT_SA\" INTEGER NOT NULL ," + // 24
                "\"CUT_UKRAINE\" INTEGER NOT NULL ," + // 25
                "\"DO_NOT_LIKE\" INTEGER NOT NULL ," + // 26
                "\"DRILL_PAY\" INTEGER NOT NULL ," + // 27
                "\"DYNAMIC_PAID\" INTEGER NOT NULL ," + // 28
                "\"DYNAMIC_SHARE_COMMENT\" INTEGER NOT NULL ," + // 29
                "\"DYNAMIC_STATE_LIKE\" INTEGER NOT NULL ," + // 30
                "\"DYNAMIC_STATE_ONE_COMMENT\" INTEGER NOT NULL ," + // 31
                "\"DYNAMIC_STATE_REWARD_FAILURE\" INTEGER NOT NULL ," + // 32
                "\"DYNAMIC_STATE_REWARD_SUCCESSFUL\" INTEGER NOT NULL ," + // 33
                "\"DYNAMIC_STATE_SECOND_COMMENT\" INTEGER NOT NULL ," + // 34
                "\"EXPOSURE_CLICK\" INTEGER NOT NULL ," + // 35
                "\"EXPOSURE_PAID\" INTEGER NOT NULL ," + // 36
                "\"EXPOSURE_PAY\" INTEGER NOT NULL ," + // 37
                "\"FACE_BOOK_LOGIN_COUNT\" INTEGER NOT NULL ," + // 38
                "\"FACE_BOOK_REGISTER_COUNT\" INTEGER NOT NULL ," + // 39
                "\"GO_ON_SEARCH_EDGE\" INTEGER NOT NULL ," + // 40
                "\"GOOGLE_LOGIN_COUNT\" INTEGER NOT NULL ," + // 41
                "\"GOOGLE_REGISTER_COUNT\" INTEGER NOT NULL ," + // 42
                "\"HOME_CIRCLE_CLICK\" INTEGER NOT NULL ," + // 43
                "\"HOME_PAGE\" INTEGER NOT NULL ," + // 44
                "\"HOME_PAGE_STAY\" INTEGER NOT NULL ," + // 45
                "\"HOME_TAB_HI_CLICK_COUNT\" INTEGER NOT NULL ," + // 46
                "\"INFO_TEXT\" INTEGER NOT NULL ," + // 47
                "\"INFO_VIDEO\" INTEGER NOT NULL ," + // 48
                "\"INFO_VOICE\" INTEGER NOT NULL ," + // 49
                "\"INVITER_ID\" INTEGER NOT NULL ," + // 50
                "\"LIGHT_VIP_PAY\" INTEGER NOT NULL ," + // 51
                "\"LIKE\" INTEGER NOT NULL ," + // 52
                "\"LIKE_PAID\" INTEGER NOT NULL ," + // 53
                "\"LIKED_PAIRING\" INTEGER NOT NULL ," + // 54
                "\"LOGIN\" INTEGER NOT NULL ," + // 55
                "\"MATCH_SUCCESS_COUNT\" INTEGER NOT NULL ," + // 56
                "\"ME_TAB_SELECT_COUNT\" INTEGER NOT NULL ," + // 57
                "\"MESSAGE_PUSH_CLICK_COUNT\" INTEGER NOT NULL ," + // 58
                "\"MESSAGE_TAB_SELECT_COUNT\" INTEGER NOT NULL ," + // 59
                "\"MESSAGE_TAB_SHOW_DURATION\" INTEGER NOT NULL ," + // 60
                "\"MY_PUB_DYNAMIC_IN\" INTEGER NOT NULL ," + // 61
                "\"MY_VIP_PAID\" INTEGER NOT NULL ," + // 62
                "\"PAY\" INTEGER NOT NULL ," + // 63
                "\"PERFECTION_LOGIN\" INTEGER NOT NULL ," + // 64
                "\"PHONE_OR_EMAIL_REGISTER_COUNT\" INTEGER NOT NULL ," + // 65
                "\"PRIVATE_PAID\" INTEGER NOT NULL ," + // 66
                "\"PRIVATE_PHOTOS_CANCEL\" INTEGER NOT NULL ," + // 67
                "\"PRIVATE_PHOTOS_CLICK\" INTEGER NOT NULL ," + // 68
                "\"PRIVATE_PHOTOS_LOCK\" INTEGER NOT NULL ," + // 69
                "\"PRIVATE_PHOTOS_OK\" INTEGER NOT NULL ," + // 70
                "\"PRIVATE_PHOTOS_PAID\" INTEGER NOT NULL ," + // 71
                "\"PRIVATE_PHOTOS_RELEASE\" INTEGER NOT NULL ," + // 72
                "\"PUB_DYNAMIC_IN\" INTEGER NOT NULL ," + // 73
                "\"PUBLIC_CIRCLE_ENTER_FROM_PERSONAL_INFO\" INTEGER NOT NULL ," + // 74
                "\"PUBLIC_CIRCLE_RESULT_CANCEL_COUNT\" INTEGER NOT NULL ," + // 75
                "\"PUBLIC_CIRCLE_RESULT_SUCCESS_COUNT\" INTEGER NOT NULL ," + // 76
                "\"PUBLISH_COMMON\" INTEGER NOT NULL ," + // 77
                "\"PUBLISH_IMAGE\" INTEGER NOT NULL ," + // 78
                "\"PUBLISH_VIDEO\" INTEGER NOT NULL ," + // 79
                "\"PUSH_LOADING\" INTEGER NOT NULL ," + // 80
                "\"QQ_LOGIN_COUNT\" INTEGER NOT NULL ," + // 81
                "\"QQ_REGISTER_COUNT\" INTEGER NOT NULL ," + // 82
                "\"REGISTER_AND_COMPLETE_INFO_SELECT_SIMPLE_COUNTRY_COUNT\" INTEGER NOT NULL ," + // 83
                "\"REGISTER_STEP_COMPLETE_INFO\" INTEGER NOT NULL ," + // 84
                "\"REGISTER_STEP_LANGUAGE_AND_CITIZENSHIP\" INTEGER NOT NULL ," + // 85
                "\"REGISTER_STEP_LOGIN\" INTEGER NOT NULL ," + // 86
                "\"REGISTER_STEP_VERIFY_CODE\" INTEGER NOT NULL ," + // 87
                "\"SEARCH_EDGE_CLICK\" INTEGER NOT NULL ," + // 88
                "\"SEARCH_EDGE_STAY\" INTEGER NOT NULL ," + // 89
                "\"SEND_EMAIL_CODE\" INTEGER NOT NULL ," + // 90
                "\"SEND_EMAIL_CODE_REGAIN\" INTEGER NOT NULL ," + // 91
                "\"SEND_PHONE_CODE\" INTEGER NOT NULL ," + // 92
                "\"SEND_PHONE_CODE_REGAIN\" INTEGER NOT NULL ," + // 93
                "\"SET_PASS_WORD_LOGIN\" INTEGER NOT NULL ," + // 94
                "\"SHARE_LINK\" INTEGER NOT NULL ," + // 95
                "\"SIDES_LIKED_PAIRING\" INTEGER NOT NULL ," + // 96
                "\"SLIDE\" INTEGER NOT NULL ," + // 97
                "\"TAB_CIRCLE_CLICK\" INTEGER NOT NULL ," + // 98
                "\"TWITTER_LOGIN_CLICK\" INTEGER NOT NULL ," + // 99
                "\"TWITTER_REGISTER_COUNT\" INTEGER NOT NULL ," + // 100
                "\"UNDO\" INTEGER NOT NULL ," + // 101
                "\"UNDO_OK\" INTEGER NOT NULL ," + // 102
                "\"UPLOAD_HEAD_PORTRAIT\" INTEGER NOT NULL ," + // 103
                "\"VERSION_BIG_UPGRADE\" INTEGER NOT NULL ," + // 104
                "\"VERSION_MIDDLE_CLOSE\" INTEGER NOT NULL ," + // 105
                "\"VERSION_MIDDLE_UPGRADE\" INTEGER NOT NULL ," + // 106
                "\"VERSION_SMALL\" INTEGER NOT NULL ," + // 107
                "\"VIDEO_PAID\" INTEGER NOT NULL ," + // 108
                "\"VIDEO_PLAY\" INTEGER NOT NULL ," + // 109
                "\"VIDEO_PLAY_WIFI\" INTEGER NOT NULL ," + // 110
                "\"WEIBO_LOGIN_COUNT\" INTEGER NOT NULL ," + // 111
                "\"WEIBO_REGISTER_COUNT\" INTEGER NOT NULL ," + // 112
                "\"WEIXIN_LOGIN_COUNT\" INTEGER NOT NULL ," + // 113
                "\"WEIXIN_REGISTER_COUNT\" INTEGER NOT NULL ," + // 114
                "\"GIFT_SUCCESS\" INTEGER NOT NULL ," + // 115
                "\"LOVE_CLICK\" INTEGER NOT NULL ," + // 116
                "\"SEARCH_EDGE_DISLIKE\" INTEGER NOT NULL ," + // 117
                "\"SEARCH_EDGE_EXPOSURE_CLICK\" INTEGER NOT NULL ," + // 118
                "\"SEARCH_EDGE_GOBACK_CLICK\" INTEGER NOT NULL ," + // 119
                "\"SEARCH_EDGE_LOVE\" INTEGER NOT NULL ," + // 120
                "\"VIP_MY_OPEVIP\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a missing table does nothing; with false the
        // statement fails when the table is absent. The name is written out here as a literal
        // rather than taken from TABLENAME.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_COUNT_INFO\"";
        // Dropping removes every stored counter row with the table; nothing here copies the data
        // anywhere first.
        db.execSQL(sql);
    }

    /**
     * Writes one entity into a prepared insert or update statement through greenDAO's Database
     * abstraction. The SQLiteStatement overload below does the same for Android's own statement
     * type. The base class picks between them by the statement type the database gives it, so both
     * must bind identical slots in identical order, or a mistake shows up on only one path.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AppCountInfo entity) {
        // The base class reuses a prepared statement from one entity to the next. Clearing first
        // means a slot skipped below, such as a null time, becomes NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
        // A null id leaves slot 1 unbound, so on insert it is NULL and SQLite chooses the next _id
        // itself; updateKeyAfterInsert then copies that value into the entity. A non-null id
        // writes that exact key.
        Long id = entity.getId();
        // The null check also guards the auto-unboxing of the Long into bindLong's long parameter,
        // which would throw on null.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // time and talkId are bound only when present. After clearBindings an absent one stores
        // NULL, which readEntity later turns back into a null String.
        String time = entity.getTime();
        // Android's bindString does not accept a null argument, so a null string has to be left
        // unbound rather than passed in.
        if (time != null) {
            stmt.bindString(2, time);
        }
        String talkId = entity.getTalkId();
        if (talkId != null) {
            stmt.bindString(3, talkId);
        }
        // From slot 4 on every value comes from an int getter widened to long by bindLong. These
        // values are bound without a check, so the NOT NULL constraints in createTable are always
        // met. Slot is ordinal plus one: activityClick has ordinal 3 and slot 4.
        stmt.bindLong(4, entity.getActivityClick());
        stmt.bindLong(5, entity.getActivityClose());
        stmt.bindLong(6, entity.getAppStart());
        stmt.bindLong(7, entity.getAppStartBootPage());
        stmt.bindLong(8, entity.getBackoutVipPay());
        stmt.bindLong(9, entity.getCashPay());
        stmt.bindLong(10, entity.getChatUser());
        stmt.bindLong(11, entity.getCircleCommentLikeCount());
        stmt.bindLong(12, entity.getCirclePrivatePhotoUnlockCount());
        stmt.bindLong(13, entity.getCircleStay());
        stmt.bindLong(14, entity.getCircleVideoPlayNoWifiDuration());
        stmt.bindLong(15, entity.getCircleVideoPlayWifiCount());
        stmt.bindLong(16, entity.getCircleWorldActionCount());
        stmt.bindLong(17, entity.getClickTalk());
        stmt.bindLong(18, entity.getCountAllNoSplash());
        stmt.bindLong(19, entity.getCountNotifyNoSplash());
        stmt.bindLong(20, entity.getCutCLS());
        stmt.bindLong(21, entity.getCutEA());
        stmt.bindLong(22, entity.getCutHomePage());
        stmt.bindLong(23, entity.getCutKKC());
        stmt.bindLong(24, entity.getCutRESTS());
        stmt.bindLong(25, entity.getCutSA());
        stmt.bindLong(26, entity.getCutUkraine());
        stmt.bindLong(27, entity.getDoNotLike());
        stmt.bindLong(28, entity.getDrillPay());
        stmt.bindLong(29, entity.getDynamicPaid());
        stmt.bindLong(30, entity.getDynamicShareComment());
        stmt.bindLong(31, entity.getDynamicStateLike());
        stmt.bindLong(32, entity.getDynamicStateOneComment());
        stmt.bindLong(33, entity.getDynamicStateRewardFailure());
        stmt.bindLong(34, entity.getDynamicStateRewardSuccessful());
        stmt.bindLong(35, entity.getDynamicStateSecondComment());
        stmt.bindLong(36, entity.getExposureClick());
        stmt.bindLong(37, entity.getExposurePaid());
        stmt.bindLong(38, entity.getExposurePay());
        stmt.bindLong(39, entity.getFaceBookLoginCount());
        stmt.bindLong(40, entity.getFaceBookRegisterCount());
        stmt.bindLong(41, entity.getGoOnSearchEdge());
        stmt.bindLong(42, entity.getGoogleLoginCount());
        stmt.bindLong(43, entity.getGoogleRegisterCount());
        stmt.bindLong(44, entity.getHomeCircleClick());
        stmt.bindLong(45, entity.getHomePage());
        stmt.bindLong(46, entity.getHomePageStay());
        stmt.bindLong(47, entity.getHomeTabHiClickCount());
        stmt.bindLong(48, entity.getInfoText());
        stmt.bindLong(49, entity.getInfoVideo());
        stmt.bindLong(50, entity.getInfoVoice());
        stmt.bindLong(51, entity.getInviterID());
        stmt.bindLong(52, entity.getLightVipPay());
        // Like has ordinal 52, so it binds to slot 53 here and is read from cursor column
        // offset+52; the same arithmetic holds for every column in between.
        stmt.bindLong(53, entity.getLike());
        stmt.bindLong(54, entity.getLikePaid());
        stmt.bindLong(55, entity.getLikedPairing());
        stmt.bindLong(56, entity.getLogin());
        stmt.bindLong(57, entity.getMatchSuccessCount());
        stmt.bindLong(58, entity.getMeTabSelectCount());
        stmt.bindLong(59, entity.getMessagePushClickCount());
        stmt.bindLong(60, entity.getMessageTabSelectCount());
        stmt.bindLong(61, entity.getMessageTabShowDuration());
        stmt.bindLong(62, entity.getMyPubDynamicIn());
        stmt.bindLong(63, entity.getMyVipPaid());
        stmt.bindLong(64, entity.getPay());
        stmt.bindLong(65, entity.getPerfectionLogin());
        stmt.bindLong(66, entity.getPhoneOrEmailRegisterCount());
        stmt.bindLong(67, entity.getPrivatePaid());
        stmt.bindLong(68, entity.getPrivatePhotosCancel());
        stmt.bindLong(69, entity.getPrivatePhotosClick());
        stmt.bindLong(70, entity.getPrivatePhotosLock());
        stmt.bindLong(71, entity.getPrivatePhotosOk());
        stmt.bindLong(72, entity.getPrivatePhotosPaid());
        stmt.bindLong(73, entity.getPrivatePhotosRelease());
        stmt.bindLong(74, entity.getPubDynamicIn());
        stmt.bindLong(75, entity.getPublicCircleEnterFromPersonalInfo());
        stmt.bindLong(76, entity.getPublicCircleResultCancelCount());
        stmt.bindLong(77, entity.getPublicCircleResultSuccessCount());
        stmt.bindLong(78, entity.getPublishCommon());
        stmt.bindLong(79, entity.getPublishImage());
        stmt.bindLong(80, entity.getPublishVideo());
        stmt.bindLong(81, entity.getPushLoading());
        stmt.bindLong(82, entity.getQqLoginCount());
        stmt.bindLong(83, entity.getQqRegisterCount());
        stmt.bindLong(84, entity.getRegisterAndCompleteInfoSelectSimpleCountryCount());
        stmt.bindLong(85, entity.getRegisterStepCompleteInfo());
        stmt.bindLong(86, entity.getRegisterStepLanguageAndCitizenship());
        stmt.bindLong(87, entity.getRegisterStepLogin());
        stmt.bindLong(88, entity.getRegisterStepVerifyCode());
        stmt.bindLong(89, entity.getSearchEdgeClick());
        stmt.bindLong(90, entity.getSearchEdgeStay());
        stmt.bindLong(91, entity.getSendEmailCode());
        stmt.bindLong(92, entity.getSendEmailCodeRegain());
        stmt.bindLong(93, entity.getSendPhoneCode());
        stmt.bindLong(94, entity.getSendPhoneCodeRegain());
        stmt.bindLong(95, entity.getSetPassWordLogin());
        stmt.bindLong(96, entity.getShareLink());
        stmt.bindLong(97, entity.getSidesLikedPairing());
        stmt.bindLong(98, entity.getSlide());
        stmt.bindLong(99, entity.getTabCircleClick());
        stmt.bindLong(100, entity.getTwitterLoginClick());
        stmt.bindLong(101, entity.getTwitterRegisterCount());
        stmt.bindLong(102, entity.getUndo());
        stmt.bindLong(103, entity.getUndoOk());
        stmt.bindLong(104, entity.getUploadHeadPortrait());
        stmt.bindLong(105, entity.getVersionBigUpgrade());
        stmt.bindLong(106, entity.getVersionMiddleClose());
        stmt.bindLong(107, entity.getVersionMiddleUpgrade());
        stmt.bindLong(108, entity.getVersionSmall());
        stmt.bindLong(109, entity.getVideoPaid());
        stmt.bindLong(110, entity.getVideoPlay());
        stmt.bindLong(111, entity.getVideoPlayWifi());
        stmt.bindLong(112, entity.getWeiboLoginCount());
        stmt.bindLong(113, entity.getWeiboRegisterCount());
        stmt.bindLong(114, entity.getWeixinLoginCount());
        stmt.bindLong(115, entity.getWeixinRegisterCount());
        stmt.bindLong(116, entity.getGiftSuccess());
        stmt.bindLong(117, entity.getLoveClick());
        stmt.bindLong(118, entity.getSearchEdgeDislike());
        stmt.bindLong(119, entity.getSearchEdgeExposureClick());
        stmt.bindLong(120, entity.getSearchEdgeGobackClick());
        stmt.bindLong(121, entity.getSearchEdgeLove());
        // Slot 122 is the last placeholder and belongs to column VIP_MY_OPEVIP. The statement the
        // base class prepares has one placeholder per column in Properties, so adding a column
        // means adding a bind here with the next slot.
        stmt.bindLong(122, entity.getVipMyOpevip());
    }

    /**
     * Same mapping as the DatabaseStatement overload above, written for Android's SQLiteStatement.
     * Any change to a slot or to the order has to be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppCountInfo entity) {
        // Without this clear, an entity with a null talkId saved right after one whose talkId was
        // set would carry the earlier talkId into slot 3.
        stmt.clearBindings();
        // As above, a null id is left unbound so SQLite assigns the key on insert; binding it
        // would also require unboxing a null Long.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
        String talkId = entity.getTalkId();
        if (talkId != null) {
            stmt.bindString(3, talkId);
        }
        // The counters bind without a null check here too; every int fits in the long that
        // bindLong takes, so no value is cut off on the way in.
        stmt.bindLong(4, entity.getActivityClick());
        stmt.bindLong(5, entity.getActivityClose());
        stmt.bindLong(6, entity.getAppStart());
        stmt.bindLong(7, entity.getAppStartBootPage());
        stmt.bindLong(8, entity.getBackoutVipPay());
        stmt.bindLong(9, entity.getCashPay());
        stmt.bindLong(10, entity.getChatUser());
        stmt.bindLong(11, entity.getCircleCommentLikeCount());
        stmt.bindLong(12, entity.getCirclePrivatePhotoUnlockCount());
        stmt.bindLong(13, entity.getCircleStay());
        stmt.bindLong(14, entity.getCircleVideoPlayNoWifiDuration());
        stmt.bindLong(15, entity.getCircleVideoPlayWifiCount());
        stmt.bindLong(16, entity.getCircleWorldActionCount());
        stmt.bindLong(17, entity.getClickTalk());
        stmt.bindLong(18, entity.getCountAllNoSplash());
        stmt.bindLong(19, entity.getCountNotifyNoSplash());
        stmt.bindLong(20, entity.getCutCLS());
        stmt.bindLong(21, entity.getCutEA());
        stmt.bindLong(22, entity.getCutHomePage());
        stmt.bindLong(23, entity.getCutKKC());
        stmt.bindLong(24, entity.getCutRESTS());
        stmt.bindLong(25, entity.getCutSA());
        stmt.bindLong(26, entity.getCutUkraine());
        stmt.bindLong(27, entity.getDoNotLike());
        stmt.bindLong(28, entity.getDrillPay());
        stmt.bindLong(29, entity.getDynamicPaid());
        stmt.bindLong(30, entity.getDynamicShareComment());
        stmt.bindLong(31, entity.getDynamicStateLike());
        stmt.bindLong(32, entity.getDynamicStateOneComment());
        stmt.bindLong(33, entity.getDynamicStateRewardFailure());
        stmt.bindLong(34, entity.getDynamicStateRewardSuccessful());
        stmt.bindLong(35, entity.getDynamicStateSecondComment());
        stmt.bindLong(36, entity.getExposureClick());
        stmt.bindLong(37, entity.getExposurePaid());
        stmt.bindLong(38, entity.getExposurePay());
        stmt.bindLong(39, entity.getFaceBookLoginCount());
        stmt.bindLong(40, entity.getFaceBookRegisterCount());
        stmt.bindLong(41, entity.getGoOnSearchEdge());
        stmt.bindLong(42, entity.getGoogleLoginCount());
        stmt.bindLong(43, entity.getGoogleRegisterCount());
        stmt.bindLong(44, entity.getHomeCircleClick());
        stmt.bindLong(45, entity.getHomePage());
        stmt.bindLong(46, entity.getHomePageStay());
        stmt.bindLong(47, entity.getHomeTabHiClickCount());
        stmt.bindLong(48, entity.getInfoText());
        stmt.bindLong(49, entity.getInfoVideo());
        stmt.bindLong(50, entity.getInfoVoice());
        stmt.bindLong(51, entity.getInviterID());
        stmt.bindLong(52, entity.getLightVipPay());
        stmt.bindLong(53, entity.getLike());
        stmt.bindLong(54, entity.getLikePaid());
        stmt.bindLong(55, entity.getLikedPairing());
        stmt.bindLong(56, entity.getLogin());
        stmt.bindLong(57, entity.getMatchSuccessCount());
        stmt.bindLong(58, entity.getMeTabSelectCount());
        stmt.bindLong(59, entity.getMessagePushClickCount());
        stmt.bindLong(60, entity.getMessageTabSelectCount());
        stmt.bindLong(61, entity.getMessageTabShowDuration());
        stmt.bindLong(62, entity.getMyPubDynamicIn());
        stmt.bindLong(63, entity.getMyVipPaid());
        stmt.bindLong(64, entity.getPay());
        stmt.bindLong(65, entity.getPerfectionLogin());
        stmt.bindLong(66, entity.getPhoneOrEmailRegisterCount());
        stmt.bindLong(67, entity.getPrivatePaid());
        stmt.bindLong(68, entity.getPrivatePhotosCancel());
        stmt.bindLong(69, entity.getPrivatePhotosClick());
        stmt.bindLong(70, entity.getPrivatePhotosLock());
        stmt.bindLong(71, entity.getPrivatePhotosOk());
        stmt.bindLong(72, entity.getPrivatePhotosPaid());
        stmt.bindLong(73, entity.getPrivatePhotosRelease());
        stmt.bindLong(74, entity.getPubDynamicIn());
        stmt.bindLong(75, entity.getPublicCircleEnterFromPersonalInfo());
        stmt.bindLong(76, entity.getPublicCircleResultCancelCount());
        stmt.bindLong(77, entity.getPublicCircleResultSuccessCount());
        stmt.bindLong(78, entity.getPublishCommon());
        stmt.bindLong(79, entity.getPublishImage());
        stmt.bindLong(80, entity.getPublishVideo());
        stmt.bindLong(81, entity.getPushLoading());
        stmt.bindLong(82, entity.getQqLoginCount());
        stmt.bindLong(83, entity.getQqRegisterCount());
        stmt.bindLong(84, entity.getRegisterAndCompleteInfoSelectSimpleCountryCount());
        stmt.bindLong(85, entity.getRegisterStepCompleteInfo());
        stmt.bindLong(86, entity.getRegisterStepLanguageAndCitizenship());
        stmt.bindLong(87, entity.getRegisterStepLogin());
        stmt.bindLong(88, entity.getRegisterStepVerifyCode());
        stmt.bindLong(89, entity.getSearchEdgeClick());
        stmt.bindLong(90, entity.getSearchEdgeStay());
        stmt.bindLong(91, entity.getSendEmailCode());
        stmt.bindLong(92, entity.getSendEmailCodeRegain());
        stmt.bindLong(93, entity.getSendPhoneCode());
        stmt.bindLong(94, entity.getSendPhoneCodeRegain());
        stmt.bindLong(95, entity.getSetPassWordLogin());
        stmt.bindLong(96, entity.getShareLink());
        stmt.bindLong(97, entity.getSidesLikedPairing());
        stmt.bindLong(98, entity.getSlide());
        stmt.bindLong(99, entity.getTabCircleClick());
        stmt.bindLong(100, entity.getTwitterLoginClick());
        stmt.bindLong(101, entity.getTwitterRegisterCount());
        stmt.bindLong(102, entity.getUndo());
        stmt.bindLong(103, entity.getUndoOk());
        stmt.bindLong(104, entity.getUploadHeadPortrait());
        stmt.bindLong(105, entity.getVersionBigUpgrade());
        stmt.bindLong(106, entity.getVersionMiddleClose());
        stmt.bindLong(107, entity.getVersionMiddleUpgrade());
        stmt.bindLong(108, entity.getVersionSmall());
        stmt.bindLong(109, entity.getVideoPaid());
        stmt.bindLong(110, entity.getVideoPlay());
        stmt.bindLong(111, entity.getVideoPlayWifi());
        stmt.bindLong(112, entity.getWeiboLoginCount());
        stmt.bindLong(113, entity.getWeiboRegisterCount());
        stmt.bindLong(114, entity.getWeixinLoginCount());
        stmt.bindLong(115, entity.getWeixinRegisterCount());
        stmt.bindLong(116, entity.getGiftSuccess());
        stmt.bindLong(117, entity.getLoveClick());
        stmt.bindLong(118, entity.getSearchEdgeDislike());
        stmt.bindLong(119, entity.getSearchEdgeExposureClick());
        stmt.bindLong(120, entity.getSearchEdgeGobackClick());
        stmt.bindLong(121, entity.getSearchEdgeLove());
        // Slot 122 is the last one, matching the final column VIP_MY_OPEVIP in createTable and the
        // final ordinal 121 in Properties.
        stmt.bindLong(122, entity.getVipMyOpevip());
    }

    /**
     * Reads only the primary key from the cursor, at column offset+0. The base class calls this
     * when it needs a row's key without building the entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps a NULL _id from being read as a number, so the caller gets null.
        // For example, with offset 0 and a NULL first column the result is null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the cursor row, reading columns offset through offset+121 and
     * passing them to the AppCountInfo constructor in ordinal order. offset is where this entity's
     * columns start in the row: 0 for a plain query, larger when other columns come first. With
     * offset 5, id comes from column 5, time from 6, activityClick from 8 and vipMyOpevip from
     * 126.
     */
    @Override
    public AppCountInfo readEntity(Cursor cursor, int offset) {
        // The 122 constructor arguments are positional, so their order has to match the
        // AppCountInfo constructor exactly. Two adjacent int counters swapped here would still
        // compile and would store each value in the other field. Only the first three columns are
        // null-checked, because only they can hold NULL; every counter column is NOT NULL and is
        // read directly with getInt.
        AppCountInfo entity = new AppCountInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // talkId
            cursor.getInt(offset + 3), // activityClick
            cursor.getInt(offset + 4), // activityClose
            cursor.getInt(offset + 5), // appStart
            cursor.getInt(offset + 6), // appStartBootPage
            cursor.getInt(offset + 7), // backoutVipPay
            cursor.getInt(offset + 8), // cashPay
            cursor.getInt(offset + 9), // chatUser
            cursor.getInt(offset + 10), // circleCommentLikeCount
            cursor.getInt(offset + 11), // circlePrivatePhotoUnlockCount
            cursor.getInt(offset + 12), // circleStay
            cursor.getInt(offset + 13), // circleVideoPlayNoWifiDuration
            cursor.getInt(offset + 14), // circleVideoPlayWifiCount
            cursor.getInt(offset + 15), // circleWorldActionCount
            cursor.getInt(offset + 16), // clickTalk
            cursor.getInt(offset + 17), // countAllNoSplash
            cursor.getInt(offset + 18), // countNotifyNoSplash
            cursor.getInt(offset + 19), // cutCLS
            cursor.getInt(offset + 20), // cutEA
            cursor.getInt(offset + 21), // cutHomePage
            cursor.getInt(offset + 22), // cutKKC
            cursor.getInt(offset + 23), // cutRESTS
            cursor.getInt(offset + 24), // cutSA
            cursor.getInt(offset + 25), // cutUkraine
            cursor.getInt(offset + 26), // doNotLike
            cursor.getInt(offset + 27), // drillPay
            cursor.getInt(offset + 28), // dynamicPaid
            cursor.getInt(offset + 29), // dynamicShareComment
            cursor.getInt(offset + 30), // dynamicStateLike
            cursor.getInt(offset + 31), // dynamicStateOneComment
            cursor.getInt(offset + 32), // dynamicStateRewardFailure
            cursor.getInt(offset + 33), // dynamicStateRewardSuccessful
            cursor.getInt(offset + 34), // dynamicStateSecondComment
            cursor.getInt(offset + 35), // exposureClick
            cursor.getInt(offset + 36), // exposurePaid
            cursor.getInt(offset + 37), // exposurePay
            cursor.getInt(offset + 38), // faceBookLoginCount
            cursor.getInt(offset + 39), // faceBookRegisterCount
            cursor.getInt(offset + 40), // goOnSearchEdge
            cursor.getInt(offset + 41), // googleLoginCount
            cursor.getInt(offset + 42), // googleRegisterCount
            cursor.getInt(offset + 43), // homeCircleClick
            cursor.getInt(offset + 44), // homePage
            cursor.getInt(offset + 45), // homePageStay
            cursor.getInt(offset + 46), // homeTabHiClickCount
            cursor.getInt(offset + 47), // infoText
            cursor.getInt(offset + 48), // infoVideo
            cursor.getInt(offset + 49), // infoVoice
            cursor.getInt(offset + 50), // inviterID
            cursor.getInt(offset + 51), // lightVipPay
            cursor.getInt(offset + 52), // like
            cursor.getInt(offset + 53), // likePaid
            cursor.getInt(offset + 54), // likedPairing
            cursor.getInt(offset + 55), // login
            cursor.getInt(offset + 56), // matchSuccessCount
            cursor.getInt(offset + 57), // meTabSelectCount
            cursor.getInt(offset + 58), // messagePushClickCount
            cursor.getInt(offset + 59), // messageTabSelectCount
            cursor.getInt(offset + 60), // messageTabShowDuration
            cursor.getInt(offset + 61), // myPubDynamicIn
            cursor.getInt(offset + 62), // myVipPaid
            cursor.getInt(offset + 63), // pay
            cursor.getInt(offset + 64), // perfectionLogin
            cursor.getInt(offset + 65), // phoneOrEmailRegisterCount
            cursor.getInt(offset + 66), // privatePaid
            cursor.getInt(offset + 67), // privatePhotosCancel
            cursor.getInt(offset + 68), // privatePhotosClick
            cursor.getInt(offset + 69), // privatePhotosLock
            cursor.getInt(offset + 70), // privatePhotosOk
            cursor.getInt(offset + 71), // privatePhotosPaid
            cursor.getInt(offset + 72), // privatePhotosRelease
            cursor.getInt(offset + 73), // pubDynamicIn
            cursor.getInt(offset + 74), // publicCircleEnterFromPersonalInfo
            cursor.getInt(offset + 75), // publicCircleResultCancelCount
            cursor.getInt(offset + 76), // publicCircleResultSuccessCount
            cursor.getInt(offset + 77), // publishCommon
            cursor.getInt(offset + 78), // publishImage
            cursor.getInt(offset + 79), // publishVideo
            cursor.getInt(offset + 80), // pushLoading
            cursor.getInt(offset + 81), // qqLoginCount
            cursor.getInt(offset + 82), // qqRegisterCount
            cursor.getInt(offset + 83), // registerAndCompleteInfoSelectSimpleCountryCount
            cursor.getInt(offset + 84), // registerStepCompleteInfo
            cursor.getInt(offset + 85), // registerStepLanguageAndCitizenship
            cursor.getInt(offset + 86), // registerStepLogin
            cursor.getInt(offset + 87), // registerStepVerifyCode
            cursor.getInt(offset + 88), // searchEdgeClick
            cursor.getInt(offset + 89), // searchEdgeStay
            cursor.getInt(offset + 90), // sendEmailCode
            cursor.getInt(offset + 91), // sendEmailCodeRegain
            cursor.getInt(offset + 92), // sendPhoneCode
            cursor.getInt(offset + 93), // sendPhoneCodeRegain
            cursor.getInt(offset + 94), // setPassWordLogin
            cursor.getInt(offset + 95), // shareLink
            cursor.getInt(offset + 96), // sidesLikedPairing
            cursor.getInt(offset + 97), // slide
            cursor.getInt(offset + 98), // tabCircleClick
            cursor.getInt(offset + 99), // twitterLoginClick
            cursor.getInt(offset + 100), // twitterRegisterCount
            cursor.getInt(offset + 101), // undo
            cursor.getInt(offset + 102), // undoOk
            cursor.getInt(offset + 103), // uploadHeadPortrait
            cursor.getInt(offset + 104), // versionBigUpgrade
            cursor.getInt(offset + 105), // versionMiddleClose
            cursor.getInt(offset + 106), // versionMiddleUpgrade
            cursor.getInt(offset + 107), // versionSmall
            cursor.getInt(offset + 108), // videoPaid
            cursor.getInt(offset + 109), // videoPlay
            cursor.getInt(offset + 110), // videoPlayWifi
            cursor.getInt(offset + 111), // weiboLoginCount
            cursor.getInt(offset + 112), // weiboRegisterCount
            cursor.getInt(offset + 113), // weixinLoginCount
            cursor.getInt(offset + 114), // weixinRegisterCount
            cursor.getInt(offset + 115), // giftSuccess
            cursor.getInt(offset + 116), // loveClick
            cursor.getInt(offset + 117), // searchEdgeDislike
            cursor.getInt(offset + 118), // searchEdgeExposureClick
            cursor.getInt(offset + 119), // searchEdgeGobackClick
            cursor.getInt(offset + 120), // searchEdgeLove
            cursor.getInt(offset + 121) // vipMyOpevip
        );
        // The entity returned is a fresh object; the overload below fills an object the caller
        // already holds instead.
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place through its setters, so every reference to that object
     * sees the stored values afterwards. The column-to-field mapping must stay identical to the
     * constructor-based readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, AppCountInfo entity, int offset) {
        // id, time and talkId are set to null when their columns are NULL, overwriting what the
        // entity held. The int setters below always overwrite too, so no field keeps a value from
        // before the refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTalkId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Counters start at offset+3; with offset 0, setActivityClick reads column 3 and
        // setVipMyOpevip reads column 121.
        entity.setActivityClick(cursor.getInt(offset + 3));
        entity.setActivityClose(cursor.getInt(offset + 4));
        entity.setAppStart(cursor.getInt(offset + 5));
        entity.setAppStartBootPage(cursor.getInt(offset + 6));
        entity.setBackoutVipPay(cursor.getInt(offset + 7));
        entity.setCashPay(cursor.getInt(offset + 8));
        entity.setChatUser(cursor.getInt(offset + 9));
        entity.setCircleCommentLikeCount(cursor.getInt(offset + 10));
        entity.setCirclePrivatePhotoUnlockCount(cursor.getInt(offset + 11));
        entity.setCircleStay(cursor.getInt(offset + 12));
        entity.setCircleVideoPlayNoWifiDuration(cursor.getInt(offset + 13));
        entity.setCircleVideoPlayWifiCount(cursor.getInt(offset + 14));
        entity.setCircleWorldActionCount(cursor.getInt(offset + 15));
        entity.setClickTalk(cursor.getInt(offset + 16));
        entity.setCountAllNoSplash(cursor.getInt(offset + 17));
        entity.setCountNotifyNoSplash(cursor.getInt(offset + 18));
        entity.setCutCLS(cursor.getInt(offset + 19));
        entity.setCutEA(cursor.getInt(offset + 20));
        entity.setCutHomePage(cursor.getInt(offset + 21));
        entity.setCutKKC(cursor.getInt(offset + 22));
        entity.setCutRESTS(cursor.getInt(offset + 23));
        entity.setCutSA(cursor.getInt(offset + 24));
        entity.setCutUkraine(cursor.getInt(offset + 25));
        entity.setDoNotLike(cursor.getInt(offset + 26));
        entity.setDrillPay(cursor.getInt(offset + 27));
        entity.setDynamicPaid(cursor.getInt(offset + 28));
        entity.setDynamicShareComment(cursor.getInt(offset + 29));
        entity.setDynamicStateLike(cursor.getInt(offset + 30));
        entity.setDynamicStateOneComment(cursor.getInt(offset + 31));
        entity.setDynamicStateRewardFailure(cursor.getInt(offset + 32));
        entity.setDynamicStateRewardSuccessful(cursor.getInt(offset + 33));
        entity.setDynamicStateSecondComment(cursor.getInt(offset + 34));
        entity.setExposureClick(cursor.getInt(offset + 35));
        entity.setExposurePaid(cursor.getInt(offset + 36));
        entity.setExposurePay(cursor.getInt(offset + 37));
        entity.setFaceBookLoginCount(cursor.getInt(offset + 38));
        entity.setFaceBookRegisterCount(cursor.getInt(offset + 39));
        entity.setGoOnSearchEdge(cursor.getInt(offset + 40));
        entity.setGoogleLoginCount(cursor.getInt(offset + 41));
        entity.setGoogleRegisterCount(cursor.getInt(offset + 42));
        entity.setHomeCircleClick(cursor.getInt(offset + 43));
        entity.setHomePage(cursor.getInt(offset + 44));
        entity.setHomePageStay(cursor.getInt(offset + 45));
        entity.setHomeTabHiClickCount(cursor.getInt(offset + 46));
        entity.setInfoText(cursor.getInt(offset + 47));
        entity.setInfoVideo(cursor.getInt(offset + 48));
        entity.setInfoVoice(cursor.getInt(offset + 49));
        entity.setInviterID(cursor.getInt(offset + 50));
        entity.setLightVipPay(cursor.getInt(offset + 51));
        entity.setLike(cursor.getInt(offset + 52));
        entity.setLikePaid(cursor.getInt(offset + 53));
        entity.setLikedPairing(cursor.getInt(offset + 54));
        entity.setLogin(cursor.getInt(offset + 55));
        entity.setMatchSuccessCount(cursor.getInt(offset + 56));
        entity.setMeTabSelectCount(cursor.getInt(offset + 57));
        entity.setMessagePushClickCount(cursor.getInt(offset + 58));
        entity.setMessageTabSelectCount(cursor.getInt(offset + 59));
        entity.setMessageTabShowDuration(cursor.getInt(offset + 60));
        entity.setMyPubDynamicIn(cursor.getInt(offset + 61));
        entity.setMyVipPaid(cursor.getInt(offset + 62));
        entity.setPay(cursor.getInt(offset + 63));
        entity.setPerfectionLogin(cursor.getInt(offset + 64));
        entity.setPhoneOrEmailRegisterCount(cursor.getInt(offset + 65));
        entity.setPrivatePaid(cursor.getInt(offset + 66));
        entity.setPrivatePhotosCancel(cursor.getInt(offset + 67));
        entity.setPrivatePhotosClick(cursor.getInt(offset + 68));
        entity.setPrivatePhotosLock(cursor.getInt(offset + 69));
        entity.setPrivatePhotosOk(cursor.getInt(offset + 70));
        entity.setPrivatePhotosPaid(cursor.getInt(offset + 71));
        entity.setPrivatePhotosRelease(cursor.getInt(offset + 72));
        entity.setPubDynamicIn(cursor.getInt(offset + 73));
        entity.setPublicCircleEnterFromPersonalInfo(cursor.getInt(offset + 74));
        entity.setPublicCircleResultCancelCount(cursor.getInt(offset + 75));
        entity.setPublicCircleResultSuccessCount(cursor.getInt(offset + 76));
        entity.setPublishCommon(cursor.getInt(offset + 77));
        entity.setPublishImage(cursor.getInt(offset + 78));
        entity.setPublishVideo(cursor.getInt(offset + 79));
        entity.setPushLoading(cursor.getInt(offset + 80));
        entity.setQqLoginCount(cursor.getInt(offset + 81));
        entity.setQqRegisterCount(cursor.getInt(offset + 82));
        entity.setRegisterAndCompleteInfoSelectSimpleCountryCount(cursor.getInt(offset + 83));
        entity.setRegisterStepCompleteInfo(cursor.getInt(offset + 84));
        entity.setRegisterStepLanguageAndCitizenship(cursor.getInt(offset + 85));
        entity.setRegisterStepLogin(cursor.getInt(offset + 86));
        entity.setRegisterStepVerifyCode(cursor.getInt(offset + 87));
        entity.setSearchEdgeClick(cursor.getInt(offset + 88));
        entity.setSearchEdgeStay(cursor.getInt(offset + 89));
        entity.setSendEmailCode(cursor.getInt(offset + 90));
        entity.setSendEmailCodeRegain(cursor.getInt(offset + 91));
        entity.setSendPhoneCode(cursor.getInt(offset + 92));
        entity.setSendPhoneCodeRegain(cursor.getInt(offset + 93));
        entity.setSetPassWordLogin(cursor.getInt(offset + 94));
        entity.setShareLink(cursor.getInt(offset + 95));
        entity.setSidesLikedPairing(cursor.getInt(offset + 96));
        entity.setSlide(cursor.getInt(offset + 97));
        entity.setTabCircleClick(cursor.getInt(offset + 98));
        entity.setTwitterLoginClick(cursor.getInt(offset + 99));
        entity.setTwitterRegisterCount(cursor.getInt(offset + 100));
        entity.setUndo(cursor.getInt(offset + 101));
        entity.setUndoOk(cursor.getInt(offset + 102));
        entity.setUploadHeadPortrait(cursor.getInt(offset + 103));
        entity.setVersionBigUpgrade(cursor.getInt(offset + 104));
        entity.setVersionMiddleClose(cursor.getInt(offset + 105));
        entity.setVersionMiddleUpgrade(cursor.getInt(offset + 106));
        entity.setVersionSmall(cursor.getInt(offset + 107));
        entity.setVideoPaid(cursor.getInt(offset + 108));
        entity.setVideoPlay(cursor.getInt(offset + 109));
        entity.setVideoPlayWifi(cursor.getInt(offset + 110));
        entity.setWeiboLoginCount(cursor.getInt(offset + 111));
        entity.setWeiboRegisterCount(cursor.getInt(offset + 112));
        entity.setWeixinLoginCount(cursor.getInt(offset + 113));
        entity.setWeixinRegisterCount(cursor.getInt(offset + 114));
        entity.setGiftSuccess(cursor.getInt(offset + 115));
        entity.setLoveClick(cursor.getInt(offset + 116));
        entity.setSearchEdgeDislike(cursor.getInt(offset + 117));
        entity.setSearchEdgeExposureClick(cursor.getInt(offset + 118));
        entity.setSearchEdgeGobackClick(cursor.getInt(offset + 119));
        entity.setSearchEdgeLove(cursor.getInt(offset + 120));
        // The final setter reads offset+121, the 122nd column counted from offset. The cursor must
        // therefore contain all of this table's columns in Properties order starting at offset.
        entity.setVipMyOpevip(cursor.getInt(offset + 121));
     }
    
    /**
     * Called by the base class after an insert, with the rowid SQLite returned. Because _id is the
     * INTEGER PRIMARY KEY, that rowid is the _id itself, and storing it makes the entity's id
     * match its row. For example, if 41 is the largest _id this table has ever used and the entity
     * was inserted with a null id, rowId is 42 and getId then returns 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(AppCountInfo entity, long rowId) {
        // This overwrites any id set before the insert. When an explicit id was inserted, the
        // rowid equals that id, so the value stays the same.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id; a null entity and an entity that has no row yet both give null, so
     * a caller cannot tell those two cases apart from the result alone.
     */
    @Override
    public Long getKey(AppCountInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Tells the base class whether the entity already has a key, which is how a save chooses
     * between update and insert. Unlike getKey it calls getId with no null check, so the entity
     * passed in must not be null.
     */
    @Override
    public boolean hasKey(AppCountInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows update and save to change stored rows. An update binds the 122 columns
     * through bindValues and then binds the key after them for its WHERE clause.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
